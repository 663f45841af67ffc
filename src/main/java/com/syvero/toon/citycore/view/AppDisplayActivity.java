/*
 * Reads the address and title from the starting intent and shows the title in a back header. It
 * loads the address into a JavaScript-enabled WebView that fills the content.
 */
package com.syvero.toon.citycore.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * The web view screen: shows the page at EXTRA_URL under the title EXTRA_TITLE.
 */
public class AppDisplayActivity extends BaseTitleActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    protected WebView webView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra shows as an empty header.
        return headerWithBack(container, title == null ? "" : title).build();
    }

    @Override
    public View onCreateContentView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void initDataForActivity() {
        webView.loadUrl(pageUrl());
    }

    protected String pageUrl() {
        // Subclasses can override this to load a different address.
        return getIntent().getStringExtra(EXTRA_URL);
    }
}
