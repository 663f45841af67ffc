package com.syvero.bjt.biz.wifibeijing.bean;

/**
 * A temporary token that lets the feedback page know the user.
 */
public class TokenInPut {
    private String data;

    public String getData() {
        return data;
    }
}
