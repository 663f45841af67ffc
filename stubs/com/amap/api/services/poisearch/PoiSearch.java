// Stand-in for AMap's search SDK, a remote service: the place search goes to the stub server
// (http://poi.amap.example/place/around, see JjhStub) on a thread of its own, and its answer comes
// to the listener on the main thread with code 1000, or the server's error code, or 1804 when no
// answer came.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    private static final int OK = 1000;
    private static final int NO_ANSWER = 1804;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context goes unused in this stub, while AMap's search reads the app's API key from the
     * manifest through it.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Uri.Builder url = Uri.parse("http://poi.amap.example/place/around").buildUpon()
                .appendQueryParameter("keyword", query.keyword).appendQueryParameter("type", query.type)
                .appendQueryParameter("city", query.city).appendQueryParameter("pageNum", String.valueOf(query.pageNum))
                .appendQueryParameter("pageSize", String.valueOf(query.pageSize))
                .appendQueryParameter("distanceSort", String.valueOf(query.distanceSort));
        if (bound != null) {
            url.appendQueryParameter("lat", String.valueOf(bound.center.getLatitude()))
                    .appendQueryParameter("lng", String.valueOf(bound.center.getLongitude()))
                    .appendQueryParameter("radius", String.valueOf(bound.radius));
        }
        new Thread(() -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            int code;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
                code = answer.getAsJsonObject("meta").get("code").getAsInt();
                if (code == 0) {
                    code = OK;
                    for (JsonElement e : answer.getAsJsonArray("data")) {
                        JsonObject poi = e.getAsJsonObject();
                        pois.add(new PoiItem(poi.get("title").getAsString(), poi.get("snippet").getAsString(),
                                new LatLonPoint(poi.get("lat").getAsDouble(), poi.get("lng").getAsDouble())));
                    }
                }
            } catch (Exception e) {
                code = NO_ANSWER;
            }
            final int rCode = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(rCode == OK ? new PoiResult(query, pois) : null, rCode);
                }
            });
        }, "poi-search").start();
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageNum;
        int pageSize = 20;
        boolean distanceSort;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This stub never calls it because it has no search by id; AMap's search calls it with the
         * answer to searchPOIIdAsyn.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
