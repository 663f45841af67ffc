/*
 * Builds the app's own functions as beans with fixed negative ids, which the card presenter turns
 * into addresses: -1 for trends, -2 for the card page and -3 for colleagues. Subclasses choose the
 * list for each card type and supply the group function.
 */
package com.syvero.toon.business.workbench.utils;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;

import java.util.List;

/**
 * The app's own functions that a card of the mine tab shows beside its apps, by card type.
 */
public abstract class LocalPluginUtils {

    /**
     * The elements must be LocalPluginOrAppBean, because the presenter casts each one.
     */
    public abstract List getLocalPluginOrAppListForWorkbench(String cardType);

    protected abstract LocalPluginOrAppBean getGroupPlugin();

    protected LocalPluginOrAppBean getDynamicPlugin(String title) {
        return plugin(-1, R.drawable.workbench_plugin_dynamic, title);
    }

    protected LocalPluginOrAppBean getCardPlugin() {
        return plugin(-2, R.drawable.workbench_plugin_card, "名片");
    }

    protected LocalPluginOrAppBean getActivityStaffForCompany(String title) {
        return plugin(-3, R.drawable.workbench_plugin_company, title);
    }

    private static LocalPluginOrAppBean plugin(long appId, int icon, String title) {
        LocalPluginOrAppBean bean = new LocalPluginOrAppBean();
        bean.setAppId(appId);
        bean.setIcon(icon);
        bean.setTitle(title);
        return bean;
    }
}
