package com.syvero.toon.common.toontnp.common;

import java.io.Serializable;

/**
 * The status part of every answer of the app's servers: code 0 is success.
 */
public class MetaBean implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
