/*
 * Builds the QR code image from the download address constant and makes that image view the whole
 * content of a titled screen with a back header. The image view is kept in qrView and handed to
 * the presenter's dealShare when the header's right button is tapped. The activity serves as its
 * own IBaseView, and getContext returns it to the presenter.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.presenter.BJAppQRCodePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.qrcode.QRCodeUtil;

/**
 * The app's QR code: the QR code of its download address; the header's right button shares the
 * app.
 */
public class AppQRCodeActivity extends BaseTitleActivity implements IBaseView<Object> {
    private static final String DOWNLOAD_URL = "http://download.example/app/";
    /**
     * The presenter receives this activity as its view when the activity is constructed.
     */
    private final BJAppQRCodePresenter presenter = new BJAppQRCodePresenter(this);
    private ImageView qrView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.app_qrcode_title))
                .setRightButton(getString(R.string.app_share), v -> presenter.dealShare(qrView)).build();
    }

    @Override
    public View onCreateContentView() {
        qrView = new ImageView(this);
        qrView.setImageDrawable(QRCodeUtil.getQrcodeBitmap(DOWNLOAD_URL, 0, null));
        return qrView;
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
