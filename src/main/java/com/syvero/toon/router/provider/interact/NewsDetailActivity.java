/*
 * Shows the title and text of the content whose id arrives in the contentId extra, fetched from
 * /content/detail on the home domain. The header reads the special extra to choose between the
 * special-topic title and the news title. onCreateContentView binds the two text views before
 * initDataForActivity starts the request, and onDestroy ends it.
 */
package com.syvero.toon.router.provider.interact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.business.homepageround.configs.HomepageIPGroupMgr;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A headline or special topic: its title and text, from the server.
 */
public class NewsDetailActivity extends BaseTitleActivity {
    /**
     * Extra keys shared with InteractProvider, which puts the content id under the first key and,
     * for a special topic, true under the second.
     */
    static final String EXTRA_CONTENT_ID = "contentId";
    static final String EXTRA_SPECIAL = "special";
    private TextView title;
    private TextView content;
    private Subscription subscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Without the extra, the page counts as news.
        boolean special = getIntent().getBooleanExtra(EXTRA_SPECIAL, false);
        return headerWithBack(container, getString(special ? R.string.special : R.string.news_detail_title)).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_news_detail, null);
        title = (TextView) view.findViewById(R.id.news_title);
        content = (TextView) view.findViewById(R.id.news_content);
        return view;
    }

    @Override
    public void initDataForActivity() {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", getIntent().getStringExtra(EXTRA_CONTENT_ID));
        subscription = ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/content/detail", params)
                .flatMap(pair -> TrendsModelUtil.toObservable(pair))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The data is read as a JSON object whose title and content entries are
                    // strings.
                    JsonObject news = (JsonObject) data;
                    title.setText(news.get("title").getAsString());
                    content.setText(news.get("content").getAsString());
                }, ToastUtil::showError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }
}
