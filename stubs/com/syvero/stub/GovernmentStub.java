// Stands in for the government contacts server (units, their staff and phones, the users' common
// units, messages and call records) and the card server's colleague lists, from the "govUnits",
// "govPrimaryUnits", "colleagues" and "cards" of stub-data.json.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GovernmentStub implements StubServer.Part {
    private static final String HOST = "api.example";
    private static final String CARD_HOST = "test-api.card.example";
    private static final List<JsonObject> CALL_RECORDS = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> MESSAGES = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> added = new ConcurrentHashMap<>();

    /** The call records stored so far. */
    public static List<JsonObject> callRecords() {
        return Collections.unmodifiableList(CALL_RECORDS);
    }

    /** The messages left so far. */
    public static List<JsonObject> messages() {
        return Collections.unmodifiableList(MESSAGES);
    }

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if (CARD_HOST.equals(host) && "/card/colleagues".equals(path)) {
            return colleagues(StubServer.text(in, "userId"));
        }
        if (!HOST.equals(host)) {
            return null;
        }
        String userId = StubServer.text(in, "userId");
        String unitId = StubServer.text(in, "unitId");
        List<String> mine = added.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
        switch (path) {
            case "/contact/getUnitList":
                return unitId.isEmpty() ? StubServer.ok(units(mine, "")) : unitList(unitId);
            case "/contact/queryAddedPrimaryUnits":
                return StubServer.ok(units(mine, ""));
            case "/contact/queryPrimaryUnits":
            case "/contact/searchPrimaryUnits":
                List<String> open = new ArrayList<>();
                for (JsonElement id : StubServer.data.getAsJsonArray("govPrimaryUnits")) {
                    if (!mine.contains(id.getAsString())) {
                        open.add(id.getAsString());
                    }
                }
                return StubServer.ok(units(open, StubServer.text(in, "keyword")));
            case "/contact/addPrimaryUnit":
                if (!StubServer.data.getAsJsonArray("govPrimaryUnits").contains(new JsonPrimitive(unitId))) {
                    return StubServer.fail(3001, "单位不存在");
                }
                if (mine.contains(unitId)) {
                    return StubServer.fail(3002, "该单位已添加");
                }
                mine.add(unitId);
                return StubServer.ok(new JsonPrimitive("ok"));
            case "/contact/deletePrimaryUnit":
                return mine.remove(unitId) ? StubServer.ok(new JsonPrimitive("ok")) : StubServer.fail(3003, "该单位未添加");
            case "/contact/search":
                return search(StubServer.text(in, "keyword"));
            case "/feedback/leaveMessage":
                if (unit(unitId) == null) {
                    return StubServer.fail(3001, "单位不存在");
                }
                if (StubServer.text(in, "content").trim().isEmpty()) {
                    return StubServer.fail(3004, "留言内容为空");
                }
                MESSAGES.add(in);
                return StubServer.ok(new JsonPrimitive("ok"));
            case "/feedback/addCallRecord":
                JsonObject unit = unit(unitId);
                for (JsonElement tel : unit == null || !unit.has("tels") ? new JsonArray() : unit.getAsJsonArray("tels")) {
                    if (StubServer.text(tel.getAsJsonObject(), "telId").equals(StubServer.text(in, "telId"))) {
                        CALL_RECORDS.add(in);
                        return StubServer.ok(new JsonPrimitive("ok"));
                    }
                }
                return StubServer.fail(3005, "电话不存在");
            default:
                return null;
        }
    }

    private static JsonObject unit(String unitId) {
        JsonElement unit = StubServer.data.getAsJsonObject("govUnits").get(unitId);
        return unit == null ? null : unit.getAsJsonObject();
    }

    /** The unit that lists unitId among its units, "" for none. */
    private static String parentOf(String unitId) {
        for (Map.Entry<String, JsonElement> entry : StubServer.data.getAsJsonObject("govUnits").entrySet()) {
            JsonObject unit = entry.getValue().getAsJsonObject();
            if (unit.has("units") && unit.getAsJsonArray("units").contains(new JsonPrimitive(unitId))) {
                return entry.getKey();
            }
        }
        return "";
    }

    /** {units} of the ids whose names hold the keyword. */
    private static JsonObject units(List<String> ids, String keyword) {
        JsonArray units = new JsonArray();
        for (String id : ids) {
            String name = StubServer.text(unit(id), "unitName");
            if (name.contains(keyword)) {
                JsonObject info = new JsonObject();
                info.addProperty("unitId", id);
                info.addProperty("unitName", name);
                info.addProperty("parentId", parentOf(id));
                units.add(info);
            }
        }
        JsonObject result = new JsonObject();
        result.add("units", units);
        return result;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static JsonArray users(List<String> feedIds) {
        JsonArray users = new JsonArray();
        for (String feedId : feedIds) {
            JsonObject user = new JsonObject();
            user.addProperty("feedId", feedId);
            users.add(user);
        }
        return users;
    }

    private static StubServer.Reply unitList(String unitId) {
        JsonObject unit = unit(unitId);
        if (unit == null) {
            return StubServer.fail(3001, "单位不存在");
        }
        JsonObject result = units(strings(unit, "units"), "");
        result.add("users", users(strings(unit, "users")));
        result.add("tels", unit.has("tels") ? unit.get("tels") : new JsonArray());
        return StubServer.ok(result);
    }

    /** The units (below the groups) and the staff whose names hold the keyword. */
    private static StubServer.Reply search(String keyword) {
        List<String> units = new ArrayList<>();
        List<String> staff = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : StubServer.data.getAsJsonObject("govUnits").entrySet()) {
                if (!parentOf(entry.getKey()).isEmpty()) {
                    units.add(entry.getKey());
                }
                for (String feedId : strings(entry.getValue().getAsJsonObject(), "users")) {
                    if (StubServer.text(StubServer.data.getAsJsonObject("cards").getAsJsonObject(feedId), "title").contains(keyword)) {
                        staff.add(feedId);
                    }
                }
            }
        }
        JsonObject result = units(units, keyword);
        result.add("users", users(staff));
        return StubServer.ok(result);
    }

    /** The cards of the colleagues on the user's company cards. */
    private static StubServer.Reply colleagues(String userId) {
        JsonObject cards = StubServer.data.getAsJsonObject("cards");
        JsonArray found = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : StubServer.data.getAsJsonObject("colleagues").entrySet()) {
            JsonObject company = cards.getAsJsonObject(entry.getKey());
            if (!userId.isEmpty() && userId.equals(StubServer.text(company, "userId")) && "2".equals(StubServer.text(company, "cardType"))) {
                for (JsonElement feedId : entry.getValue().getAsJsonArray()) {
                    found.add(cards.get(feedId.getAsString()));
                }
            }
        }
        return StubServer.ok(found);
    }
}
