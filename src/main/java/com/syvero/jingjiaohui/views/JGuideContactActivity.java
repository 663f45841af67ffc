/*
 * Full-screen guide screen shown once: it marks the contact guide as seen as soon as it is created
 * and closes only through its button.
 */
package com.syvero.jingjiaohui.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

public class JGuideContactActivity extends Activity {

    private Button btnKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before the layout is set, so the guide counts as seen even if the
        // user never taps the button.
        BJSharedPreferencesUtil.getInstance().setShowNewerGuideContact(false);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.j_activity_contact_guide);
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
