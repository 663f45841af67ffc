package com.syvero.beacon.common;

import com.syvero.toon.common.utils.ToonMetaData;

public class BCConstants {
    /** 1 while the shake screen is in front, else 0. */
    public static int shakeStatus;

    /** Host of the beacon server: the devices and what they point at. */
    public static final String BEACON_DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "api.beacon.example" : "http://test-api.beacon.example";
}
