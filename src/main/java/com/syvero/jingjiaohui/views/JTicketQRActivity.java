/*
 * Shows a ticket QR code for the toonNo passed in the launch intent. initDataForActivity stores
 * the presenter. Each onResume asks that presenter for QR data, and initQRCode renders the
 * returned string into the image view. Leaving through the header back button or the system back
 * key resets the shared static createTime to -1.
 */
package com.syvero.jingjiaohui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.jingjiaohui.contracts.JTicketQRContract;
import com.syvero.jingjiaohui.presenter.JTicketQRCodePresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.qrcode.QRCodeUtil;

public class JTicketQRActivity extends BaseTitleActivity implements JTicketQRContract.View {

    private ImageView ivQRCode;
    private View tvRefreshCode;
    private JTicketQRContract.Presenter mPresenter = null;
    private String toonNo,uniqueId,userAuthToken;
    /**
     * Static, so it is shared by every instance and outlives the activity. The code shown only
     * resets it to -1 when the user leaves.
     */
    public static double createTime = -1;
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            // The three extras may be null if the intent does not carry them. Only toonNo is
            // passed on, to the presenter.
            this.toonNo  = intent.getStringExtra("toonNo");

            this.uniqueId = intent.getStringExtra("uniqueId");

            this.userAuthToken = intent.getStringExtra("userAuthToken");
        }
    }


    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reset runs before finish, so it also happens when leaving through
                        // the header button, which does not go through onBackPressed.
                        createTime = -1;
                        finish();
                    }
                })
                .setMiddleTitle(getResources().getString(R.string.j_ticket_qr_title));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View ownView = LayoutInflater.from(this).inflate(R.layout.j_activity_mjwallet_trade_qr_code, null);
        initContent(ownView);
        return ownView;
    }

    private void initContent(View ownView) {
        ivQRCode = (ImageView) ownView.findViewById(R.id.ivQrCode);
        tvRefreshCode = ownView.findViewById(R.id.tvRefreshCode);
        new JTicketQRCodePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is requested again on every resume, so it is refreshed each time the screen
        // returns to the foreground.
        loadQRCode();
    }

    /**
     * 加载二维码的内容
     */
    private void loadQRCode() {
        // The call is skipped while the presenter is null: before initDataForActivity and after
        // onDestroy.
        if (mPresenter != null) {
            mPresenter.getQRCodeData(toonNo);
        }
    }

    @Override
    public void initQRCode(String qrCode) {
        Drawable bitmap = QRCodeUtil.getQrcodeBitmap(qrCode, 0,null);
        ivQRCode.setImageDrawable(bitmap);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        createTime = -1;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new JTicketQRCodePresenter(this);
    }

    /**
     * Ignored; the presenter used for requests is the one assigned in initDataForActivity.
     */
    @Override
    public void setPresenter(JTicketQRContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }
}
