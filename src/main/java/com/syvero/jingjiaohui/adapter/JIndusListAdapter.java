/*
 * Lists categories by orgName and marks each one whose selected flag is true. The adapter only
 * reads that flag, so a change to it shows when the list next redraws.
 */
package com.syvero.jingjiaohui.adapter;

import android.content.Context;

import com.syvero.jingjiaohui.bean.JGetOrgIndustryListOutput;

import java.util.List;

/**
 * The exhibitor categories to pick from, the picked one marked.
 */
public class JIndusListAdapter extends JCheckListAdapter<JGetOrgIndustryListOutput> {

    public JIndusListAdapter(Context context, List<JGetOrgIndustryListOutput> datas) {
        super(context, datas);
    }

    @Override
    String name(JGetOrgIndustryListOutput item) {
        return item.getOrgName();
    }

    @Override
    boolean selected(JGetOrgIndustryListOutput item) {
        return item.isSelected();
    }
}
