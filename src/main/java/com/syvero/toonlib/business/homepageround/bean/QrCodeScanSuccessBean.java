package com.syvero.toonlib.business.homepageround.bean;

/**
 * Posted when a merchant has scanned the card's QR code: resultCode "0" is success.
 */
public class QrCodeScanSuccessBean {
    private String resultCode;
    private String resultMsg;
    private String redirectUrl;

    public QrCodeScanSuccessBean(String resultCode, String resultMsg, String redirectUrl) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.redirectUrl = redirectUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
