/*
 * Carries one identity-check request: mobile number, certificate number, the cooperating checker's
 * code and name, operator, person, user level, name, a change flag and a type. Its fields are
 * written through setters, and it declares no getters. The whole object is Serializable.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The identity check of the automatic audit: who asks, with which certificate, through which cooperating checker.
 */
public class AutoCheckCardInput implements Serializable {
    private String mobile;
    private String certificateNo;
    private String cooperationCode;
    private String cooperationName;
    private String operateId;
    private String personalId;
    private String userLevelCode;
    private String userName;
    /**
     * An int flag that stays 0 until setIsChange is called; its meaning is not defined in this
     * class.
     */
    private int isChange;
    private String toonType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCooperationCode(String cooperationCode) {
        this.cooperationCode = cooperationCode;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
