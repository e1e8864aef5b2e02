// Stand-in for the installation's cloud server and the camera cloud (servers that command valves and
// cameras): a loopback HTTP server answering the app's form posts from cloud-data.json and its own state.
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> DIRECTIONS = Arrays.asList("Up", "Down", "Left", "Right", "ZoomIn", "ZoomOut");

    private final Gson gson = new Gson();
    private final JsonObject data; // users, devices, readings, charts, camera accounts; changed by requests
    private final Map<String, JsonObject> sessions = new HashMap<>(); // JSESSIONID -> user
    private final Map<String, JsonObject> tokens = new HashMap<>(); // camera token -> camera account
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    public CloudServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(CloudServer.class.getResourceAsStream("/cloudstub/cloud-data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        CloudServer s = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        s.start();
        System.out.println("Cloud stand-in at http://127.0.0.1:" + s.getPort() + "/ (Ctrl+C to stop)");
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JsonElement answer;
        synchronized (this) {
            answer = route(ex.getRequestURI().getPath(), p);
        }
        byte[] out = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> p) {
        switch (path) {
            case "/cloud/a/login":
                return login(p);
            case "/cloud/a/sys/user/api/resetPwdByPad":
                return resetPassword(p);
            case "/cloud/a/sys/user/info":
            case "/cloud/a/circle/message/list":
            case "/cloud/a/iot/compositeSwitch/list":
            case "/cloud/a/iot/compositeSwitch/dispatchOrders":
            case "/cloud/a/iot/reactorStat/deviceState":
            case "/cloud/a/iot/checkDevice/realTimeMonitor":
            case "/cloud/a/iot/reactorStat/temperatureReport":
                JsonObject user = sessions.get(p.get("__sid"));
                return user == null ? result(false, "会话已过期，请重新登录") : cloud(path, user, p);
            case "/camera/userToken":
                return userToken(p.get("phone"));
            case "/camera/channelList":
            case "/camera/controlPTZ":
            case "/camera/queryRecordNum":
                JsonObject account = tokens.get(p.get("token"));
                return account == null ? code(-1, "token无效", null) : camera(path, account, p);
            default:
                return null; // 404
        }
    }

    /** The user with this login name and MD5 password, or null. */
    private JsonObject user(String loginName, String passwordMd5) {
        JsonObject u = find(data.getAsJsonArray("users"), "loginName", loginName);
        return u != null && u.get("passwordMd5").getAsString().equalsIgnoreCase(passwordMd5) ? u : null;
    }

    private JsonElement login(Map<String, String> p) {
        JsonObject u = user(p.get("username"), p.get("password"));
        if (u == null) {
            return result(false, "用户名或密码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        JsonObject body = new JsonObject();
        body.addProperty("JSESSIONID", sid);
        body.add("id", u.get("id"));
        JsonObject r = result(true, "登录成功");
        r.add("body", body);
        return r;
    }

    private JsonElement resetPassword(Map<String, String> p) {
        JsonObject u = user(p.get("loginName"), p.get("password"));
        if (u == null) {
            return result(false, "原密码错误");
        }
        String md5 = p.get("newPassword");
        if (md5 == null || md5.isEmpty()) {
            return result(false, "新密码不能为空");
        }
        u.addProperty("passwordMd5", md5.toLowerCase());
        return result(true, "密码修改成功");
    }

    private JsonElement cloud(String path, JsonObject user, Map<String, String> p) {
        switch (path) {
            case "/cloud/a/sys/user/info":
                JsonArray profile = new JsonArray();
                JsonObject u = find(data.getAsJsonArray("users"), "id", p.get("id"));
                if (u != null) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "name", "companyName", "photo"}) {
                        o.add(k, u.get(k));
                    }
                    profile.add(o);
                }
                return profile;
            case "/cloud/a/circle/message/list":
                return user.has("messages") ? user.get("messages") : new JsonArray();
            case "/cloud/a/iot/compositeSwitch/list":
                return data.get("devices");
            case "/cloud/a/iot/compositeSwitch/dispatchOrders":
                JsonObject device = find(data.getAsJsonArray("devices"), "sn", p.get("deviceId"));
                if (device == null) {
                    return result(false, "设备不存在");
                }
                String opening = p.get("opening");
                if (!"0".equals(opening) && !"1".equals(opening)) {
                    return result(false, "开度无效");
                }
                try {
                    JsonParser.parseString(p.get("body")).getAsJsonObject(); // the body goes on to the device as JSON
                } catch (RuntimeException e) {
                    return result(false, "指令格式无效");
                }
                device.addProperty("opening", opening);
                return result(true, "指令已下发");
            case "/cloud/a/iot/reactorStat/deviceState":
                JsonObject state = data.getAsJsonObject("deviceState").deepCopy();
                state.add("electricValves1", opening("5CCF7FD6E502"));
                state.add("electricValves2", opening("5CCF7FD6E501"));
                state.add("electricValves3", opening("5CCF7FD6E503"));
                JsonObject r = result(true, "获取成功");
                r.add("data", state);
                return r;
            case "/cloud/a/iot/checkDevice/realTimeMonitor":
                JsonObject body = new JsonObject();
                body.add("data", data.get("realTimeMonitor"));
                JsonObject monitor = result(true, "获取成功");
                monitor.add("body", body);
                return monitor;
            default: // temperatureReport
                return data.get("chart");
        }
    }

    private JsonElement opening(String sn) {
        return find(data.getAsJsonArray("devices"), "sn", sn).get("opening");
    }

    private JsonElement userToken(String phone) {
        JsonObject account = find(data.getAsJsonArray("cameraAccounts"), "phone", phone);
        if (account == null) {
            return code(-1, "账号未注册", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return code(0, "获取成功", d);
    }

    private JsonElement camera(String path, JsonObject account, Map<String, String> p) {
        JsonObject d = new JsonObject();
        if (path.equals("/camera/channelList")) {
            d.add("channels", account.get("channels"));
            return code(0, "获取成功", d);
        }
        String uuid = p.get("uuid");
        JsonObject channel = find(account.getAsJsonArray("channels"), "uuid", uuid);
        if (channel == null) {
            return code(-1, "通道不存在", null);
        }
        if (path.equals("/camera/controlPTZ")) {
            String state = channel.get("state").getAsString();
            String op = p.get("operation");
            if (!"Online".equals(state)) {
                return code(-1, "Offline".equals(state) ? "设备离线" : "设备升级中", null);
            }
            if (!"Stop".equals(op) && !("Move".equals(op) && DIRECTIONS.contains(p.get("direction")))) {
                return code(-1, "云台指令无效", null);
            }
            if (!"Short".equals(p.get("duration")) && !"Long".equals(p.get("duration"))) {
                return code(-1, "持续时间无效", null);
            }
            d.addProperty("uuid", uuid);
            d.addProperty("operation", op);
            return code(0, "云台指令已执行", d);
        }
        LocalDateTime begin;
        LocalDateTime end;
        try {
            begin = LocalDateTime.parse(p.get("beginTime"), TIME);
            end = LocalDateTime.parse(p.get("endTime"), TIME);
        } catch (RuntimeException e) {
            return code(-1, "时间格式错误", null);
        }
        int count = 0;
        for (JsonElement e : account.getAsJsonArray("records")) {
            JsonObject rec = e.getAsJsonObject();
            LocalDateTime t = LocalDate.now().minusDays(rec.get("daysAgo").getAsInt())
                    .atTime(LocalTime.parse(rec.get("time").getAsString()));
            if (rec.get("uuid").getAsString().equals(uuid) && !t.isBefore(begin) && !t.isAfter(end)) {
                count++;
            }
        }
        d.addProperty("count", count);
        return code(0, "查询成功", d);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject result(boolean success, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject code(int code, String msg, JsonObject d) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", d);
        return r;
    }
}
