package com.syvero.jingjiaohui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.jingjiaohui.bean.JGetOrgListOutput;
import com.syvero.toon.R;

import java.util.List;

/**
 * The fairs to pick from, the picked one marked.
 */
public class JOrgListAdapter extends JBaseAdapter<JGetOrgListOutput> {
    private Context context;
    private List<JGetOrgListOutput> datas;

    public JOrgListAdapter(Context context, List<JGetOrgListOutput> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public JGetOrgListOutput getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.j_item_check, null);
        }
        TextView name = (TextView) convertView;
        name.setText(getItem(position).getOrgUnitName());
        name.setSelected(getItem(position).isSelected());
        return convertView;
    }
}
