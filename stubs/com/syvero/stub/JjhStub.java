// Stands in for the fair's conference server (conference.example: fairs, their exhibitors by
// category, company types, the users' states at the fair with activation and registration, the
// sign-in QR data) and for the map's place search (poi.amap.example, see PoiSearch), from the
// "jjh..." keys of stub-data.json. Activations and registrations are kept while the server runs.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class JjhStub implements StubServer.Part {
    private static final String HOST = "conference.example";
    private static final String POI_HOST = "poi.amap.example";
    private JsonArray states;

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if (POI_HOST.equals(host) && "/place/around".equals(path)) {
            return places(in);
        }
        if (!HOST.equals(host)) {
            return null;
        }
        JsonObject data = StubServer.data;
        switch (path) {
            case "/app/getOrgList":
                return StubServer.ok(data.get("jjhOrgs"));
            case "/app/getOrgExhibitorsList":
                JsonElement groups = data.getAsJsonObject("jjhExhibitors").get(StubServer.text(in, "orgUnitId"));
                if (groups == null) {
                    return StubServer.fail(3001, "展会不存在");
                }
                JsonObject exhibitors = new JsonObject();
                exhibitors.add("exhibitors", groups);
                return StubServer.ok(exhibitors);
            case "/app/getOrgIndustryList":
                return StubServer.ok(data.get("jjhIndustries"));
            case "/app/queryUserState":
                JsonObject own = state(StubServer.text(in, "toonNo"), StubServer.text(in, "personToken"));
                return own == null ? StubServer.fail(1002, "登录已失效，请重新登录") : StubServer.ok(own);
            case "/app/getSignQrDate":
                JsonObject state = state(StubServer.text(in, "toonNo"));
                if (state == null || state.get("userStatus").getAsInt() != 2) {
                    return StubServer.fail(3002, "用户未激活");
                }
                JsonObject qr = new JsonObject();
                qr.addProperty("qrData", "http://conference.example/sign?toonNo=" + StubServer.text(in, "toonNo"));
                return StubServer.ok(qr);
            case "/app/userActive":
                return activate(state(StubServer.text(in, "toonNo"), StubServer.text(in, "personToken")), in);
            case "/app/UserRegister":
                if (!industry(StubServer.text(in, "orgUnitId"))) {
                    return StubServer.fail(3004, "单位类型不存在");
                }
                return activate(state(StubServer.text(in, "toonNO"), StubServer.text(in, "personToken")), in);
            default:
                return null;
        }
    }

    private synchronized JsonObject state(String toonNo) {
        if (states == null) {
            states = StubServer.data.getAsJsonArray("jjhUserStates").deepCopy();
        }
        for (JsonElement e : states) {
            if (toonNo.equals(StubServer.text(e.getAsJsonObject(), "toonNo"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's state, or null when the token is not his own. */
    private synchronized JsonObject state(String toonNo, String personToken) {
        JsonObject user = StubServer.userBy("toonNo", toonNo);
        return user == null || !personToken.equals(StubServer.text(user, "personToken")) ? null : state(toonNo);
    }

    /** Activates the user, keeping what he registered with. */
    private synchronized StubServer.Reply activate(JsonObject state, JsonObject in) {
        if (state == null) {
            return StubServer.fail(1002, "登录已失效，请重新登录");
        }
        if (state.get("userStatus").getAsInt() == 2) {
            return StubServer.fail(3003, "用户已激活");
        }
        state.addProperty("userStatus", 2);
        for (String key : new String[]{"email", "companyName", "orgUnitId"}) {
            if (in.has(key)) {
                state.add(key, in.get(key));
            }
        }
        return StubServer.ok(state.get("toonNo"));
    }

    private static boolean industry(String id) {
        for (JsonElement e : StubServer.data.getAsJsonArray("jjhIndustries")) {
            if (id.equals(StubServer.text(e.getAsJsonObject(), "industryId"))) {
                return true;
            }
        }
        return false;
    }

    /** The places of the type in the city within the radius of the point, nearest first if asked, a page at a time. */
    private static StubServer.Reply places(JsonObject in) {
        double lat = Double.parseDouble(StubServer.text(in, "lat"));
        double lng = Double.parseDouble(StubServer.text(in, "lng"));
        int radius = Integer.parseInt(StubServer.text(in, "radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : StubServer.data.getAsJsonArray("jjhParking")) {
            JsonObject place = e.getAsJsonObject();
            if (StubServer.text(place, "type").equals(StubServer.text(in, "type"))
                    && StubServer.text(place, "city").equals(StubServer.text(in, "city"))
                    && distance(lat, lng, place) <= radius) {
                found.add(place);
            }
        }
        if (Boolean.parseBoolean(StubServer.text(in, "distanceSort"))) {
            found.sort((a, b) -> Double.compare(distance(lat, lng, a), distance(lat, lng, b)));
        }
        int size = Integer.parseInt(StubServer.text(in, "pageSize"));
        int from = Integer.parseInt(StubServer.text(in, "pageNum")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return StubServer.ok(page);
    }

    /** Metres between the point and the place, on a sphere. */
    private static double distance(double lat, double lng, JsonObject place) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng);
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371000 * Math.acos(Math.min(1, cos));
    }
}
