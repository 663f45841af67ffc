package com.syvero.toon.governmentcontact.bean;

/**
 * A message the user leaves for a unit.
 */
public class GovernmentGuestBookBean extends GovernmentOrgInput {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
