// Stands in for the card server: looks cards up by feed id, lists a user's cards, answers a card's
// page as a visiting card sees it, pages a card's trends and stores exchange requests, from the
// "cards" and "cardTrends" of stub-data.json.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class FrameStub implements StubServer.Part {
    private static final String HOST = "test-api.card.example";
    private final Set<String> exchanges = ConcurrentHashMap.newKeySet();

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if (!HOST.equals(host)) {
            return null;
        }
        switch (path) {
            case "/feed/obtainFeedList":
                JsonArray found = new JsonArray();
                for (JsonElement id : in.getAsJsonArray("feedIds")) {
                    JsonObject card = card(id.getAsString());
                    if (card != null) {
                        found.add(card);
                    }
                }
                return StubServer.ok(found);
            case "/card/myCards":
                return StubServer.ok(cards(StubServer.text(in, "userId"), StubServer.text(in, "cardType")));
            case "/card/relation":
                return StubServer.ok(new JsonPrimitive(relation(StubServer.text(in, "userId"), StubServer.text(in, "beVisitFeedId"))));
            case "/card/detail":
                return detail(StubServer.text(in, "visitFeedId"), StubServer.text(in, "beVisitFeedId"));
            case "/card/exchange":
                String visit = StubServer.text(in, "visitFeedId");
                String beVisit = StubServer.text(in, "beVisitFeedId");
                if (card(visit) == null || card(beVisit) == null) {
                    return StubServer.fail(2001, "名片不存在");
                }
                if (!exchanges.add(visit + ">" + beVisit)) {
                    return StubServer.fail(2002, "已发送过交换请求");
                }
                return StubServer.ok(new JsonPrimitive("ok"));
            case "/card/trends":
                JsonArray all = StubServer.data.getAsJsonObject("cardTrends").getAsJsonArray(StubServer.text(in, "feedId"));
                JsonArray page = new JsonArray();
                int size = Integer.parseInt(StubServer.text(in, "pageSize"));
                int from = (Integer.parseInt(StubServer.text(in, "pageNo")) - 1) * size;
                for (int i = from; all != null && i < all.size() && i < from + size; i++) {
                    page.add(all.get(i));
                }
                return StubServer.ok(page);
            default:
                return null;
        }
    }

    /** The user's cards, of the card type unless it is empty. */
    static JsonArray cards(String userId, String cardType) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : StubServer.data.getAsJsonObject("cards").asMap().values()) {
            JsonObject card = e.getAsJsonObject();
            if (!userId.isEmpty() && userId.equals(StubServer.text(card, "userId"))
                    && (cardType.isEmpty() || cardType.equals(StubServer.text(card, "cardType")))) {
                cards.add(card);
            }
        }
        return cards;
    }

    private static JsonObject card(String feedId) {
        JsonElement card = StubServer.data.getAsJsonObject("cards").get(feedId);
        return card == null ? null : card.getAsJsonObject();
    }

    private static boolean related(JsonObject one, JsonObject other) {
        String owner = StubServer.text(one, "userId");
        return !owner.isEmpty() && owner.equals(StubServer.text(other, "userId"))
                || one.getAsJsonArray("contacts").contains(other.get("feedId"))
                || other.getAsJsonArray("contacts").contains(one.get("feedId"));
    }

    /** The user's card related to the visited card, else the user's first card, else "". */
    private static String relation(String userId, String beVisitFeedId) {
        JsonObject beVisit = card(beVisitFeedId);
        String first = "";
        for (JsonElement e : StubServer.data.getAsJsonObject("cards").asMap().values()) {
            JsonObject card = e.getAsJsonObject();
            if (!userId.isEmpty() && userId.equals(StubServer.text(card, "userId"))) {
                if (beVisit != null && related(card, beVisit)) {
                    return StubServer.text(card, "feedId");
                }
                first = first.isEmpty() ? StubServer.text(card, "feedId") : first;
            }
        }
        return first;
    }

    /** The visited card with its relation to the visiting one; an empty visitor is a stranger. */
    private static StubServer.Reply detail(String visitFeedId, String beVisitFeedId) {
        JsonObject beVisit = card(beVisitFeedId);
        JsonObject visit = card(visitFeedId);
        if (beVisit == null || visit == null && !visitFeedId.isEmpty()) {
            return StubServer.fail(2001, "名片不存在");
        }
        JsonObject page = beVisit.deepCopy();
        page.addProperty("stranger", visit == null || !related(visit, beVisit));
        JsonObject blacklist = beVisit.getAsJsonObject("blacklist");
        page.addProperty("blacklistStatus", blacklist != null && blacklist.has(visitFeedId) ? blacklist.get(visitFeedId).getAsInt() : 0);
        page.addProperty("visitCommunicateStatus", StubServer.text(visit, "communicateStatus"));
        return StubServer.ok(page);
    }
}
