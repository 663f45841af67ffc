package com.syvero.toon.governmentcontact.bean;

/**
 * A staff member of a unit: his card.
 */
public class GovernmentUserInfo {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
