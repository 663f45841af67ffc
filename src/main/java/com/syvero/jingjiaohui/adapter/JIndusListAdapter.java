package com.syvero.jingjiaohui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.jingjiaohui.bean.JGetOrgIndustryListOutput;
import com.syvero.toon.R;

import java.util.List;

/**
 * The exhibitor categories to pick from, the picked one marked.
 */
public class JIndusListAdapter extends JBaseAdapter<JGetOrgIndustryListOutput> {
    private Context context;
    private List<JGetOrgIndustryListOutput> datas;

    public JIndusListAdapter(Context context, List<JGetOrgIndustryListOutput> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public JGetOrgIndustryListOutput getItem(int position) {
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
        name.setText(getItem(position).getOrgName());
        name.setSelected(getItem(position).isSelected());
        return convertView;
    }
}
