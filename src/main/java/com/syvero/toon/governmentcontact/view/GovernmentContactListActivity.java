/*
 * Screen that shows a group's government units as an expandable tree and sends user actions to a
 * presenter. initDataFromFront reads the group id and title extras and creates the presenter,
 * which initDataForActivity then asks to load the group. The presenter answers through
 * showDataView, which builds the tree adapter on its first call and refreshes it on later ones.
 * Taps on level 1 and level 2 nodes expand or collapse them, while deeper nodes open staff info, a
 * guestbook or a phone call. Activity results, permission results and destruction are passed on to
 * the presenter.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitTreeAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.contract.GovernmentContactListContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentContactListPresenter;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

public class GovernmentContactListActivity extends BaseTitleActivity implements GovernmentContactListContract.View, View.OnClickListener {

    /**
     * Group ids that send a tracking event in initDataForActivity; any other id sends none.
     */
    private static String EXHIBITOR_LIST = "1";
    private static String UNDER_INSTIT = "2";
    private static String CON_SERVICE = "3";

    private View mView;
    private LinearLayout mSearch;
    private ListView mGovernmentList;
    private GovernmentContactListContract.Presenter mPresenter;
    private GovernmentUnitTreeAdapter unitTreeAdapter;
    private String groupId;
    private String titleStr;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both extras may be null when the screen starts without them.
        groupId = getIntent().getStringExtra("keyGroupId");
        titleStr = getIntent().getStringExtra("keyTitle");
        mPresenter = new GovernmentContactListPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Loading is requested before the tracking event; the presenter must already exist, which
        // initDataFromFront ensures.
        mPresenter.loadGovernmentData(groupId);
        // Calling equals on the constant keeps a null groupId from throwing.
        if (EXHIBITOR_LIST.equals(groupId)) {
            SensorsDataUtils.track("ExhibitorLIst");
        } else if (UNDER_INSTIT.equals(groupId)) {
            SensorsDataUtils.track("UnderInstit");
        } else if (CON_SERVICE.equals(groupId)) {
            SensorsDataUtils.track("ConService");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this,parent);
        // A null or empty title falls back to the default list title resource.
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
        // The layout is inflated with no parent and kept in mView, so initView must run before
        // initListener, which uses the views initView finds.
        mView = View.inflate(this, R.layout.activity_government_list,null);
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mSearch = (LinearLayout) mView.findViewById(R.id.ll_contact_government_search);
        mGovernmentList = (ListView) mView.findViewById(R.id.lv_government_list);
    }

    private void initListener() {
        mSearch.setOnClickListener(this);
        mGovernmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(unitTreeAdapter != null){
                    // position indexes the adapter's list of currently shown nodes, so it follows
                    // the tree's present expanded state.
                    GovernmentNode node = unitTreeAdapter.getShowNodeList().get(position);
                    // Level 1 and level 2 nodes take the same path: toggle in the adapter, then
                    // pass the node to the presenter.
                    if(node.getLevel() == 1){
                        unitTreeAdapter.expandOrCollapse(position);
                        mPresenter.setUnitListData(node);
                    }else if(node.getLevel() == 2){
                        unitTreeAdapter.expandOrCollapse(position);
                        mPresenter.setUnitListData(node);
                    }else{
                        // For deeper nodes a staff entry comes first; otherwise a node named like
                        // the guestbook string opens the guestbook, and any other node starts a
                        // call with its parent's feed id, its own feed id and its phone number.
                        if(node.getStaff() != null){
                            mPresenter.openUserInfo(node.getStaff());
                        }else{
                            // The name is compared with the resource string for the current
                            // locale.
                            if(node.getName().equals(getString(R.string.contact_guest_book))){
                                mPresenter.openGuestbook(node.getFeedId());
                            }else{
                                mPresenter.openCallPhone(node.getParent().getFeedId(),node.getFeedId(),node.getTelNo());
                            }
                        }
                    }
                }else{
                    // Until the first data arrives there is no adapter, and a tap opens the
                    // add-unit view with "1".
                    mPresenter.openAddGovernmentUnitView("1");
                }
            }
        });
        mGovernmentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * The message is built from a prefix string, the node name and a suffix string; the delete
     * request with node, unitId and position is made from the doCancel callback.
     */
    public void showBackDialog(GovernmentNode node, String unitId, int position) {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(mView.getContext(),
                true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
            mPresenter.deleteGovernmentUnit(node, unitId,position);
            }
        }, this.getResources().getString(R.string.contact_government_do) + node.getName()
                + this.getResources().getString(R.string.contact_government_delete), this
                .getResources().getString(R.string.cancel), mView.getContext()
                .getResources().getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void showDataView(List<GovernmentNode> cNodeList) {
        // The adapter is created once, and later lists refresh it in place; from then on the click
        // handler takes its non-null branch.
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
        // Results are passed to the presenter after the base class has handled them.
        mPresenter.onGovernmentResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(GovernmentContactListContract.Presenter presenter) {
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
        // View and adapter references are dropped, and the presenter is told to release its
        // resources before its reference is cleared.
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
