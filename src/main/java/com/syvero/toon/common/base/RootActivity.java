package com.syvero.toon.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;

/**
 * A screen whose content (the frame R.id.root_content) sits below a bar as high as the status
 * bar, in the title bar's colour; a page that draws under the status bar itself hides the bar.
 */
public class RootActivity extends AppCompatActivity {
    private View topPlaceholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topPlaceholder = new View(this);
        topPlaceholder.setBackgroundColor(ThemeUtil.getTitleBgColor());
        root.addView(topPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight());
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.root_content);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public void setTopPlaceholderVisibility(int visibility) {
        topPlaceholder.setVisibility(visibility);
    }
}
