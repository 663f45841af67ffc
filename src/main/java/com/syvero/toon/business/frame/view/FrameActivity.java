/*
 * Hosts one card page: the starting intent's extras become FrameCompanyFragment's arguments, and
 * back presses reach that fragment before the screen.
 */
package com.syvero.toon.business.frame.view;

import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.frame.FrameCompanyFragment;
import com.syvero.toon.common.base.RootActivity;

/**
 * Shows a card's page (FrameCompanyFragment) for the extras beVisitFeedId and visitFeedId.
 */
public class FrameActivity extends RootActivity {
    private FrameCompanyFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new FrameCompanyFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it has handled back itself; only otherwise does the
        // screen close.
        if (!fragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
