/*
 * Shows the settings screen by adding a new BJSettingFragment to the root content container after
 * the base activity's own creation has run.
 */
package com.syvero.user.setting.view;

import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.common.base.RootActivity;

/**
 * Shows the settings screen, BJSettingFragment.
 */
public class SettingActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.root_content, new BJSettingFragment()).commit();
    }
}
