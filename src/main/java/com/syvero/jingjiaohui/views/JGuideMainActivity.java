/*
 * Full-screen guide screen shown once for the main screen: it marks the guide as seen when
 * created, picks one of two layouts from the JConfig.KEY_AUTHED intent extra and closes only
 * through its button.
 */
package com.syvero.jingjiaohui.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

public class JGuideMainActivity extends Activity {

    private Button btnKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before anything is shown, so the guide counts as seen even if the
        // user never taps the button.
        BJSharedPreferencesUtil.getInstance().setShowNewerGuideMain(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing extra counts as not authenticated and selects the auth_no layout.
        boolean isAuthed = getIntent().getBooleanExtra(JConfig.KEY_AUTHED, false);
        if (isAuthed) {
            setContentView(R.layout.j_activity_main_guide_auth_yes);
        } else {
            setContentView(R.layout.j_activity_main_guide_auth_no);
        }

        // Both layouts must contain a j_guide_know button, or this lookup returns null.
        btnKnow = (Button) findViewById(R.id.j_guide_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        return;
    }
}
