/*
 * A unit as the server sends it: its id, its name and the id of the unit above it.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * A unit, with the unit above it.
 */
public class GovernmentUnitInfo {
    private String unitId;
    private String unitName;
    private String parentId;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getParentId() {
        return parentId;
    }
}
