package com.syvero.user.setting.view;

import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameCardActivity;

/**
 * The fair's guide: a short text on where the app's services are.
 */
public class HelpAndBackActivity extends FrameCardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", getString(R.string.help_guide_title)).putExtra(EXTRA_TEXT, getString(R.string.help_guide_text));
        super.onCreate(savedInstanceState);
    }
}
