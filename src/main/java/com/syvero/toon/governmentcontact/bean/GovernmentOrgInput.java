package com.syvero.toon.governmentcontact.bean;

/**
 * Names a unit of the user: its tree, or the unit added to or removed from his common units.
 */
public class GovernmentOrgInput extends GovernmentUnitInput {
    private String unitId;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
