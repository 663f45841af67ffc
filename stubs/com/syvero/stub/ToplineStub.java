// Stands in for the interact server of the headlines: header modules, news pages and their like and
// comment counts, topics and trends, from stub-data.json's "topline"; it remembers the trends read.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.syvero.stub.StubServer.fail;
import static com.syvero.stub.StubServer.ok;
import static com.syvero.stub.StubServer.text;

class ToplineStub implements StubServer.Part {
    private static final String HOST = "test-api.interact.example";
    private final Set<String> readTrends = ConcurrentHashMap.newKeySet();

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if (!HOST.equals(host)) {
            return null;
        }
        JsonObject topline = StubServer.data.getAsJsonObject("topline");
        switch (path) {
            case "/topline/header":
                return ok(topline.get("header"));
            case "/interact/list":
                JsonArray all = topline.getAsJsonObject("lists").getAsJsonArray(text(in, "type"));
                int size = Integer.parseInt(text(in, "size"));
                int from = (Integer.parseInt(text(in, "page")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; all != null && i < Math.min(all.size(), from + size); i++) {
                    JsonObject item = new JsonObject();
                    item.add("trends", all.get(i));
                    page.add(item);
                }
                JsonObject result = new JsonObject();
                result.add("list", page);
                return ok(result);
            case "/interact/likeComment":
                JsonArray counts = new JsonArray();
                for (String id : text(in, "contentIds").split(",")) {
                    JsonObject news = news(topline, id);
                    if (news != null) {
                        counts.add(counts(news));
                    }
                }
                return ok(counts);
            case "/interact/newsDetail":
                JsonObject news = news(topline, text(in, "contentId"));
                return news == null ? fail(1004, "内容不存在") : ok(counts(news));
            case "/interact/topic":
                for (JsonElement e : topline.getAsJsonArray("topics")) {
                    JsonObject topic = e.getAsJsonObject();
                    if (text(topic, "subjectsId").equals(text(in, "subjectsId"))) {
                        JsonArray titles = new JsonArray();
                        for (JsonElement id : topic.getAsJsonArray("news")) {
                            titles.add(text(news(topline, id.getAsString()), "title"));
                        }
                        return ok(titled(text(topic, "topicName"), titles));
                    }
                }
                return fail(1006, "话题不存在");
            case "/trends/list":
                JsonArray texts = new JsonArray();
                for (JsonElement e : topline.getAsJsonArray("trends")) {
                    texts.add(text(e.getAsJsonObject(), "content"));
                    readTrends.add(text(e.getAsJsonObject(), "trendsId"));
                }
                return ok(titled("动态", texts));
            case "/trends/unread":
                int unread = 0;
                for (JsonElement e : topline.getAsJsonArray("trends")) {
                    unread += readTrends.contains(text(e.getAsJsonObject(), "trendsId")) ? 0 : 1;
                }
                JsonObject event = new JsonObject();
                event.addProperty("type", "1");
                event.addProperty("cornerCount", unread);
                event.addProperty("showIndicator", unread > 0);
                return ok(event);
            default:
                return new StubServer.Reply(null, null);
        }
    }

    /** The news item with the id, in any list. */
    private static JsonObject news(JsonObject topline, String id) {
        for (Map.Entry<String, JsonElement> list : topline.getAsJsonObject("lists").entrySet()) {
            for (JsonElement item : list.getValue().getAsJsonArray()) {
                if (id.equals(text(item.getAsJsonObject(), "contentId"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject counts(JsonObject news) {
        JsonObject counts = new JsonObject();
        counts.addProperty("contentId", text(news, "contentId"));
        counts.add("likeCount", news.get("likeCount"));
        counts.add("commentCount", news.get("commentCount"));
        return counts;
    }

    private static JsonObject titled(String title, JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("title", title);
        list.add("items", items);
        return list;
    }
}
