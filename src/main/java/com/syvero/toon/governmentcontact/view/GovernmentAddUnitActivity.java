/*
 * Reuses the unit screen to pick a unit to add. The search bar is shown; an empty word lists all
 * addable units and any other word searches them. A tap sends the add request, then closes with
 * RESULT_OK and "unit_status" "1" for the caller.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Intent;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchInput;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The units the user can add to his common units, all of them or those a word finds; a tap adds
 * one and answers "unit_status" "1".
 */
public class GovernmentAddUnitActivity extends GovernmentUnitActivity {

    @Override
    protected int titleRes() {
        return R.string.contact_government_add;
    }

    @Override
    public void initDataForActivity() {
        ((View) mSearchInput.getParent()).setVisibility(View.VISIBLE);
        super.initDataForActivity();
    }

    @Override
    protected void load(String keyword) {
        // keyword must not be null; isEmpty does not trim, so a single space is sent as a search.
        if (keyword.isEmpty()) {
            showUnits(mModel.queryPrimaryUnits(unitInput(new GovernmentUnitInput())));
        } else {
            GovernmentUnitSearchInput input = new GovernmentUnitSearchInput();
            input.setKeyword(keyword);
            // The cast needs unitInput to return a GovernmentUnitSearchInput, as the object passed
            // in is.
            showUnits(mModel.searchPrimaryUnits((GovernmentUnitSearchInput) unitInput(input)));
        }
    }

    @Override
    protected void onNodeClick(GovernmentNode node) {
        GovernmentOrgInput input = new GovernmentOrgInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The node's feedId is the unit id to add.
        input.setUnitId(node.getFeedId());
        mSubscription.add(mModel.addPrimaryUnit(input).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // The result is set only on success; on failure a toast shows and the screen stays
            // open.
            setResult(RESULT_OK, new Intent().putExtra("unit_status", "1"));
            finish();
        }, ToastUtil::showError));
    }
}
