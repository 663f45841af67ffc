/*
 * Carries the parameters of a user activation request: a toon number, a person token and an
 * optional mobile number.
 */
package com.syvero.jingjiaohui.bean;

public class JUserActiveInput extends JBaseInput{
    private String toonNo;
    private String personToken;
    private String mobile;

    /**
     * Sets only the number and token. Mobile stays null until setMobile is called, and no
     * no-argument constructor exists.
     */
    public JUserActiveInput(String toonNo,String personToken) {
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
