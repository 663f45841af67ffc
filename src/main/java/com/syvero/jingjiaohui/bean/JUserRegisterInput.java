/*
 * Collects a new user's registration values, on top of what JBaseInput holds, through setters
 * only.
 */
package com.syvero.jingjiaohui.bean;

/**
 * What a new user registers with: his toon number, e-mail, company and its type.
 */
public class JUserRegisterInput extends JBaseInput {
    private String toonNO;
    private String email;
    private String companyName;
    private String companyType;
    /**
     * orgUnitId, personToken and mobile go beyond what the type comment lists, and each stays null
     * until its setter runs.
     */
    private String orgUnitId;
    private String personToken;
    private String mobile;

    public void setToonNO(String toonNO) {
        this.toonNO = toonNO;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setOrgUnitId(String orgUnitId) {
        this.orgUnitId = orgUnitId;
    }

    /**
     * Like every field here, this one can be set but not read back through this class.
     */
    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
