// Stands in for the fair's forum services: the conference server's forum list, the app-config
// server's discovery banners, the group server (groups by number, a forum's page, the user's
// forums and posts) and the card server's joins, from the "forum" and "cards" of
// stub-data.json; it stores joins.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ForumStub implements StubServer.Part {
    private final Set<String> joins = ConcurrentHashMap.newKeySet();

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        JsonObject forum = StubServer.data.getAsJsonObject("forum");
        String userId = StubServer.text(in, "userId");
        switch (host + path) {
            case "conference.example/app/queryForumList":
                return StubServer.ok(forum.get("list"));
            case "api.appconfig.example/user/getListGroupFoundBanner":
                return StubServer.ok(forum.get("banners"));
            case "test-api.group.example/group/searchGroup":
                JsonArray found = new JsonArray();
                for (JsonElement group : forum.getAsJsonArray("groups")) {
                    if (in.getAsJsonArray("groupNoList").contains(group.getAsJsonObject().get("groupNo"))) {
                        found.add(group);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("list", found);
                return StubServer.ok(result);
            case "test-api.group.example/group/maxAspect":
                JsonObject group = group(StubServer.text(in, "groupFeedId"));
                return StubServer.ok(group == null ? JsonNull.INSTANCE : aspect(userId, group));
            case "test-api.group.example/group/myForums":
                JsonArray mine = new JsonArray();
                for (JsonElement each : forum.getAsJsonArray("groups")) {
                    JsonElement aspect = aspect(userId, each.getAsJsonObject());
                    if (!aspect.isJsonNull()) {
                        mine.add(aspect);
                    }
                }
                return StubServer.ok(mine);
            case "test-api.group.example/group/myPosts":
                JsonElement posts = forum.getAsJsonObject("posts").get(userId);
                return StubServer.ok(posts == null ? new JsonObject() : posts);
            case "test-api.group.example/group/forumMain":
                group = group(StubServer.text(in, "groupFeedId"));
                if (group == null) {
                    return StubServer.fail(3001, "论坛不存在");
                }
                JsonObject page = group.deepCopy();
                page.addProperty("inGroup", !aspect(userId, group).isJsonNull());
                return StubServer.ok(page);
            case "test-api.card.example/card/relationOfCard":
                group = group(StubServer.text(in, "toFeedId"));
                String card = StubServer.text(in, "fromFeedId");
                JsonArray own = FrameStub.cards(userId, "");
                if (card.isEmpty() && own.size() > 0) {
                    card = StubServer.text(own.get(0).getAsJsonObject(), "feedId");
                }
                if (group == null) {
                    return StubServer.fail(3001, "论坛不存在");
                } else if (!own.contains(StubServer.data.getAsJsonObject("cards").get(card))) {
                    return StubServer.fail(2001, "名片不存在");
                }
                joins.add(StubServer.text(group, "feedId") + ">" + card);
                return StubServer.ok(new JsonPrimitive("ok"));
            default:
                return null;
        }
    }

    private static JsonObject group(String feedId) {
        for (JsonElement group : StubServer.data.getAsJsonObject("forum").getAsJsonArray("groups")) {
            if (feedId.equals(StubServer.text(group.getAsJsonObject(), "feedId"))) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    /** The group with the user's card that is its member, or JSON null when the user is not in it. */
    private JsonElement aspect(String userId, JsonObject group) {
        for (JsonElement card : FrameStub.cards(userId, "")) {
            String feedId = StubServer.text(card.getAsJsonObject(), "feedId");
            if (group.getAsJsonArray("members").contains(new JsonPrimitive(feedId))
                    || joins.contains(StubServer.text(group, "feedId") + ">" + feedId)) {
                JsonObject aspect = new JsonObject();
                for (String key : new String[]{"feedId", "groupNo", "name", "groupLogo"}) {
                    aspect.add(key, group.get(key));
                }
                aspect.addProperty("cardFeedId", feedId);
                return aspect;
            }
        }
        return JsonNull.INSTANCE;
    }
}
