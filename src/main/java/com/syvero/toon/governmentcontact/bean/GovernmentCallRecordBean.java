package com.syvero.toon.governmentcontact.bean;

/**
 * A call the user placed to a unit's phone, his mobile as the account.
 */
public class GovernmentCallRecordBean extends GovernmentOrgInput {
    private String toonAccount;
    private String telId;
    private String telNum;

    public void setToonAccount(String toonAccount) {
        this.toonAccount = toonAccount;
    }

    public void setTelId(String telId) {
        this.telId = telId;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }
}
