// Stands in for the beacon server: finds the registered devices among the beacons that a phone
// heard and lists a user's devices, from the "beacons" of stub-data.json, each with the title and
// avatar of the card it points at.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class BeaconStub implements StubServer.Part {
    private static final String HOST = "test-api.beacon.example";

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if (!HOST.equals(host)) {
            return null;
        }
        switch (path) {
            case "/beacon/getBeaconDeviceDetailByShake":
                JsonObject byBusiness = new JsonObject();
                for (JsonElement heard : in.getAsJsonArray("list")) {
                    JsonObject device = device(heard.getAsJsonObject());
                    if (device != null) {
                        String business = StubServer.text(device, "business");
                        if (!byBusiness.has(business)) {
                            byBusiness.add(business, new JsonArray());
                        }
                        byBusiness.getAsJsonArray(business).add(detail(device));
                    }
                }
                return StubServer.ok(byBusiness);
            case "/beacon/getMyBeaconDevices":
                JsonArray mine = new JsonArray();
                for (JsonElement device : StubServer.data.getAsJsonArray("beacons")) {
                    if (StubServer.text(in, "userId").equals(StubServer.text(device.getAsJsonObject(), "userId"))) {
                        mine.add(detail(device.getAsJsonObject()));
                    }
                }
                return StubServer.ok(mine);
            default:
                return null;
        }
    }

    /** The registered device with the beacon's uuid (in any case), major and minor, or null. */
    private static JsonObject device(JsonObject beacon) {
        for (JsonElement e : StubServer.data.getAsJsonArray("beacons")) {
            JsonObject device = e.getAsJsonObject();
            if (StubServer.text(device, "uuid").equalsIgnoreCase(StubServer.text(beacon, "uuid"))
                    && StubServer.text(device, "major").equals(StubServer.text(beacon, "major"))
                    && StubServer.text(device, "minor").equals(StubServer.text(beacon, "minor"))) {
                return device;
            }
        }
        return null;
    }

    private static JsonObject detail(JsonObject device) {
        JsonObject detail = device.deepCopy();
        JsonObject card = StubServer.data.getAsJsonObject("cards").getAsJsonObject(StubServer.text(device, "feedId"));
        detail.addProperty("title", StubServer.text(card, "title"));
        detail.addProperty("avatarId", StubServer.text(card, "avatarId"));
        return detail;
    }
}
