/*
 * Builds the about screen: a ListView filled with BJAboutToonPresenter's rows, and a header whose
 * right button opens the app QR code screen. A tap on a row goes to the presenter with the
 * adapter's item at that position. The activity is its own IBaseView and returns itself as the
 * context, which the presenter casts to Activity.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.view.AppQRCodeActivity;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.setting.presenter.BJAboutToonPresenter;

import java.util.ArrayList;

/**
 * The about screen: the rows that BJAboutToonPresenter builds; the header's right button opens
 * the app's QR code to share the app.
 */
public class AboutToonActivity extends BaseTitleActivity implements IBaseView<Object>, AdapterView.OnItemClickListener {
    private BJAboutToonPresenter presenter;
    private SettingItemAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The title and the button label come from string resources; the button's lambda starts
        // AppQRCodeActivity from this activity.
        return headerWithBack(container, getString(R.string.about_beijing_toon)).setRightButton(getString(R.string.app_qrcode_title),
                v -> startActivity(new Intent(this, AppQRCodeActivity.class))).build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        adapter = new SettingItemAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The presenter is created before its rows are read, and it needs this activity as its
        // view.
        presenter = new BJAboutToonPresenter(this);
        // The rows are copied into a new list, so the adapter never holds the presenter's own
        // list.
        adapter.setList(new ArrayList<>(presenter.getListData()));
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemClick(adapter.getItem(position));
    }

    /**
     * The presenter is built directly in onCreateContentView, so nothing is stored here.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
