package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The security password, hashed, with the token of the SMS check that allows setting it.
 */
public class SavePasswordInput implements Serializable {
    private String password;
    private String toonNo;
    private String pwdToken;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }
}
