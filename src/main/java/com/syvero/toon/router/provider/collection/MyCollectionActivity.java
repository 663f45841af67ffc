/*
 * Fetches the signed-in user's collections when the screen starts and lists each as its title
 * above its source. initDataForActivity sends a GET with the user id, unwraps the answer with
 * TrendsModelUtil, parses it with Gson as a list of string maps and adds the rows on the main
 * thread. onDestroy ends that request.
 */
package com.syvero.toon.router.provider.collection;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The signed-in user's collections from the collection server: the title of each and where it
 * was collected from.
 */
public class MyCollectionActivity extends BaseTitleActivity {
    private static final String DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "api.collection.example" : "http://test-api.collection.example";
    private ArrayAdapter<String> adapter;
    private Subscription subscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.collection_title)).build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void initDataForActivity() {
        // A failure at any step, including a body that does not parse as a list of string maps,
        // shows an error toast and adds no rows.
        subscription = ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, "/collection/list", Collections.singletonMap("userId", SharedPreferencesUtil.getInstance().getUserId()))
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> new Gson().<List<Map<String, String>>>fromJson(data.toString(), new TypeToken<List<Map<String, String>>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collections -> {
                    // A missing key prints as null: a collection with only title A shows "A" above
                    // "null".
                    for (Map<String, String> collection : collections) {
                        adapter.add(collection.get("title") + "\n" + collection.get("source"));
                    }
                }, ToastUtil::showError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the request if it is still running, so no rows are added after the screen is gone.
        subscription.unsubscribe();
    }
}
