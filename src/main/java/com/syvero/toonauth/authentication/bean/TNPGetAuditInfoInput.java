/*
 * Asks for a user's audit info by mobile number; unset means null.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class TNPGetAuditInfoInput implements Serializable {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
