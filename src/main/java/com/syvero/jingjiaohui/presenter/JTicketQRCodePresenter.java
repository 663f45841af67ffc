/*
 * Fetches the ticket QR payload for the signed-in user. It reads the stored real-name record for
 * the toon number, asks the shared model for the code, and passes non-empty QR data to the view,
 * with the base helpers closing the loading dialog. The number sent comes from that record, not
 * from the toonNum argument.
 */
package com.syvero.jingjiaohui.presenter;

import android.text.TextUtils;

import com.syvero.jingjiaohui.bean.JGetTicketQrCodeInput;
import com.syvero.jingjiaohui.bean.JGetTicketQrCodeOutput;
import com.syvero.jingjiaohui.contracts.JTicketQRContract;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import rx.Subscriber;
import rx.Subscription;

public class JTicketQRCodePresenter extends JBasePresenter implements JTicketQRContract.Presenter{

    private JTicketQRContract.View mView;

    public JTicketQRCodePresenter(JTicketQRContract.View view) {
        super();

        this.mView = view;
    }

    @Override
    public void getQRCodeData(String toonNum) {
        // Once the view is cleared, this does nothing at all, not even show the dialog.
        if(mView != null) {
            mView.showLoadingDialog(true);

            TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();

            if (tnpUserAuditInfo != null && tnpUserAuditInfo.getData() != null) {
                JGetTicketQrCodeInput input = new JGetTicketQrCodeInput();

                String toonId = tnpUserAuditInfo.getData().getToonNo();

                input.setToonNo(toonId);

                // No schedulers are applied here, so the callbacks run with whatever scheduling
                // the model's observable already has.
                Subscription subscription = mModel.getQRCodeData(input)
                        .subscribe(new Subscriber<JGetTicketQrCodeOutput>() {
                            @Override
                            public void onCompleted() {
                                processComplete(mView);
                            }

                            @Override
                            public void onError(Throwable e) {
                                processError(mView, e);
                            }

                            @Override
                            public void onNext(JGetTicketQrCodeOutput output) {
                                processNext(mView);
                                // Null or empty QR data leaves the view without a code, with the
                                // dialog already closed.
                                if (mView != null && output != null && !TextUtils.isEmpty(output.getQrData())) {
                                    mView.initQRCode(output.getQrData());
                                }
                            }
                        });
                mSubscription.add(subscription);
            } else {
                // Without a real-name record no request is made. The plain Throwable is not an
                // RxError, so processError only closes the dialog and shows no toast.
                processError(mView, new Throwable("Toon No is empty"));
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view before the base teardown cancels the request.
        mView = null;
        super.onDestroyPresenter();
    }
}
