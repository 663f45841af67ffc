/*
 * Pairs a security password to check with the toon number it belongs to.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class ValidPasswordInput implements Serializable {
    private String password;
    private String toonNo;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
