/*
 * Searches an already-loaded company tree in memory. For each category node it scans the child
 * company nodes and keeps those whose exhibitor user name contains the keyword. It then reports
 * either the matches or "no data" to the view, without making any request.
 */
package com.syvero.jingjiaohui.presenter;

import android.text.TextUtils;

import com.syvero.jingjiaohui.adapter.JCompanySearchListAdapter;
import com.syvero.jingjiaohui.bean.JCompanySearchBean;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutputItem;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.contracts.JCompanySearchListContract;

import java.util.ArrayList;
import java.util.List;

public class JCompanySearchListActivityPresenter extends JBasePresenter implements JCompanySearchListContract.Presenter{

    private JCompanySearchListContract.View mView;


    private JCompanySearchListAdapter mAdapter = null;
    private List<JCompanySearchBean> mData = null;

    public JCompanySearchListActivityPresenter(JCompanySearchListContract.View view) {

        this.mView = view;

    }


    @Override
    public void onSearch(List<Node> oriData,  String keyword) {

        // When the view is gone or the input is null or empty, nothing is reported, not even
        // onNoData.
        if (mView == null || oriData == null || oriData.isEmpty()) {
            return;
        }

        List<Node> result = new ArrayList<>();

        for (Node node : oriData) {

            // Only category-level nodes are scanned; any other top-level node is skipped.
            if (node.getLevel() != JConfig.CATEGORY_TYPE) {
                continue;
            }

            List<Node> subs = node.getChildren();

            if (subs == null || subs.isEmpty()) {
                continue;
            }

            for (Node sub : subs) {
                // Expects every child to hold a JGetExhibitorsListOutputItem under KEY_ITEM, which
                // is how JCompanyListPresenter's parser builds them.
                JGetExhibitorsListOutputItem item = (JGetExhibitorsListOutputItem) sub.getExtraData().get(JConfig.KEY_ITEM);

                if (TextUtils.isEmpty(item.getUserName())) {
                    continue;
                }

                // This is a case-sensitive substring match. An empty keyword matches every
                // non-empty user name; for example, "" is contained in "Li".
                if (item.getUserName().contains(keyword)) {
                    result.add(sub);
                }
            }
        }

        if (!result.isEmpty()) {
            mView.onLoadDataSuccess(result);
        } else {
            mView.onNoData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The base teardown runs first here, and the view is cleared afterwards.
        super.onDestroyPresenter();
        mView = null;
    }
}
