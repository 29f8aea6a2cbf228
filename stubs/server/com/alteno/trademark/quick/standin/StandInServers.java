// Stands in for the app's two servers, api.jisuapi.com (trademark search; enterprise search, query, changerecord,
// shareholder) and app-api.brand888.example (protocol config list, feedback), on 127.0.0.1:443, working on the
// invented records of the data file named by the system property standin.data.
package com.alteno.trademark.quick.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServers {
    // The state lives in system properties so that every Robolectric sandbox's copy of this class shares one server.
    private static final String STARTED = "standin.started", FEEDBACKS = "standin.feedbacks", FAIL = "standin.failNext";
    private static final String HOST = "https://app-api.brand888.example/";
    private static JsonObject data;

    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) return;
        try {
            serve();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers", e);
        }
        System.setProperty(STARTED, "1");
    }

    private static void serve() throws Exception {
        try (InputStream in = new FileInputStream(System.getProperty("standin.data"))) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", StandInServers::handle);
        // Started from a daemon thread, so the server's own thread is a daemon too and never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** The JSON bodies posted to feedback/add.json so far, oldest first. */
    public static List<String> feedbacks() {
        List<String> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(System.getProperty(FEEDBACKS, "[]")).getAsJsonArray()) list.add(e.getAsString());
        return list;
    }

    /** Makes the next request to this path answer HTTP 500. */
    public static void failNext(String path) {
        System.setProperty(FAIL, path);
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(path.equals("/trademark/search") ? text : ex.getRequestURI().getRawQuery());
        int code = 200;
        String reply;
        // A path set by failNext gets one HTTP 500, and the setting is then cleared; the real
        // servers have no such switch.
        if (path.equals(System.getProperty(FAIL))) {
            System.clearProperty(FAIL);
            code = 500;
            reply = "{\"msg\":\"server error\"}";
        } else if (path.endsWith("/protocol/config/getConfig.json")) {
            reply = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"protocolType\":1,\"protocolUrl\":\"" + HOST + "privacy.html\"},"
                    + "{\"protocolType\":2,\"protocolUrl\":\"" + HOST + "agreement.html\"}]}";
        } else if (path.endsWith("/feedback/add.json")) {
            synchronized (StandInServers.class) {
                JsonArray all = JsonParser.parseString(System.getProperty(FEEDBACKS, "[]")).getAsJsonArray();
                all.add(text);
                System.setProperty(FEEDBACKS, all.toString());
            }
            reply = "{\"code\":200,\"msg\":\"ok\",\"data\":null}";
        } else if (path.startsWith("/trademark/") || path.startsWith("/enterprise/")) {
            reply = jisu(path, q).toString();
        } else {
            code = 404;
            reply = "{\"msg\":\"not found\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject jisu(String path, Map<String, String> q) {
        // Only an empty or absent appkey is rejected here, so any non-empty key passes, while the
        // real service also rejects a key it does not know.
        if (q.getOrDefault("appkey", "").isEmpty()) return answer(101, "APPKEY为空或不存在", null);
        String keyword = q.getOrDefault("keyword", "");
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        if (path.equals("/trademark/search")) {
            for (JsonElement t : data.getAsJsonArray("trademarks")) {
                if (t.getAsJsonObject().get("name").getAsString().contains(keyword)) list.add(t);
            }
            return answer(0, "ok", page(list, q.get("pagenum"), q.get("pagesize")));
        }
        if (path.equals("/enterprise/search")) {
            for (JsonElement c : data.getAsJsonArray("companies")) {
                JsonObject basic = c.getAsJsonObject().getAsJsonObject("basic");
                if (!basic.get("name").getAsString().contains(keyword)) continue;
                JsonObject item = new JsonObject();
                for (String k : new String[]{"name", "creditno", "legalperson", "status", "regcapital", "startdate", "logo"}) item.add(k, basic.get(k));
                list.add(item);
            }
            return answer(0, "ok", page(list, q.get("page"), q.get("pagesize")));
        }
        JsonObject company = null;
        for (JsonElement c : data.getAsJsonArray("companies")) {
            if (c.getAsJsonObject().getAsJsonObject("basic").get("creditno").getAsString().equals(q.get("creditno"))) company = c.getAsJsonObject();
        }
        if (company == null) return answer(202, "企业不存在", null);
        switch (path) {
            case "/enterprise/query":
                result.add("basic", company.get("basic"));
                return answer(0, "ok", result);
            case "/enterprise/changerecord":
                if (company.getAsJsonArray("changerecord").size() == 0) return answer(0, "ok", null);
                result.add("changerecord", company.get("changerecord"));
                return answer(0, "ok", result);
            case "/enterprise/shareholder":
                result.add("executive", company.get("executive"));
                result.add("shareholder", company.get("shareholder"));
                return answer(0, "ok", result);
            default:
                return answer(201, "接口不存在", null);
        }
    }

    /** The jisuapi envelope; an absent result is sent as "result":"". */
    private static JsonObject answer(int status, String msg, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (result == null) o.addProperty("result", "");
        else o.add("result", result);
        return o;
    }

    private static JsonObject page(JsonArray all, String page, String size) {
        int p = page == null ? 1 : Integer.parseInt(page), n = size == null ? 20 : Integer.parseInt(size);
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(all.size(), p * n); i++) list.add(all.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.add("list", list);
        return result;
    }

    private static Map<String, String> params(String raw) throws java.io.UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
