/*
 * Chooses the local plugin entries shown on the workbench for a card type, and supplies its own
 * group entry. The card type string picks one of three fixed entry sets, and each set ends with
 * the group entry built by the overridden getGroupPlugin.
 */
package com.syvero.toon.business.workbench.utils;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;

import java.util.ArrayList;
import java.util.List;

public class BJLocalPluginUtils extends LocalPluginUtils {

    @Override
    public List getLocalPluginOrAppListForWorkbench(String localCardType) {
        List localPluginOrAppBeans = new ArrayList<LocalPluginOrAppBean>();
        // TextUtils.equals accepts null, so a null or unlisted type falls through every branch and
        // an empty list is returned; list order is the order of the add calls.
        if ((TextUtils.equals("1", localCardType)) ||
                TextUtils.equals("103", localCardType) ||
                TextUtils.equals("101", localCardType)) {
            localPluginOrAppBeans.add(getDynamicPlugin("我的动态"));

            localPluginOrAppBeans.add(getCardPlugin());

            localPluginOrAppBeans.add(getGroupPlugin());

        } else if (TextUtils.equals("2", localCardType)) {
            localPluginOrAppBeans.add(getDynamicPlugin("公司动态"));

            localPluginOrAppBeans.add(getGroupPlugin());
        } else if (TextUtils.equals("3", localCardType)) {
            localPluginOrAppBeans.add(getDynamicPlugin("我的动态"));

            localPluginOrAppBeans.add(getActivityStaffForCompany("我的公司"));

            localPluginOrAppBeans.add(getGroupPlugin());
        }
        return localPluginOrAppBeans;
    }

    @Override
    protected LocalPluginOrAppBean getGroupPlugin() {
        LocalPluginOrAppBean bean = new LocalPluginOrAppBean();
        // The id -9 and the local drawable are set on each call, each time on a new bean.
        bean.setAppId(-9);
        bean.setIcon(R.drawable.group_icon);
        bean.setTitle("我的小组");
        return bean;
    }

}
