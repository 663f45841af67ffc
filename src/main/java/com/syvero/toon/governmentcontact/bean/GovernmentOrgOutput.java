package com.syvero.toon.governmentcontact.bean;

import java.util.List;

/**
 * What a unit holds: its sub-units, its staff and its phones.
 */
public class GovernmentOrgOutput extends GovernmentUnitOutput {
    private List<GovernmentUserInfo> users;
    private List<GovernmentTelInfo> tels;

    public List<GovernmentUserInfo> getUsers() {
        return users;
    }

    public List<GovernmentTelInfo> getTels() {
        return tels;
    }
}
