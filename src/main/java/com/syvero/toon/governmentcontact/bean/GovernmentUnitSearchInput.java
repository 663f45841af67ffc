package com.syvero.toon.governmentcontact.bean;

/**
 * Looks for units by a word of their names.
 */
public class GovernmentUnitSearchInput extends GovernmentUnitInput {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
