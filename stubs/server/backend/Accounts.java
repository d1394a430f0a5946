// Stand-in for the app's remote services: accounts, verification codes, settings sync, the launch image,
// feedback, push messages, activation stats and the self-update file, with state kept in memory.
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The account and sync endpoints; status 0 is success, 2000 a lost token, 2001 an unknown user. */
public class Accounts {
    /**
     * Serves the account, settings, feedback, push-message and update endpoints from in-memory
     * maps, with accounts first filled from the seed's users list. register() puts each handler
     * into server.routes, so no endpoint answers before it runs, and upload_avatar puts a further
     * route for the user's avatar each time it is called. A login stores a random token in tokens,
     * and every handler that needs an account finds it through the token parameter, answering
     * TOKEN_LOST when that token is unknown. send_vcode leaves a code in codes that register and
     * the password reset each remove once it matches, and the settings, watch-list, notify and
     * calendar handlers all write into the user's settings map that get_settings reads back.
     */
    static final int OK = 0, TOKEN_LOST = 2000, NOT_REGISTERED = 2001, WRONG_PASSWORD = 2002, WRONG_CODE = 2003, TAKEN = 2004;

    static final class User {
        String name;
        String password;
        boolean anonymous;
        String lastLogin = "null";
        final Map<String, Object> settings = new LinkedHashMap<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
    }

    private final BackendServer server;
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The last code sent to each phone number or e-mail address. */
    final Map<String, String> codes = new HashMap<>();
    /** Feedback of devices that have no account: by device id. */
    final Map<String, List<Map<String, Object>>> deviceFeedback = new HashMap<>();
    private final Random random = new Random();
    private int nextItemId = 1;

    @SuppressWarnings("unchecked")
    Accounts(BackendServer server) {
        this.server = server;
        // the registered accounts of the seed data
        for (Map<String, Object> seeded : (List<Map<String, Object>>) server.seed.getOrDefault("users", new ArrayList<>())) {
            User u = new User();
            u.name = (String) seeded.get("name");
            u.password = (String) seeded.get("password");
            users.put(u.name, u);
        }
    }

    void register() {
        server.routes.put("/v2/register.json.php", this::register);
        server.routes.put("/v2/login.json.php", this::login);
        server.routes.put("/v2/logout.json.php", r -> {
            User u = tokens.remove(r.param("token", ""));
            return status(u == null ? TOKEN_LOST : OK, u == null ? "登录已失效" : "已退出");
        });
        server.routes.put("/v2/send_vcode.json.php", this::sendCode);
        server.routes.put("/v2/password.json.php", this::password);
        server.routes.put("/v2/register_push.json.php", r -> status(user(r) == null ? TOKEN_LOST : OK, "ok"));
        server.routes.put("/v2/get_settings.json.php", this::getSettings);
        server.routes.put("/v2/update_settings.json.php", this::updateSettings);
        server.routes.put("/v2/stare_item2.json.php", this::stareItems);
        server.routes.put("/v2/stock_notify.json.php", this::stockNotify);
        server.routes.put("/v2/new_stock_strategy.json.php", this::newStockStrategy);
        server.routes.put("/v2/upload_avatar.json.php", this::uploadAvatar);
        server.routes.put("/m.php", r -> status(r.param("ver") == null ? 0 : 1, "ok"));
        server.routes.put("/launch_img.json.php", this::launchImage);
        server.routes.put("/feedback.json.php", this::feedback);
        server.routes.put("/feedback_content.json.php", this::feedbackHistory);
        server.routes.put("/v2/msg.json.php", this::message);
        server.routes.put("/update.json", this::update);
        server.routes.put("/update/update.json", this::update);
        BackendServer.Handler file = r -> {
            Path f = server.dataDir.resolve(r.path.substring(r.path.lastIndexOf('/') + 1));
            return Files.isRegularFile(f) ? Response.bytes(r.path.endsWith(".png") ? "image/png" : "application/octet-stream",
                    Files.readAllBytes(f)) : Response.notFound(r.path);
        };
        for (String f : new String[]{"launch_image", "update_file"}) {
            server.routes.put("/files/" + seed(f), file);
        }
    }

    /** The code last sent to an account, for a test to type in as a person reads it from the message. */
    public String codeSentTo(String account) {
        return codes.get(account);
    }

    String seed(String key) {
        return String.valueOf(server.seed.get(key));
    }

    static Response status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return Response.json(m);
    }

    User user(Request r) {
        return tokens.get(r.param("token", ""));
    }

    private Response register(Request r) {
        String name = r.param("username", "");
        if (name.isEmpty() || users.containsKey(name)) {
            return status(TAKEN, "用户已存在");
        }
        User u = new User();
        u.name = name;
        u.anonymous = "1".equals(r.param("is_anonymous"));
        if (!u.anonymous) {
            String code = codes.get(name);
            if (code == null || !code.equals(r.param("vcode"))) {
                return status(WRONG_CODE, "验证码错误");
            }
            codes.remove(name);
            u.password = r.param("password", "");
        }
        users.put(name, u);
        return status(OK, "注册成功");
    }

    private Response login(Request r) {
        User u = users.get(r.param("username", ""));
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null) {
            m.put("status", NOT_REGISTERED);
            m.put("msg", "用户未注册");
        } else if (!u.anonymous && !u.password.equals(r.param("password", ""))) {
            m.put("status", WRONG_PASSWORD);
            m.put("msg", "密码错误");
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
            m.put("status", OK);
            m.put("msg", "登录成功");
            m.put("token", token);
            m.put("last_login_time", u.lastLogin);
            // a new anonymous user is given the default watch list (the app uploads it) and is told so once
            m.put("has_default_stock", u.anonymous && "null".equals(u.lastLogin) ? 1 : 0);
            u.lastLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
        return Response.json(m);
    }

    private Response sendCode(Request r) {
        String account = r.param("account", "");
        boolean known = users.containsKey(account);
        // event 1000 asks a code to register a new account, 2001 one to reset a known account's password
        if (account.isEmpty() || known == "1000".equals(r.param("event"))) {
            return status(known ? TAKEN : NOT_REGISTERED, known ? "该账号已注册" : "该账号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("backend: verification code for " + account + " is " + code);
        return status(OK, "验证码已发送");
    }

    private Response password(Request r) {
        if ("2002".equals(r.param("event"))) {
            User u = user(r);
            if (u == null) {
                return status(TOKEN_LOST, "登录已失效");
            }
            if (u.password == null || !u.password.equals(r.param("old_password"))) {
                return status(WRONG_PASSWORD, "原密码错误");
            }
            u.password = r.param("password", "");
            return status(OK, "密码已修改");
        }
        String name = r.param("username", "");
        User u = users.get(name);
        if (u == null || u.anonymous) {
            return status(NOT_REGISTERED, "该账号未注册");
        }
        String code = codes.get(name);
        if (code == null || !code.equals(r.param("vcode"))) {
            return status(WRONG_CODE, "验证码错误");
        }
        codes.remove(name);
        u.password = r.param("password", "");
        return status(OK, "密码已重置");
    }

    /** An account's display name: its phone number or e-mail address with the middle masked (138****5678, a***@x.com). */
    static String nickName(String account) {
        if (account.matches("[0-9]{11}")) {
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        int at = account.indexOf('@');
        return at < 1 ? account : account.charAt(0) + account.substring(1, at).replaceAll(".", "*") + account.substring(at);
    }

    private Response getSettings(Request r) {
        User u = user(r);
        if (u == null) {
            return status(TOKEN_LOST, "登录已失效");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", u.name);
        data.put("display_name", u.anonymous ? "" : nickName(u.name));
        Object types = r.param("types") == null ? null : Json.parse(r.param("types"));
        for (Map.Entry<String, Object> e : u.settings.entrySet()) {
            if (!(types instanceof List) || ((List<?>) types).contains(e.getKey())) {
                Object value = e.getValue();
                if ("stare_items_type_2".equals(e.getKey()) && value instanceof List) {
                    // the watch list is kept as the app sends it, oldest first (item_order 1..n), and answered newest first
                    List<Object> newestFirst = new ArrayList<>((List<?>) value);
                    Collections.reverse(newestFirst);
                    value = newestFirst;
                }
                data.put(e.getKey(), value);
            }
        }
        if (!(types instanceof List) || ((List<?>) types).contains("new_stock_strategy")) {
            // no calendar is an explicit null: the app reads a missing one as a calendar without an expiry date
            data.putIfAbsent("new_stock_strategy", null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", data);
        return Response.json(m);
    }

    @SuppressWarnings("unchecked")
    private Response updateSettings(Request r) {
        User u = user(r);
        if (u == null) {
            return status(TOKEN_LOST, "登录已失效");
        }
        u.settings.putAll((Map<String, Object>) Json.parse(r.param("data", "{}")));
        return status(OK, "ok");
    }

    @SuppressWarnings("unchecked")
    private Response stareItems(Request r) {
        User u = user(r);
        if (u == null) {
            return status(TOKEN_LOST, "登录已失效");
        }
        String op = r.param("op", "");
        List<Map<String, Object>> sent = (List<Map<String, Object>>) Json.parse(r.param("data", "[]"));
        List<Object> details = new ArrayList<>();
        boolean reorder = "update".equals(op) && sent.size() > 1;
        for (Map<String, Object> item : sent) {
            String key = "2".equals(item.get("item_type")) ? "stare_items_type_2" : "stare_items";
            List<Map<String, Object>> list = (List<Map<String, Object>>) u.settings.computeIfAbsent(key, k -> new ArrayList<>());
            if (reorder) {
                list.clear();
                u.settings.put(key, list = new ArrayList<>());
                reorder = false;
            }
            Map<String, Object> old = find(list, item);
            boolean success = true;
            // the app names a bank item by the id it sent (the product id) and checks the answer against it
            boolean keepsId = item.get("id") instanceof Number && ((Number) item.get("id")).intValue() != 0;
            if ("add".equals(op)) {
                if (old != null) {
                    list.remove(old);
                }
                if (!keepsId) {
                    item.put("id", (double) nextItemId++);
                }
                list.add(item);
            } else if ("update".equals(op)) {
                if (old != null) {
                    list.set(list.indexOf(old), item);
                    item.put("id", old.get("id"));
                } else {
                    if (!keepsId) {
                        item.put("id", (double) nextItemId++);
                    }
                    list.add(item);
                }
            } else if ("delete".equals(op)) {
                success = old != null && list.remove(old);
            } else {
                success = false;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", old != null && !"add".equals(op) ? old.get("id") : item.get("id"));
            d.put("success", success);
            d.put("item_id", item.get("item_id"));
            details.add(d);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("details", details);
        return Response.json(m);
    }

    /** An item is known by its id when it has one, else by what it names. */
    private static Map<String, Object> find(List<Map<String, Object>> list, Map<String, Object> item) {
        Object id = item.get("id");
        boolean byId = id instanceof Number && ((Number) id).intValue() != 0;
        for (Map<String, Object> m : list) {
            if (byId ? id.equals(m.get("id")) : String.valueOf(item.get("item_id")).equals(String.valueOf(m.get("item_id")))) {
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Response stockNotify(Request r) {
        User u = user(r);
        if (u == null) {
            return status(TOKEN_LOST, "登录已失效");
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) u.settings.computeIfAbsent("stock_notify", k -> new ArrayList<>());
        list.removeIf(m -> r.param("uniq_key", "").equals(m.get("uniq_key")));
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("uniq_key", r.param("uniq_key"));
        for (String k : new String[]{"high_price", "low_price", "updown_percent", "new_notice"}) {
            n.put(k, Double.valueOf(r.param(k, "0")));
        }
        list.add(n);
        return status(OK, "ok");
    }

    private Response newStockStrategy(Request r) {
        User u = user(r);
        if (u == null) {
            return status(TOKEN_LOST, "登录已失效");
        }
        // the app sends the list's items without the outer brackets
        List<?> list = (List<?>) Json.parse("[" + r.param("data", "") + "]");
        u.settings.put("new_stock_strategy", list.isEmpty() ? null : list.get(0));
        return status(OK, "ok");
    }

    private Response uploadAvatar(Request r) {
        User u = user(r);
        if (u == null) {
            return status(TOKEN_LOST, "登录已失效");
        }
        byte[] jpeg = Base64.getDecoder().decode(r.param("avatar", ""));
        String path = "/files/avatar/" + Integer.toHexString(u.name.hashCode()) + ".jpg";
        server.routes.put(path, a -> Response.bytes("image/jpeg", jpeg));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("avatar", "https://" + r.headers.getOrDefault("host", "u.settings-api.example") + path);
        return Response.json(m);
    }

    private Response launchImage(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("url", "http://" + r.headers.getOrDefault("host", "d.cwealth.cn") + "/files/" + seed("launch_image"));
        m.put("version", seed("launch_version"));
        return Response.json(m);
    }

    private Response feedback(Request r) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return status(1, "内容不能为空");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("content", content);
        f.put("post_user", r.param("did", r.param("app_id", "")));
        f.put("time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        f.put("is_admin", 0);
        deviceFeedback.computeIfAbsent(r.param("did", ""), k -> new ArrayList<>()).add(f);
        return status(OK, "感谢您的反馈");
    }

    private Response feedbackHistory(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", deviceFeedback.getOrDefault(r.param("did", ""), new ArrayList<>()));
        return Response.json(m);
    }

    /** The newest push message after the id the device last saw (status 1: nothing new). */
    @SuppressWarnings("unchecked")
    private Response message(Request r) {
        int seen = r.intParam("id", 0);
        Map<String, Object> newest = null;
        for (Map<String, Object> msg : (List<Map<String, Object>>) server.seed.get("messages")) {
            if (((Number) msg.get("msg_id")).intValue() > seen) {
                newest = msg;
            }
        }
        if (newest == null) {
            return status(1, "");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("msg", Json.write(newest));
        return Response.json(m);
    }

    @SuppressWarnings("unchecked")
    private Response update(Request r) throws Exception {
        Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) server.seed.get("update"));
        byte[] apk = Files.readAllBytes(server.dataDir.resolve(seed("update_file")));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        m.put("md5sum", md5.toString());
        m.put("update_url", "http://" + r.headers.getOrDefault("host", "update.first-site.example") + "/files/" + seed("update_file"));
        return Response.json(m);
    }
}
