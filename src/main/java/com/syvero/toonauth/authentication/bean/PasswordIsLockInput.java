/*
 * Names, by toon number, the user whose password lock state is queried.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class PasswordIsLockInput implements Serializable {
    private String toonNo;

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
