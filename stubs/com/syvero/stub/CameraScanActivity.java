package com.syvero.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera QR scanner (no camera here): the code is typed in instead of filmed, and
 * "识别" hands it to the listener of the scan.
 */
public class CameraScanActivity extends Activity {
    public interface OnScanListener {
        void onScan(Activity scanner, String code);
    }

    private static OnScanListener listener;

    public static void scan(Activity activity, OnScanListener onScanListener) {
        listener = onScanListener;
        activity.startActivity(new Intent(activity, CameraScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("二维码内容");
        Button recognize = new Button(this);
        recognize.setText("识别");
        recognize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnScanListener scanListener = listener;
                listener = null;
                finish();
                if (scanListener != null) {
                    scanListener.onScan(CameraScanActivity.this, code.getText().toString().trim());
                }
            }
        });
        layout.addView(code);
        layout.addView(recognize);
        setContentView(layout);
    }
}
