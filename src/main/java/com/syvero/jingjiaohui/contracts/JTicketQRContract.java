/*
 * Links a ticket QR view to a presenter: getQRCodeData takes a ticket id and the result reaches
 * the view as a single string.
 */
package com.syvero.jingjiaohui.contracts;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface JTicketQRContract {
    interface View extends IBaseExtraView<JTicketQRContract.Presenter> {
        void initQRCode(String qrCode);
    }
    interface Presenter extends IBasePresenter {
        void getQRCodeData(String ticketId);
    }
}
