/*
 * Lists the signed-in user's added primary government units as a one-level tree and opens a unit's
 * contact list when it is tapped. onCreateContentView builds the list with its search bar hidden,
 * initDataForActivity calls load with an empty keyword, load asks GovernmentModel for the units,
 * showUnits turns them into nodes on the main thread and showNodes hands them to the adapter.
 * Subclasses can override titleRes, load, unitInput, showNodes and onNodeClick, and every request
 * made through showUnits joins mSubscription, which onDestroy ends.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitTreeAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.model.GovernmentModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The user's common units; a tap opens the tree of one. The screens that find units build on it.
 */
public class GovernmentUnitActivity extends BaseTitleActivity {
    protected final GovernmentModel mModel = new GovernmentModel();
    /**
     * Holds every subscription made by showUnits, so onDestroy can end them all at once and no
     * answer reaches a destroyed screen.
     */
    protected final CompositeSubscription mSubscription = new CompositeSubscription();
    protected EditText mSearchInput;
    private GovernmentUnitTreeAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(titleRes())).build();
    }

    protected int titleRes() {
        return R.string.contact_government_common;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_search_notice, null);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchInput.setHint(R.string.contact_government_search_hint);
        ((View) mSearchInput.getParent()).setVisibility(View.GONE);
        view.findViewById(R.id.search_button).setOnClickListener(v -> load(mSearchInput.getText().toString().trim()));
        mAdapter = new GovernmentUnitTreeAdapter(this, new ArrayList<>(), 0);
        ListView list = (ListView) view.findViewById(R.id.search_results);
        list.setAdapter(mAdapter);
        // The tapped position indexes getShowNodeList, the adapter's list of shown nodes.
        list.setOnItemClickListener((parent, item, position, id) -> onNodeClick(mAdapter.getShowNodeList().get(position)));
        return view;
    }

    @Override
    public void initDataForActivity() {
        load("");
    }

    protected GovernmentUnitInput unitInput(GovernmentUnitInput input) {
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        return input;
    }

    /**
     * The keyword is ignored here; the request carries only the user id that unitInput sets.
     */
    protected void load(String keyword) {
        showUnits(mModel.queryAddedPrimaryUnits(unitInput(new GovernmentUnitInput())));
    }

    protected void showUnits(Observable<? extends GovernmentUnitOutput> units) {
        // Answers are handled on the main thread because they touch the adapter; a failed request
        // shows an error toast and leaves the list as it was.
        mSubscription.add(units.observeOn(AndroidSchedulers.mainThread()).subscribe(output -> {
            List<GovernmentNode> nodes = new ArrayList<>();
            // Each unit becomes a level-1 node whose feed id is the unit id: a unit with id u1 and
            // name N gives a node with feedId u1 shown as N, and onNodeClick later sends u1 as
            // keyGroupId.
            for (GovernmentUnitInfo unit : output.getUnits()) {
                GovernmentNode node = new GovernmentNode();
                node.setLevel(1);
                node.setFeedId(unit.getUnitId());
                node.setName(unit.getUnitName());
                nodes.add(node);
            }
            showNodes(nodes);
        }, ToastUtil::showError));
    }

    protected void showNodes(List<GovernmentNode> nodes) {
        mAdapter.refreshData(nodes, 0);
    }

    protected void onNodeClick(GovernmentNode node) {
        startActivity(new Intent(this, GovernmentContactListJJHActivity.class)
                .putExtra("keyGroupId", node.getFeedId()).putExtra("keyTitle", node.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe the composite also ends any subscription added later, so a late
        // request cannot update the list.
        mSubscription.unsubscribe();
    }
}
