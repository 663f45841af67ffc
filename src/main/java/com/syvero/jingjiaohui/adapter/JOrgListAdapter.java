/*
 * Lists fairs by orgUnitName and marks each one whose selected flag is true. The list is kept as
 * passed, so a changed flag shows on the next redraw.
 */
package com.syvero.jingjiaohui.adapter;

import android.content.Context;

import com.syvero.jingjiaohui.bean.JGetOrgListOutput;

import java.util.List;

/**
 * The fairs to pick from, the picked one marked.
 */
public class JOrgListAdapter extends JCheckListAdapter<JGetOrgListOutput> {

    public JOrgListAdapter(Context context, List<JGetOrgListOutput> datas) {
        super(context, datas);
    }

    @Override
    String name(JGetOrgListOutput item) {
        return item.getOrgUnitName();
    }

    @Override
    boolean selected(JGetOrgListOutput item) {
        return item.isSelected();
    }
}
