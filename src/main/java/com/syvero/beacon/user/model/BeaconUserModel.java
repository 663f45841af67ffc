/*
 * Asks the beacon server which of the heard beacons it knows. It posts them as JSON and returns
 * the matching devices grouped by business kind in a map. A single shared instance is reached
 * through getInstance.
 */
package com.syvero.beacon.user.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.beacon.common.BCConstants;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailInput;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class BeaconUserModel {
    private static final BeaconUserModel INSTANCE = new BeaconUserModel();

    public static BeaconUserModel getInstance() {
        return INSTANCE;
    }

    /**
     * The server's devices among the beacons heard, by the kind of business they point at ("名片":
     * a card).
     */
    public Observable<Map<String, List<TNPBeaconDeviceDetailResult>>> getBeaconDeviceDetailByShake(TNPBeaconDeviceDetailInput input) {
        // TrendsModelUtil.toObservable unwraps the reply's data, and Gson then parses it into a
        // map from business kind to device list. A kind missing from the reply is missing from the
        // map, so callers must check for null.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(BCConstants.BEACON_DOMAIN, "/beacon/getBeaconDeviceDetailByShake", input)
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> new Gson().<Map<String, List<TNPBeaconDeviceDetailResult>>>fromJson(data.toString(),
                        new TypeToken<Map<String, List<TNPBeaconDeviceDetailResult>>>() {
                        }.getType()));
    }
}
