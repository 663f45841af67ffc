/*
 * Holds one face-check request: the partner's code and name, the person, audit and validation ids,
 * the toon number and the photo. Each field stays null until its setter runs, and the class has
 * setters only, so nothing here reads the values back.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * A face photo to check against the identity the audit holds.
 */
public class AutoFaceCheckInput implements Serializable {
    private String cooperationCode;
    private String cooperationName;
    private String personalId;
    private String autoId;
    private String validateId;
    /**
     * Kept as text; its encoding is up to the caller.
     */
    private String photo;
    private String toonNo;

    public void setCooperationCode(String cooperationCode) {
        this.cooperationCode = cooperationCode;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
