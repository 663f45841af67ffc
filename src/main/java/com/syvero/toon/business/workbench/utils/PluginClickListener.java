package com.syvero.toon.business.workbench.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.List;

/**
 * Opens the app at the position tapped, in a card's grid or in one of its four slots, as the home
 * tab opens its apps, the app's own functions among them.
 */
public class PluginClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<FirstPageInfo> apps;

    public PluginClickListener(Activity activity, List<FirstPageInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VersionTransitionUtils.appItemClick(activity, apps.get(position));
    }
}
