package com.syvero.beacon.manager.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.beacon.common.BCConstants;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class BeaconManagerModel {

    /** The user's beacon devices. */
    public static Observable<List<TNPBeaconDeviceDetailResult>> getMyBeaconDevices(String userId) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(BCConstants.BEACON_DOMAIN, "/beacon/getMyBeaconDevices", Collections.singletonMap("userId", userId))
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> new Gson().<List<TNPBeaconDeviceDetailResult>>fromJson(data.toString(),
                        new TypeToken<List<TNPBeaconDeviceDetailResult>>() {
                        }.getType()));
    }

    /** The devices that serve the feature flag (1 touch, 2 shake). */
    public static List<TNPBeaconDeviceDetailResult> filterDeviceByBusinessSupportFlag(List<TNPBeaconDeviceDetailResult> devices, int flag) {
        List<TNPBeaconDeviceDetailResult> result = new ArrayList<>();
        for (TNPBeaconDeviceDetailResult device : devices) {
            if ((device.getBusinessSupportFlag() & flag) != 0) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * The distance in metres from the signal strength, for a beacon that measures -59 dBm at one
     * metre (path-loss exponent 2); -1 when there is no signal.
     */
    public static double getDistance(int rssi) {
        if (rssi == 0) {
            return -1.0;
        }
        return Math.pow(10, (-59 - rssi) / 20.0);
    }
}
