package com.syvero.toon.governmentcontact.bean;

/**
 * Asks for the units of a user.
 */
public class GovernmentUnitInput {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
