package com.syvero.beacon.user.bean;

/**
 * A beacon as the server knows it: uuid, major and minor in decimal.
 */
public class BeaconInfoBean {
    private String uuid;
    private String major;
    private String minor;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }
}
