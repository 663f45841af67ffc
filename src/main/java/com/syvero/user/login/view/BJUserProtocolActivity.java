/*
 * Shows a service-protocol page bundled with the app, under a header with a fixed title and a back
 * button that closes the activity. showHtml configures and loads the web view inherited from
 * UserProtocolActivity.
 */
package com.syvero.user.login.view;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;

/**
 * 京交会服务协议
 */

public class BJUserProtocolActivity extends UserProtocolActivity {
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // Uses a hard-coded title string rather than a string resource.
        builder.setTitle("京交会服务协议");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    protected void showHtml() {
        WebSettings settings = userProtocolWebView.getSettings();
        // Overview mode together with a wide viewport lays the page out at its own viewport width
        // and zooms it out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // Transparent, so the activity background shows behind the page.
        userProtocolWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色

        userProtocolWebView.loadUrl("file:///android_asset/toon_serviceProtocol.html");
    }
}
