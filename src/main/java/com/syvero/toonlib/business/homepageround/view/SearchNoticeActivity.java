/*
 * The search button passes the trimmed input to search, which sends a GET request with the keyword
 * and the two intent extras. The reply is turned into a list of FirstPageInfo and delivered on the
 * main thread. apps holds the results and adapter their titles in the same order, so a tapped
 * row's position picks its app. The last subscription is cancelled in onDestroy.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.configs.HomepageIPGroupMgr;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Search of the app's services: the server's matches for the typed words; a tap opens one.
 */
public class SearchNoticeActivity extends BaseTitleActivity {
    /**
     * Intent extra keys whose values are sent unchanged as the searchType and feedId request
     * parameters.
     */
    public static final String EXTRA_SEARCH_TYPE = "searchType";
    public static final String EXTRA_FEED_ID = "feedId";
    private EditText input;
    private TextView empty;
    private final List<FirstPageInfo> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Subscription subscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.search_title)).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_search_notice, null);
        input = (EditText) view.findViewById(R.id.search_input);
        empty = (TextView) view.findViewById(R.id.search_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView results = (ListView) view.findViewById(R.id.search_results);
        results.setAdapter(adapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The position indexes apps directly; this holds because apps and adapter are
                // filled from the same list in the same order.
                VersionTransitionUtils.appItemClick(SearchNoticeActivity.this, apps.get(position));
            }
        });
        view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        return view;
    }

    private void search(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // If an extra is absent, getStringExtra returns null and the map holds a null value for
        // that key.
        params.put("searchType", getIntent().getStringExtra(EXTRA_SEARCH_TYPE));
        params.put("feedId", getIntent().getStringExtra(EXTRA_FEED_ID));
        // The string reply goes through TrendsModelUtil.toObservable, its data is parsed as a JSON
        // list of FirstPageInfo, and the result reaches the views on the main thread. On error
        // ToastUtil.showError runs and the previous results stay as they were.
        subscription = ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.USER_SEARCH, params)
                .flatMap(pair -> TrendsModelUtil.toObservable(pair))
                .map(data -> JsonConversionUtil.fromJsonList(data.toString(), FirstPageInfo.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    // Both lists are replaced from the same results so that indices keep matching.
                    apps.clear();
                    apps.addAll(found);
                    adapter.clear();
                    for (FirstPageInfo app : found) {
                        adapter.add(app.getAppTitle());
                    }
                    // The empty label shows only when the search returned zero apps.
                    empty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                }, ToastUtil::showError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no search was ever started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
