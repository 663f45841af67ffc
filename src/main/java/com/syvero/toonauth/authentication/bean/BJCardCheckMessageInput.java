package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The toon card's holder, checked before the card's SMS code is sent.
 */
public class BJCardCheckMessageInput implements Serializable {
    private String mobile;
    private String toonNo;
    private String cardToken;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
