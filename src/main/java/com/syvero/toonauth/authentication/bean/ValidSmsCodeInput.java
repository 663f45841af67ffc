/*
 * Carries an SMS code to check together with the toon number and certification number it is
 * checked against; each field is null until set.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class ValidSmsCodeInput implements Serializable {
    private String identifyCode;
    private String toonNo;
    private String certificationNo;

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }
}
