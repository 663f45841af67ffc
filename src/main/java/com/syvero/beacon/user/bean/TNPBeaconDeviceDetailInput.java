package com.syvero.beacon.user.bean;

import java.util.List;

/**
 * The beacons a scan heard, to be looked up on the server.
 */
public class TNPBeaconDeviceDetailInput {
    private List<BeaconInfoBean> list;

    public void setList(List<BeaconInfoBean> list) {
        this.list = list;
    }
}
