/*
 * A server answer holding a list of units, read through one getter.
 */
package com.syvero.toon.governmentcontact.bean;

import java.util.List;

/**
 * Units, as a list.
 */
public class GovernmentUnitOutput {
    private List<GovernmentUnitInfo> units;

    public List<GovernmentUnitInfo> getUnits() {
        return units;
    }
}
