/*
 * Mutable flag holder whose isSuccess stays false until setSuccess(true) is called.
 */
package com.syvero.toonlib.business.homepageround.bean;

public class VirtualCardUserSuccessBean {
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    private boolean isSuccess;
}
