/*
 * A unit's phone as the server sends it: its id, a title to show and the number.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * A phone of a unit.
 */
public class GovernmentTelInfo {
    private String telId;
    private String telTitle;
    private String telNum;

    public String getTelId() {
        return telId;
    }

    public String getTelTitle() {
        return telTitle;
    }

    public String getTelNum() {
        return telNum;
    }
}
