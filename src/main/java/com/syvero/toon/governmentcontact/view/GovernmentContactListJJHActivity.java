/*
 * Variant of the government contact list that loads its units through loadUnitListJJH and shows
 * them in the same tree layout with the search row hidden. The lifecycle order matches the
 * standard list: extras and presenter in initDataFromFront, loading in initDataForActivity,
 * results delivered through showDataView. Unlike the standard screen, it sends no tracking event,
 * has no add-unit path for taps made before data arrives, and sets no long-press handler.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitTreeAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.contract.GovernmentContactListJJHContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentContactListJJHPresenter;

import java.util.List;

public class GovernmentContactListJJHActivity extends BaseTitleActivity implements
        GovernmentContactListJJHContract.View, View.OnClickListener {

    private View mView;
    private LinearLayout mSearch;
    private ListView mGovernmentList;
    private GovernmentContactListJJHContract.Presenter mPresenter;
    private GovernmentUnitTreeAdapter unitTreeAdapter;
    /**
     * Holds the "keyGroupId" extra, which may be null.
     */
    private String groutId;
    private String titleStr;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        groutId = getIntent().getStringExtra("keyGroupId");
        titleStr = getIntent().getStringExtra("keyTitle");
        mPresenter = new GovernmentContactListJJHPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The group id is passed to the presenter unchanged, null included.
        mPresenter.loadUnitListJJH(groutId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this,parent);
        if(!TextUtils.isEmpty(titleStr)) {
            builder.setTitle(titleStr);
        }else{
            builder.setTitle(R.string.contact_company_list);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_list,null);
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mSearch = (LinearLayout) mView.findViewById(R.id.ll_contact_government_search);
        // GONE removes the search row from the layout so it takes no space.
        mSearch.setVisibility(View.GONE);
        // The list view must be found here because initListener uses it right after.
        mGovernmentList = (ListView) mView.findViewById(R.id.lv_government_list);

        LayoutInflater headerInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // the header view is inflated but never attached to the list
        headerInflater.inflate(R.layout.item_government_list_header, null);
    }

    private void initListener() {
        mSearch.setOnClickListener(this);
        mGovernmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no adapter yet, a tap does nothing here.
                if(unitTreeAdapter != null){
                    GovernmentNode node = unitTreeAdapter.getShowNodeList().get(position);
                    // Level 1 and level 2 nodes both toggle in the adapter and then pass the node
                    // to the presenter.
                    if(node.getLevel() == 1){
                        unitTreeAdapter.expandOrCollapse(position);
                        mPresenter.setUnitListData(node);
                    }else if(node.getLevel() == 2){
                        unitTreeAdapter.expandOrCollapse(position);
                        mPresenter.setUnitListData(node);
                    }else{
                        // For deeper nodes, staff opens user info, a node named like the guestbook
                        // string opens the guestbook, and any other node starts a call with its
                        // parent's feed id, its own feed id and its phone number.
                        if(node.getStaff() != null){
                            mPresenter.openUserInfo(node.getStaff());
                        }else{
                            if(node.getName().equals(getString(R.string.contact_guest_book))){
                                mPresenter.openGuestbook(node.getFeedId());
                            }else{
                                mPresenter.openCallPhone(node.getParent().getFeedId(),node.getFeedId(),node.getTelNo());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showDataView(List<GovernmentNode> cNodeList) {
        // The adapter is built on the first result and refreshed in place on later ones.
        if(unitTreeAdapter == null){
            unitTreeAdapter = new GovernmentUnitTreeAdapter(this, cNodeList, 0);
            mGovernmentList.setAdapter(unitTreeAdapter);
        }else{
            unitTreeAdapter.refreshData(cNodeList,0);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ll_contact_government_search:
                mPresenter.openGovernmentSearchView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the presenter after the base class has handled them.
        mPresenter.onGovernmentResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(GovernmentContactListJJHContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped, and the presenter is released after being notified.
        mView = null;
        unitTreeAdapter = null;
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the presenter after the base class handles them.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
