/*
 * Shows a two-level, collapsible list of categories and the companies under them. The input nodes
 * are flattened depth-first into mAllNodes, starting from each root, and mShowNodes keeps only
 * roots and nodes whose parent is expanded. Every list callback reads mShowNodes. expandOrCollapse
 * flips one node and rebuilds mShowNodes from mAllNodes. Each row is drawn as a category or a
 * company according to the node's level.
 */
package com.syvero.jingjiaohui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutputItem;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.views.widgets.JCompanyListItemArrow;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class JCompanyListAdapter extends BaseAdapter {

    private Context mContext;

    private List<Node> mAllNodes;

    private List<Node> mShowNodes;

    private ToonDisplayImageConfig options;

    public JCompanyListAdapter(Context context, List<Node> nodes) {
        mContext = context;
        // mAllNodes must be built first, because the visible list is filtered from it.
        mAllNodes = getAllNodes(nodes);
        mShowNodes = filterVisibleNode(mAllNodes);

        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.j_company_list_default_icon)
                .showImageForEmptyUri(R.drawable.j_company_list_default_icon)
                .showImageOnFail(R.drawable.j_company_list_default_icon)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE).build();
    }

    public void refreshData(List<Node> nodes) {
        mAllNodes = getAllNodes(nodes);
        mShowNodes = filterVisibleNode(mAllNodes);
        notifyDataSetChanged();
    }

    /**
     * Starts only from root nodes, so a node that no root reaches is dropped. Example: root A with
     * children B and C, and C with child D, gives A, B, C, D.
     */
    public List<Node> getAllNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();

        List<Node> rootNodes = getRootNodes(nodes);
        for (Node node : rootNodes) {
            addNode(result, node);
        }
        return result;
    }

    private List<Node> getRootNodes(List<Node> nodes) {
        List<Node> root = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isRoot())
                root.add(node);
        }
        return root;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     */
    private static void addNode(List<Node> nodes, Node node) {
        // Parent goes in before its children, and children follow their list order, so the flat
        // order matches the on-screen tree.
        nodes.add(node);
        if (node.isLeaf())
            return;
        for (int i = 0; i < node.getChildren().size(); i++) {
            addNode(nodes, node.getChildren().get(i));
        }

    }

    public List<Node> getShowNodeList() {
        return mShowNodes;
    }

    public void expandOrCollapse(int position) {
        Node n = mShowNodes.get(position);
        if (n != null) {// 排除传入参数错误异常
            if (!n.isLeaf()) {
                // Only the flag changes; nothing is shown or hidden until the filter runs again
                // over the full list.
                n.setExpand(!n.isExpand());
                mShowNodes = filterVisibleNode(mAllNodes);
                notifyDataSetChanged();// 刷新视图
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The node level is used directly as the view type, so with two view types it must be 0 or
        // 1 for row recycling to work.
        Node node = getItem(position);
        return node.getLevel();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a node is expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Node node = getItem(position);

        if (node != null) {
            // Because the type is reported per position, a recycled convertView here already holds
            // the matching layout.
            if (getItemViewType(position) == JConfig.CATEGORY_TYPE) {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.j_item_company_list_category, null);
                }
                JCompanyListItemArrow arrow = ViewHolder.get(convertView,
                        R.id.item_category_arrow);
                TextView tvName = ViewHolder.get(convertView,
                        R.id.item_category_name);
                TextView tvCount = ViewHolder.get(convertView,
                        R.id.item_category_count);
                // A category node keeps its company count in its extra data as an Integer under
                // KEY_ITEM_COUNT.
                tvCount.setText(String.valueOf(((Integer) node.getExtraData().get(
                        JConfig.KEY_ITEM_COUNT)).intValue()));
                tvName.setText(node.getName());
                if (node.isExpand()) {
                    arrow.open();
                } else {
                    arrow.close();
                }

            } else if (JConfig.COMPANY_TYPE == getItemViewType(position)) {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.j_item_company_list_company, null);
                }
                TextView tvName = ViewHolder.get(convertView, R.id.item_company_name);
                TextView tvPosition = ViewHolder.get(convertView, R.id.item_company_position);
                ImageView ivIcon = ViewHolder.get(convertView, R.id.item_company_icon);
                // A company node carries its exhibitor record in its extra data under KEY_ITEM.
                JGetExhibitorsListOutputItem item = (JGetExhibitorsListOutputItem) node.getExtraData().get(JConfig.KEY_ITEM);

                tvName.setText(item.getUserName());
                tvPosition.setText(mContext.getString(R.string.j_company_pos, item.getOrgRoleName()));
                ToonImageLoader.getInstance()
                        .displayImage(item.getPhoto(), ivIcon, options);


            }
        }
        return convertView;
    }

    /**
     * @param nodes
     * @return 把能显示的节点收集起来, Visible
     */
    private List<Node> filterVisibleNode(List<Node> nodes) {
        // Keeps the depth-first order of the input, so children stay directly below their parent.
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            // 如果是根节点或者父节点已经展开
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }


}
