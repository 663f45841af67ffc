/*
 * Pairs the SMS code the holder typed with the card token it was sent for; both start null.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class CardComiteIdentifyInput implements Serializable {
    private String identifyCode;
    private String cardToken;

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
