/*
 * Base of the pick-one lists: subclasses give each item's label and its picked flag. Every row is
 * a single TextView whose selected state marks the picked item.
 */
package com.syvero.jingjiaohui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;

import java.util.List;

/**
 * A list to pick one item from, the picked one marked.
 */
abstract class JCheckListAdapter<T> extends JBaseAdapter<T> {
    private Context context;
    private List<T> datas;

    JCheckListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    abstract String name(T item);

    abstract boolean selected(T item);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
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
        // j_item_check must inflate to a TextView itself, because new and recycled rows are both
        // cast to one.
        TextView name = (TextView) convertView;
        name.setText(name(getItem(position)));
        // A recycled row gets its selected state reset from its own item on every bind, so a mark
        // never carries over to another item.
        name.setSelected(selected(getItem(position)));
        return convertView;
    }
}
