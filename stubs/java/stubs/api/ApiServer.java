// Stand-in for the app's HTTP API (Global.BASE_URL), a server that can't be had here: the same
// endpoints, all POST with form parameters, answering {"code": 0, "msg": "ok", "data": …} or
// {"code": n, "msg": "why"}. Users, sessions, cycle configs and recorded days live in memory;
// quotes and the newest Android release come from stubs/data. The session token travels in a
// "token" header.
package stubs.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private static final List<String> NUMBER_KEYS = List.of("continued", "safed", "ceased", "appNotify");
    private static final List<String> CONFIG_KEYS = List.of("titleKey", "continued", "safed", "ceased", "appNotify", "eatTime");

    /** The newest Android release that /check/android/version answers with. */
    public final JSONObject version;
    private final JSONArray quotes;
    private final HttpServer server;
    private final Map<String, JSONObject> usersByPhone = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<Integer, JSONObject> configs = new HashMap<>();
    private final Map<Integer, List<JSONObject>> dates = new HashMap<>();
    private int nextId = 1;

    public ApiServer(int port, Path dataDir) throws IOException {
        version = JSON.parseObject(Files.readString(dataDir.resolve("version.json")));
        quotes = JSON.parseArray(Files.readString(dataDir.resolve("quotes.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ApiServer(port, Path.of(args.length > 1 ? args[1] : "stubs/data")).start();
        System.out.println("API stand-in on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                answer = ok(route(path, params, exchange.getRequestHeaders().getFirst("token")));
            }
        } catch (ApiError e) {
            answer = new JSONObject().fluentPut("code", e.code).fluentPut("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer = new JSONObject().fluentPut("code", 400).fluentPut("msg", "参数错误: " + e.getMessage());
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> params, String token) {
        switch (path) {
            case "/check/android/version":
                return version;
            case "/quotes":
                return quoteOfToday();
            case "/login/jg":
                return login(params.get("loginToken"));
        }
        if (!path.startsWith("/auth/")) {
            throw new ApiError(404, "接口不存在");
        }
        JSONObject user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        int userId = user.getIntValue("id");
        switch (path) {
            case "/auth/user/logoff":
                if (!user.getString("phone").equals(params.get("mobile"))) {
                    throw new ApiError(1, "手机号码与当前账号不符");
                }
                usersByPhone.remove(user.getString("phone"));
                sessions.values().removeIf(u -> u.getIntValue("id") == userId);
                configs.remove(userId);
                dates.remove(userId);
                return "注销成功";
            case "/auth/cycle/config/get":
                return configs.computeIfAbsent(userId, id -> newConfig(id, params));
            case "/auth/cycle/config/update":
                return updateConfig(userId, params.get("key"), params.get("value"));
            case "/auth/date/list":
                return dates.getOrDefault(userId, List.of());
            case "/auth/date/saveDates":
                List<JSONObject> saved = new ArrayList<>();
                String text = params.getOrDefault("dates", "");
                long now = System.currentTimeMillis() / 1000;
                for (Object date : text.isEmpty() ? new JSONArray() : JSON.parseArray(text)) {
                    saved.add(new JSONObject().fluentPut("created_at", now).fluentPut("date", date.toString()));
                }
                dates.put(userId, saved);
                return "保存成功";
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    /** The login token names the phone number it signed in; that number's user, new or known, gets a session. */
    private JSONObject login(String loginToken) {
        if (loginToken == null || !loginToken.matches("jv:\\d{11}")) {
            throw new ApiError(1, "一键登录凭证无效");
        }
        String phone = loginToken.substring(3);
        JSONObject user = usersByPhone.computeIfAbsent(phone, p -> new JSONObject()
                .fluentPut("id", nextId++).fluentPut("phone", p).fluentPut("status", 1).fluentPut("avatar", "")
                .fluentPut("username", p.substring(0, 3) + "****" + p.substring(7)));
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JSONObject answer = new JSONObject();
        for (String key : List.of("avatar", "id", "status", "username")) {
            answer.put(key, user.get(key));
        }
        return answer.fluentPut("token", token);
    }

    private static JSONObject newConfig(int userId, Map<String, String> params) {
        JSONObject config = new JSONObject().fluentPut("id", userId).fluentPut("user_id", userId)
                .fluentPut("callNotify", 0).fluentPut("smsNotify", 0);
        for (String key : CONFIG_KEYS) {
            String value = params.get(key);
            if (value == null) {
                throw new ApiError(1, "缺少参数 " + key);
            }
            config.put(key, NUMBER_KEYS.contains(key) ? (Object) Integer.parseInt(value) : value);
        }
        return config;
    }

    private String updateConfig(int userId, String key, String value) {
        JSONObject config = configs.get(userId);
        if (config == null) {
            throw new ApiError(1, "尚无周期配置");
        }
        if (!CONFIG_KEYS.contains(key) || value == null) {
            throw new ApiError(1, "无法修改 " + key);
        }
        config.put(key, NUMBER_KEYS.contains(key) ? (Object) Integer.parseInt(value) : value);
        return "修改成功";
    }

    private JSONObject quoteOfToday() {
        LocalDate today = LocalDate.now();
        JSONObject quote = (JSONObject) quotes.getJSONObject((int) (today.toEpochDay() % quotes.size())).clone();
        return quote.fluentPut("date", today.toString()).fluentPut("created_at", today + " 00:00:00");
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("data", data);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
