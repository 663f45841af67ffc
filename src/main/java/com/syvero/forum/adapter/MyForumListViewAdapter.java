/*
 * Binds each forum the user is in to a row of the discovery list layout, showing its name and its
 * logo loaded from the forum's logo address, and reuses rows the list hands back.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.R;
import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;

/**
 * The user's forums: logo and name each.
 */
public class MyForumListViewAdapter extends ArrayListAdapter<MyForumBean> {

    public MyForumListViewAdapter(Context context) {
        super(context);
    }

    public void setLists(ArrayList<MyForumBean> list) {
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The shared row layout carries a join text. It is hidden only when a row is first
            // inflated, and a recycled row still has it hidden.
            convertView = View.inflate(mContext, R.layout.jjh_forum_discovery_list, null);
            convertView.findViewById(R.id.joinforumtext).setVisibility(View.GONE);
        }
        MyForumBean forum = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.forumnametext)).setText(forum.getName());
        ToonImageLoader.getInstance().displayImage(forum.getGroupLogo(), (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image));
        return convertView;
    }
}
