package com.syvero.bjt.biz.virtualcard.bean;

/**
 * A merchant's scan of the card's QR code, as the home page's QR screen hears it too.
 */
public class QrCodeScanSuccessBean extends com.syvero.toonlib.business.homepageround.bean.QrCodeScanSuccessBean {
    public QrCodeScanSuccessBean(String resultCode, String resultMsg, String redirectUrl) {
        super(resultCode, resultMsg, redirectUrl);
    }
}
