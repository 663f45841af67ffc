/*
 * Every public method ends in request(), which wraps the blocking send() in Observable.defer and
 * subscribes on Schedulers.io(). So no request goes out before a subscription, and each new
 * subscription sends it again. GET requests build their address from url() and query(), while POST
 * requests turn the body into JSON with the one shared Gson. Failures of the exchange and of the
 * parsing reach subscribers as RxError, which ToonServiceProxy turns into a code for its wrapper.
 * Callers observe the result on the main thread themselves.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Calls the app's servers over HTTP on an io thread. Every answer is an envelope
 * {"meta": {...}, "data": ...}: it arrives as the pair (MetaBean, data), where data is the text of
 * a string, or a JSON element whose toString() is its JSON text ("null" when there is none). A request that gets no answer
 * fails with RxError(TYPE_NETWORK, ErrorCodeUtil.NET_ERROR), one that is no envelope with
 * RxError(TYPE_SERVER, ErrorCodeUtil.DATA_ERROR), each with the user's message for its code.
 */
public class ToonServiceRxWrapper {
    private static final ToonServiceRxWrapper INSTANCE = new ToonServiceRxWrapper();
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds: 15 s to connect,
     * then 15 s for each read.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Shared by all calls, and Gson is thread-safe, which matters because requests run on io
     * threads.
     */
    private final Gson gson = new Gson();

    public static ToonServiceRxWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * GET domain + path; params (a map or a bean) become the query string. With an empty domain
     * the path is the whole URL; a domain without a scheme is reached over http.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(String domain, String path, Object params) {
        return addGetStringRequestWithHeader(domain, path, params, null);
    }

    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(String domain, String path, Object params, Map<String, String> header) {
        // The query goes after url(), so the scheme check looks only at domain + path.
        return request("GET", url(domain, path) + query(path, params), null, header);
    }

    /**
     * POST domain + path with the body as JSON.
     */
    public Observable<Pair<MetaBean, Object>> addPostStringRequest(String domain, String path, Object body) {
        return addPostJsonRequestWithHeader(domain, path, body, null);
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(String domain, String path, Object body) {
        return addPostJsonRequestWithHeader(domain, path, body, null);
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(String domain, String path, Object body, Map<String, String> header) {
        // A null body becomes "{}" rather than no body, so send() still writes a payload and sets
        // the JSON content type.
        return request("POST", url(domain, path), body == null ? "{}" : gson.toJson(body), header);
    }

    private static String url(String domain, String path) {
        String url = domain == null ? path : domain + path;
        return url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
    }

    private String query(String path, Object params) {
        if (params == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        // Maps and beans both go through Gson, so they give field names the same way. Params that
        // do not serialise to a JSON object make getAsJsonObject throw at call time, outside the
        // observable.
        JsonObject fields = gson.toJsonTree(params).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // Only primitives become pairs, so nested objects, arrays and JSON nulls are dropped.
            if (field.getValue().isJsonPrimitive()) {
                // For example, {a:"x y", b:2} gives "a=x+y&b=2", because URLEncoder turns a space
                // into +.
                query.append(query.length() == 0 ? "" : "&").append(encode(field.getKey()))
                        .append('=').append(encode(field.getValue().getAsString()));
            }
        }
        if (query.length() == 0) {
            return "";
        }
        // A path that already has a query, such as openTopicDetail's
        // "/interact/topic?subjectsId=...", is joined with & instead of a second ?.
        return (path.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String text) {
        try {
            // UTF-8 is always supported, so this catch only satisfies the checked
            // UnsupportedEncodingException.
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Observable<Pair<MetaBean, Object>> request(String method, String url, String body, Map<String, String> header) {
        return Observable.defer(() -> {
            String answer;
            try {
                answer = send(method, url, body, header);
            } catch (IOException e) {
                return Observable.<Pair<MetaBean, Object>>error(RxError.create(RxError.TYPE_NETWORK, ErrorCodeUtil.NET_ERROR, ErrorCodeUtil.getMessage(ErrorCodeUtil.NET_ERROR).userMessage));
            }
            try {
                // Unparsable text or a top level that is not an object throws a RuntimeException
                // here, which becomes DATA_ERROR.
                JsonObject envelope = new JsonParser().parse(answer).getAsJsonObject();
                // A missing "meta" yields a null MetaBean rather than an error, because Gson
                // returns null for a null tree.
                MetaBean meta = gson.fromJson(envelope.get("meta"), MetaBean.class);
                JsonElement data = envelope.get("data");
                // Primitive data become their text, so 5 gives "5". A missing data member becomes
                // JsonNull, while JSON null, objects and arrays stay as elements.
                Object second = data == null ? JsonNull.INSTANCE : data.isJsonPrimitive() ? data.getAsString() : data;
                return Observable.just(new Pair<>(meta, second));
            } catch (RuntimeException e) {
                return Observable.<Pair<MetaBean, Object>>error(RxError.create(RxError.TYPE_SERVER, ErrorCodeUtil.DATA_ERROR, ErrorCodeUtil.getMessage(ErrorCodeUtil.DATA_ERROR).userMessage));
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String send(String method, String url, String body, Map<String, String> header) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    if (entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode performs the exchange, and any status other than 200, 204 included,
            // is thrown as an IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                // All bytes are gathered before decoding, so a UTF-8 character split across two
                // reads stays whole.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every thrown exception alike.
            connection.disconnect();
        }
    }
}
