/*
 * Opens on a server path and shows what that path returns as a titled list of strings.
 * onCreateHeader and onCreateContentView make the header and a ListView backed by an ArrayAdapter.
 * initDataForActivity then GETs the path from InteractAssist.DOMAIN, and on the main thread puts
 * the answer's title in the header and each of its items in the adapter. onDestroy ends that
 * request's subscription.
 */
package com.syvero.interact.mutual;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A list the interact server holds, a topic with its news or the trends: its title and its items.
 */
public class InteractListActivity extends BaseTitleActivity {
    private static final String EXTRA_PATH = "path";
    private Header.Builder header;
    private ArrayAdapter<String> adapter;
    private Subscription subscription;

    public static void open(Activity activity, String path) {
        // The path travels whole in the intent, query string included, and is joined to the domain
        // unchanged, since initDataForActivity passes no params.
        activity.startActivity(new Intent(activity, InteractListActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        header = headerWithBack(container, "");
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void initDataForActivity() {
        // Reads header and adapter, so it must run after onCreateHeader and onCreateContentView
        // have set them.
        subscription = ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(InteractAssist.DOMAIN, getIntent().getStringExtra(EXTRA_PATH), null)
                .flatMap(TrendsModelUtil::toObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A missing title, a missing items array or an item that is not a string
                    // throws here, and RxJava's safe subscriber sends that throwable to
                    // ToastUtil.showError.
                    JsonObject answer = (JsonObject) data;
                    header.setTitle(answer.get("title").getAsString());
                    for (JsonElement item : answer.getAsJsonArray("items")) {
                        adapter.add(item.getAsString());
                    }
                }, ToastUtil::showError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a reply still in flight, so a late answer no longer updates the
        // destroyed screen.
        subscription.unsubscribe();
    }
}
