package com.syvero.toonlib.business.homepageround.bean;

/**
 * Posted when the e-card SDK has started.
 */
public class VirtualCardSuccessBean {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
