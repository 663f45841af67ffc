/*
 * Shows an agreement page in a WebView built in code as the whole content view; when the
 * activity's data is initialised, the subclass's showHtml fills that view.
 */
package com.syvero.user.login.view;

import android.view.View;
import android.webkit.WebView;

import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * An agreement page in a web view; showHtml loads it.
 */
public abstract class UserProtocolActivity extends BaseTitleActivity {
    protected WebView userProtocolWebView;

    @Override
    public View onCreateContentView() {
        userProtocolWebView = new WebView(this);
        return userProtocolWebView;
    }

    @Override
    public void initDataForActivity() {
        showHtml();
    }

    protected abstract void showHtml();
}
