package com.syvero.user.setting.view;

import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameCardActivity;

/**
 * The common settings; this edition has none to set.
 */
public class BJSetUpActivity extends FrameCardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", getString(R.string.common_setting));
        super.onCreate(savedInstanceState);
    }
}
