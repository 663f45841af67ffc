/*
 * Reuses the unit screen as a search. Each word sends one search request; found units become rows
 * at once, and found staff ids are turned into cards by the feed provider before any rows show,
 * units first. A unit row opens the contact list for the id it carries, and a staff row opens that
 * person's card.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Intent;
import android.view.View;

import com.syvero.feed.provider.FeedProvider;
import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUserInfo;
import com.syvero.toon.governmentcontact.router.GovernmentRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Finds units and staff by a word: a unit opens the tree it stands in, a staff member his card.
 */
public class GovernmentSearchActivity extends GovernmentUnitActivity {

    @Override
    protected int titleRes() {
        return R.string.contact_government_search;
    }

    /**
     * Only shows the search bar; it does not call the inherited setup.
     */
    @Override
    public void initDataForActivity() {
        ((View) mSearchInput.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    protected void load(String keyword) {
        GovernmentSearchInput input = new GovernmentSearchInput();
        input.setKeyword(keyword);
        mSubscription.add(mModel.search((GovernmentSearchInput) unitInput(input))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showFound, ToastUtil::showError));
    }

    private void showFound(GovernmentSearchOutput output) {
        List<GovernmentNode> nodes = new ArrayList<>();
        for (GovernmentUnitInfo unit : output.getUnits()) {
            GovernmentNode node = new GovernmentNode();
            node.setLevel(1);
            // The row keeps the parent's id, not the unit's own, and that id is what a tap opens.
            node.setFeedId(unit.getParentId());
            node.setName(unit.getUnitName());
            nodes.add(node);
        }
        List<String> feedIds = new ArrayList<>();
        for (GovernmentUserInfo user : output.getUsers()) {
            feedIds.add(user.getFeedId());
        }
        // With no staff found, the units show without waiting on the feed provider.
        if (feedIds.isEmpty()) {
            showNodes(nodes);
            return;
        }
        new FeedProvider().obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                // Cards are added in the order the provider returns them, after all units.
                for (TNPFeed feed : feeds) {
                    GovernmentNode node = new GovernmentNode();
                    node.setLevel(1);
                    node.setStaff(feed);
                    nodes.add(node);
                }
                showNodes(nodes);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // When the card lookup fails, only its message is toasted and no rows, not even
                // the units, are shown.
                ToastUtil.showTextViewPrompt(errorStr);
            }
        }, true);
    }

    @Override
    protected void onNodeClick(GovernmentNode node) {
        if (node.getStaff() != null) {
            // Opens the staff member's card by its feed id; the other arguments are passed empty.
            new GovernmentRouter().openFrame(this, "", node.getStaff().getFeedId(), "");
        } else {
            // The id travels under "keyGroupId"; for a unit found by search it is the parent's id.
            startActivity(new Intent(this, GovernmentContactListActivity.class).putExtra("keyGroupId", node.getFeedId()));
        }
    }
}
