/*
 * Shows a title, a text and an optional QR code, all read from the starting intent. start builds
 * that intent, and the header and content are built from it when the screen is created.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.qrcode.QRCodeUtil;

/**
 * A card's QR code or its details: a text, below the QR code of EXTRA_QR when there is one.
 */
public class FrameCardActivity extends BaseTitleActivity {
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_QR = "qr";

    public static void start(Activity activity, String title, String text, String qr) {
        activity.startActivity(new Intent(activity, FrameCardActivity.class).putExtra("title", title)
                .putExtra(EXTRA_TEXT, text).putExtra(EXTRA_QR, qr));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The header shows the "title" extra beside a back button.
        return headerWithBack(container, getIntent().getStringExtra("title")).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_frame_card, null);
        ((TextView) view.findViewById(R.id.frame_card_text)).setText(getIntent().getStringExtra(EXTRA_TEXT));
        String qr = getIntent().getStringExtra(EXTRA_QR);
        ImageView qrView = (ImageView) view.findViewById(R.id.frame_card_qr);
        // A null EXTRA_QR, as openDetail passes, hides the image, so only the text shows.
        if (qr == null) {
            qrView.setVisibility(View.GONE);
        } else {
            // The image is made by QRCodeUtil from the EXTRA_QR string.
            qrView.setImageDrawable(QRCodeUtil.getQrcodeBitmap(qr, 0, null));
        }
        return view;
    }
}
