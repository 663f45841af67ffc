/*
 * Carries the toon number, and optionally a person token, for a user active-state query.
 */
package com.syvero.jingjiaohui.bean;

public class JGetUserActiveStateInput {
    private String toonNo = null;
    private String personToken = null;

    /**
     * Leaves personToken null. Declaring these constructors removes the implicit no-argument one,
     * so a toon number is always passed in.
     */
    public  JGetUserActiveStateInput(String toonNo) {
        this.toonNo = toonNo;
    }

    public  JGetUserActiveStateInput(String toonNo,String personToken) {
        this.toonNo = toonNo;
        this.personToken = personToken;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }
}
