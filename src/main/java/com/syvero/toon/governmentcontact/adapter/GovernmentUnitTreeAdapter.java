/*
 * Flattens a tree of GovernmentNode into list rows: each root in order, then, after any node whose
 * expand flag is set, its children, depth first. Toggling a row flips that flag and rebuilds the
 * whole flat list from the kept roots. Each row uses the platform two-line layout, indented by 24
 * dp per level.
 */
package com.syvero.toon.governmentcontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.governmentcontact.bean.GovernmentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a unit tree as a flat list: the roots, and under each open node its children, indented by
 * level. A unit shows its name, a staff member his card's name and subtitle, a phone its title and
 * number.
 */
public class GovernmentUnitTreeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The roots as given; a rebuild walks them again, so flags changed on their nodes show up.
     */
    private List<GovernmentNode> mRootNodes;
    /**
     * Rows in display order; every position the adapter receives indexes this list.
     */
    private final List<GovernmentNode> mShowNodes = new ArrayList<>();

    public GovernmentUnitTreeAdapter(Context context, List<GovernmentNode> nodes, int defaultExpandLevel) {
        mContext = context;
        refreshData(nodes, defaultExpandLevel);
    }

    public void refreshData(List<GovernmentNode> nodes, int defaultExpandLevel) {
        mRootNodes = nodes;
        mShowNodes.clear();
        addShown(nodes);
        notifyDataSetChanged();
    }

    /**
     * Depth first: for a root A that is open with children B and C, where B is open with child D,
     * the rows are A, B, D, C. A closed node hides its whole subtree, whatever its children's
     * flags.
     */
    private void addShown(List<GovernmentNode> nodes) {
        for (GovernmentNode node : nodes) {
            mShowNodes.add(node);
            if (node.isExpand()) {
                addShown(node.getChildren());
            }
        }
    }

    public List<GovernmentNode> getShowNodeList() {
        return mShowNodes;
    }

    /**
     * Opens the node at the position when closed, closes it when open.
     */
    public void expandOrCollapse(int position) {
        // The position must index the current shown list; the flag lives on the node itself, so it
        // survives the rebuild.
        GovernmentNode node = mShowNodes.get(position);
        node.setExpand(!node.isExpand());
        refreshData(mRootNodes, 0);
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GovernmentNode node = mShowNodes.get(position);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView subtitle = (TextView) convertView.findViewById(android.R.id.text2);
        // A node with a staff card takes both texts from the card; other nodes show their name and
        // phone number, and a null second text hides the second line.
        boolean staff = node.getStaff() != null;
        title.setText(staff ? node.getStaff().getTitle() : node.getName());
        String second = staff ? node.getStaff().getSubtitle() : node.getTelNo();
        subtitle.setText(second);
        subtitle.setVisibility(second == null ? View.GONE : View.VISIBLE);
        // Indent in pixels: at density 2, a level 3 row gets 48 × 3 = 144.
        int indent = (int) (24 * mContext.getResources().getDisplayMetrics().density) * node.getLevel();
        convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }
}
