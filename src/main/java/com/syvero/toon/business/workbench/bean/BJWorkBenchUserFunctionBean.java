package com.syvero.toon.business.workbench.bean;

/**
 * The authentication function, with a line on where the user's real-name audit stands.
 */
public class BJWorkBenchUserFunctionBean extends WorkBenchUserFunctionItem {
    private String authDec;

    public String getAuthDec() {
        return authDec;
    }

    public void setAuthDec(String authDec) {
        this.authDec = authDec;
    }
}
