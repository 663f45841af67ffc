package com.syvero.toon.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toonlib.business.homepageround.widget.JHomeLoadingDialog;

/**
 * A screen with a title bar: initDataFromFront reads what the screen was opened with, then the
 * header and the content are made, then initDataForActivity and setViewListener run.
 */
public abstract class BaseTitleActivity extends PermissionActivity {
    protected Header mHeader;
    private Bundle savedInstanceState;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        initDataFromFront();
        setContentView(R.layout.base_title_activity);
        onCreateHeader((RelativeLayout) findViewById(R.id.base_header));
        View content = onCreateContentView();
        if (content != null) {
            ((FrameLayout) findViewById(R.id.base_content)).addView(content);
        }
        initDataForActivity();
        setViewListener();
    }

    public void initDataFromFront() {
    }

    public abstract Header onCreateHeader(RelativeLayout container);

    public abstract View onCreateContentView();

    public void initDataForActivity() {
    }

    public void setViewListener() {
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setHeaderVisibility(int visibility) {
        findViewById(R.id.base_header).setVisibility(visibility);
    }

    /**
     * A bar as high as the status bar above the header, in the title bar's colour, for a screen
     * whose pages draw their own headers.
     */
    public void setTopPlaceholderVisibility(int visibility) {
        View placeholder = findViewById(R.id.base_top_placeholder);
        placeholder.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        placeholder.setVisibility(visibility);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new JHomeLoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A header with the title and a back button that closes the screen.
     */
    protected Header.Builder headerWithBack(RelativeLayout container, String title) {
        return new Header.Builder(this, container).setTitle(title).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
