package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The toon card whose holder gets the SMS code.
 */
public class CardSendIdentifyInput implements Serializable {
    private String cardToken;

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
