// Stand-in for the app's remote services: the stock forum ("guba") — the forum home (hot bars, the
// user's bars, today's hot posts), bar search, and the forum vendor's post list, hot list, post page
// and reply list, plus the users' avatar images — from the seed in data/forum.json.
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Our own paths answer status 0 (1 when a search finds nothing); the vendor's paths answer rc 1 on
 * success and rc 0 with a message in "me" for an unknown bar. Post and reply times are counted back
 * from the moment the stand-in started, so lists keep their order and stay fresh.
 */
public class Forum {
    /**
     * Serves every route from the seed in forum.json alone, read once in the constructor, so no
     * request adds or changes a bar, post or reply, unlike a live forum whose lists change as
     * users post. The routes only exist once register has run, and register also needs avatar0.png
     * to avatar3.png in the data folder.
     */
    private final BackendServer server;
    private final Map<String, Object> seed;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> bars = new ArrayList<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final long started = System.currentTimeMillis();
    private byte[][] avatars;

    @SuppressWarnings("unchecked")
    Forum(BackendServer server) throws Exception {
        this.server = server;
        this.seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(server.dataDir.resolve("forum.json")), StandardCharsets.UTF_8));
        for (Map<String, Object> u : (List<Map<String, Object>>) seed.get("users")) {
            users.put((String) u.get("user_id"), u);
        }
        bars.addAll((List<Map<String, Object>>) seed.get("bars"));
        posts.addAll((List<Map<String, Object>>) seed.get("posts"));
    }

    void register() throws Exception {
        server.routes.put("/guba_index.json.php", this::index);
        server.routes.put("/guba_search.json.php", this::search);
        server.routes.put("/v3/read/Custom/Mobie/ArticleList.aspx", r -> articles(r, false));
        server.routes.put("/v3/read/Article/Post/HotArticleList.aspx", r -> articles(r, true));
        server.routes.put("/v3/read/Article/Html/ArticleContent.aspx", this::article);
        server.routes.put("/v3/read/Article/Reply/MainPostReplyList.aspx", this::replies);
        // Each known user's avatar is one of these four fixed PNGs, picked by floorMod of the id's
        // hash, rather than a picture of that user. Two users can therefore share an image, and a
        // user id not in the seed has no avatar route at all.
        avatars = new byte[4][];
        for (int i = 0; i < avatars.length; i++) {
            avatars[i] = Files.readAllBytes(server.dataDir.resolve("avatar" + i + ".png"));
        }
        // avatars are fetched by user id: /qface/<user_id>/120
        for (String id : users.keySet()) {
            byte[] png = avatars[Math.floorMod(id.hashCode(), avatars.length)];
            server.routes.put("/qface/" + id + "/120", r -> Response.bytes("image/png", png));
        }
    }

    // ------------------------------------------------------------------ helpers

    private String time(Object minutesAgo) {
        long t = started - (long) (((Number) minutesAgo).doubleValue() * 60000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    private Map<String, Object> bar(String key) {
        if (key == null) {
            return null;
        }
        for (Map<String, Object> b : bars) {
            if (key.equalsIgnoreCase((String) b.get("uniq_key")) || key.equals(b.get("code")) || key.equals(b.get("id"))) {
                return b;
            }
        }
        return null;
    }

    private List<Map<String, Object>> postsOf(Map<String, Object> bar) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            if (bar.get("uniq_key").equals(p.get("uniq_key"))) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> post(String id) {
        for (Map<String, Object> p : posts) {
            if (String.valueOf(((Number) p.get("post_id")).longValue()).equals(id)) {
                return p;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments(Map<String, Object> post) {
        return (List<Map<String, Object>>) post.get("comments");
    }

    /** Minutes since the last activity on a post: its newest reply, else its publication. */
    private static double lastActivity(Map<String, Object> p) {
        double last = ((Number) p.get("age_min")).doubleValue();
        for (Map<String, Object> c : comments(p)) {
            last = Math.min(last, ((Number) c.get("age_min")).doubleValue());
        }
        return last;
    }

    private static int clicks(Map<String, Object> p) {
        return ((Number) p.get("post_click_count")).intValue();
    }

    private static double heat(Map<String, Object> p) {
        return clicks(p) + 50.0 * comments(p).size();
    }

    private Map<String, Object> user(String id) {
        Map<String, Object> u = new LinkedHashMap<>();
        Map<String, Object> known = id == null || id.isEmpty() ? null : users.get(id);
        u.put("user_id", known == null ? "" : id);
        u.put("user_name", known == null ? "" : known.get("user_name"));
        u.put("user_nickname", known == null ? "" : known.get("user_nickname"));
        u.put("user_influ_level", known == null ? 0 : known.get("user_influ_level"));
        u.put("user_is_majia", known != null && Boolean.TRUE.equals(known.get("user_is_majia")));
        u.put("user_age", known == null ? "" : known.get("user_age"));
        return u;
    }

    private String avatarUrl(String userId) {
        return userId == null || userId.isEmpty() ? "" : seed.get("avatar_base") + userId + "/120";
    }

    private static String plain(String html) {
        return html.replaceAll("<br\\s*/?>", " ").replaceAll("<[^>]+>", "");
    }

    private static int posInt(Request r, String name, int fallback) {
        int v = r.intParam(name, fallback);
        return v > 0 ? v : fallback;
    }

    // ------------------------------------------------------------------ our own paths

    /** A bar as GuBaItem (hot and user lists) or as SearchResult: same field names. */
    private Map<String, Object> barItem(Map<String, Object> b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uniq_key", b.get("uniq_key"));
        m.put("id", b.get("id"));
        m.put("guba_id", b.get("guba_id"));
        m.put("name", b.get("name"));
        m.put("code", b.get("code"));
        m.put("family", b.get("family"));
        m.put("prd_type", b.get("prd_type"));
        m.put("fans_count", String.valueOf(((Number) b.get("fans_count")).longValue()));
        List<Map<String, Object>> ps = postsOf(b);
        m.put("posts_count", String.valueOf(ps.size()));
        double last = Double.MAX_VALUE;
        for (Map<String, Object> p : ps) {
            last = Math.min(last, lastActivity(p));
        }
        m.put("last_modified", ps.isEmpty() ? "" : time(last));
        return m;
    }

    /** /guba_index.json.php keys (comma-separated uniq_keys of the watch list) -> GuBaItemRaw. */
    private Response index(Request r) {
        List<Object> mine = new ArrayList<>();
        for (String key : r.param("keys", "").split(",")) {
            Map<String, Object> b = bar(key.trim());
            if (b != null) {
                mine.add(barItem(b));
            } else if (!key.trim().isEmpty()) {
                Map<String, Object> other = stockBar(key.trim());
                if (other != null) {
                    mine.add(other);
                }
            }
        }
        List<Map<String, Object>> hotBars = new ArrayList<>(bars);
        hotBars.sort(Comparator.comparingDouble((Map<String, Object> b) -> -((Number) b.get("fans_count")).doubleValue()));
        List<Object> hot = new ArrayList<>();
        for (Map<String, Object> b : hotBars.subList(0, Math.min(10, hotBars.size()))) {
            hot.add(barItem(b));
        }
        List<Map<String, Object>> hotPosts = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            // today's hot posts: published within the last day, pinned rules posts left out
            if (((Number) p.get("age_min")).doubleValue() < 24 * 60 && ((Number) p.get("post_top_status")).intValue() == 0) {
                hotPosts.add(p);
            }
        }
        hotPosts.sort(Comparator.comparingDouble(p -> -heat(p)));
        List<Object> today = new ArrayList<>();
        for (Map<String, Object> p : hotPosts.subList(0, Math.min(10, hotPosts.size()))) {
            today.add(hotItem(p));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hot", hot);
        data.put("user_stare", mine);
        data.put("hot_item", today);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("data", data);
        return Response.json(m);
    }

    /** A watched stock that has no seeded bar gets an empty bar, named from the market stand-in. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> stockBar(String key) {
        // A watched stock with no seeded bar always shows zero fans, zero posts and an empty
        // last_modified here. Its name comes only from whatever handler is registered for
        // /stock_detail.json.php when the request arrives; without that handler, or for a key
        // shorter than 3 characters, the stock is left out of user_stare.
        BackendServer.Handler h = server.routes.get("/stock_detail.json.php");
        if (h == null || key.length() < 3) {
            return null;
        }
        try {
            Request q = new Request();
            q.method = "GET";
            q.path = "/stock_detail.json.php";
            q.params.put("action", "current");
            q.params.put("type", "detail");
            q.params.put("uniq_key", key);
            Response answer = h.handle(q);
            Object parsed = Json.parse(new String(answer.body, StandardCharsets.UTF_8));
            Map<String, Object> d = parsed instanceof Map && ((Map<String, Object>) parsed).get("data") instanceof Map
                    ? (Map<String, Object>) ((Map<String, Object>) parsed).get("data") : null;
            if (answer.code != 200 || d == null || d.get("name") == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uniq_key", key);
            m.put("id", key);
            m.put("guba_id", key.substring(2));
            m.put("name", d.get("name"));
            m.put("code", key.substring(2));
            m.put("family", key.substring(0, 2));
            m.put("prd_type", d.get("prd_type") != null ? d.get("prd_type") : "s");
            m.put("fans_count", "0");
            m.put("posts_count", "0");
            m.put("last_modified", "");
            return m;
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, Object> hotItem(Map<String, Object> p) {
        Map<String, Object> b = bar((String) p.get("uniq_key"));
        String userId = (String) p.get("user_id");
        Map<String, Object> u = userId.isEmpty() ? null : users.get(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uniq_key", b.get("uniq_key"));
        m.put("id", String.valueOf(((Number) p.get("post_id")).longValue()));
        m.put("post_id", String.valueOf(((Number) p.get("post_id")).longValue()));
        m.put("guba_id", b.get("guba_id"));
        m.put("name", b.get("name"));
        m.put("code", b.get("code"));
        m.put("family", b.get("family"));
        m.put("prd_type", b.get("prd_type"));
        m.put("title", p.get("post_title"));
        String text = plain((String) p.get("post_content"));
        m.put("abstracts", text.length() > 60 ? text.substring(0, 60) + "…" : text);
        m.put("user_avatar", avatarUrl(userId));
        m.put("user_nickname", u == null ? p.get("post_ip") : u.get("user_nickname"));
        m.put("user_level", u == null || Boolean.TRUE.equals(u.get("user_is_majia")) ? -1 : u.get("user_influ_level"));
        m.put("post_time", time(p.get("age_min")));
        m.put("last_reply_time", time(lastActivity(p)));
        m.put("like_count", p.get("like_count"));
        m.put("reply_count", comments(p).size());
        m.put("view_count", clicks(p));
        m.put("provider", "guba");
        m.put("type", "guba");
        m.put("status", "1");
        m.put("url", "");
        return m;
    }

    /** /guba_search.json.php keyword -> SearchResultRaw: bars whose name, code, key or initials hold the keyword. */
    private Response search(Request r) {
        String keyword = r.param("keyword", "");
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Map<String, Object> b : bars) {
                if (((String) b.get("name")).toLowerCase(Locale.ROOT).contains(k) || ((String) b.get("code")).contains(k)
                        || ((String) b.get("uniq_key")).contains(k) || ((String) b.get("pinyin")).startsWith(k)) {
                    found.add(barItem(b));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", found.isEmpty() ? 1 : 0);
        m.put("keyword", keyword);
        m.put("data", found);
        return Response.json(m);
    }

    // ------------------------------------------------------------------ the forum vendor's paths

    private static Response rc(int rc, String me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rc", rc);
        m.put("me", me);
        m.put("re", new ArrayList<>());
        return Response.json(m);
    }

    private Map<String, Object> topic(Map<String, Object> p) {
        Map<String, Object> b = bar((String) p.get("uniq_key"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("post_id", ((Number) p.get("post_id")).longValue());
        m.put("post_type", p.get("post_type"));
        m.put("post_top_status", p.get("post_top_status"));
        m.put("post_title", p.get("post_title"));
        m.put("post_content", p.get("post_content"));
        m.put("post_ip", p.get("post_ip"));
        m.put("post_comment_count", comments(p).size());
        m.put("post_click_count", clicks(p));
        m.put("post_user", user((String) p.get("user_id")));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("stockbar_name", b.get("name") + "吧");
        g.put("stockbar_external_code", b.get("uniq_key"));
        m.put("post_guba", g);
        m.put("post_publish_time", time(p.get("age_min")));
        m.put("post_last_time", time(lastActivity(p)));
        return m;
    }

    /**
     * ArticleList.aspx (hot=false) and HotArticleList.aspx (hot=true): code (the bar's uniq_key or
     * stock code), sorttype (1: last reply first, else newest post first), ps, p (from 1) -> GuBaTopicItemRaw.
     * The plain list puts pinned posts first; the hot list orders by reads and replies.
     */
    private Response articles(Request r, boolean hot) {
        Map<String, Object> b = bar(r.param("code"));
        if (b == null) {
            return rc(0, "股吧不存在");
        }
        List<Map<String, Object>> list = postsOf(b);
        if (hot) {
            list.sort(Comparator.comparingDouble(p -> -heat(p)));
        } else {
            boolean byReply = "1".equals(r.param("sorttype", "1"));
            list.sort(Comparator.comparingInt((Map<String, Object> p) -> -((Number) p.get("post_top_status")).intValue())
                    .thenComparingDouble(p -> byReply ? lastActivity(p) : ((Number) p.get("age_min")).doubleValue()));
        }
        int ps = posInt(r, "ps", 20), page = posInt(r, "p", 1);
        List<Object> re = new ArrayList<>();
        for (int i = (page - 1) * ps; i < list.size() && i < page * ps; i++) {
            re.add(topic(list.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rc", 1);
        m.put("me", "");
        m.put("count", list.size());
        m.put("stockbar_fans_count", ((Number) b.get("fans_count")).intValue());
        m.put("re", re);
        return Response.json(m);
    }

    /** ArticleContent.aspx postid -> the post as an HTML page. */
    private Response article(Request r) {
        Map<String, Object> p = post(r.param("postid", ""));
        if (p == null) {
            return Response.notFound(r.path + "?postid=" + r.param("postid", ""));
        }
        Map<String, Object> b = bar((String) p.get("uniq_key"));
        String userId = (String) p.get("user_id");
        Map<String, Object> u = userId.isEmpty() ? null : users.get(userId);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<title>").append(esc((String) p.get("post_title"))).append("</title>")
                .append("<style>body{font-family:sans-serif;margin:12px;color:#333;line-height:1.6}h1{font-size:18px}")
                .append(".meta{color:#999;font-size:12px}</style></head><body>")
                .append("<h1>").append(esc((String) p.get("post_title"))).append("</h1>")
                .append("<p class=\"meta\">").append(esc(b.get("name") + "吧")).append(" · ")
                .append(esc(u == null ? (String) p.get("post_ip") : (String) u.get("user_nickname"))).append(" · ")
                .append(time(p.get("age_min"))).append(" · 阅读 ").append(clicks(p)).append("</p>")
                .append("<div class=\"content\">");
        for (String para : ((String) p.get("post_content")).split("<br\\s*/?>")) {
            html.append("<p>").append(esc(para)).append("</p>");
        }
        html.append("</div></body></html>");
        return Response.html(html.toString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Map<String, Object> reply(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reply_text", c.get("reply_text"));
        m.put("reply_user", user((String) c.get("user_id")));
        m.put("reply_ip", c.get("reply_ip"));
        m.put("reply_publish_time", time(c.get("age_min")));
        m.put("reply_like_count", c.get("like_count"));
        return m;
    }

    /**
     * MainPostReplyList.aspx id, sort (-1 newest first, else oldest first), ps, p -> GuBaTopicCommentsRawResult;
     * point_re holds the most liked replies (at least 10 likes, at most 3) with every page. A post this
     * forum does not have has no replies.
     */
    private Response replies(Request r) {
        Map<String, Object> p = post(r.param("id", ""));
        List<Map<String, Object>> list = p == null ? new ArrayList<>() : new ArrayList<>(comments(p));
        if ("-1".equals(r.param("sort", "-1"))) {
            list.sort(Comparator.comparingDouble(c -> ((Number) c.get("age_min")).doubleValue()));
        } else {
            list.sort(Comparator.comparingDouble(c -> -((Number) c.get("age_min")).doubleValue()));
        }
        int ps = posInt(r, "ps", 20), page = posInt(r, "p", 1);
        List<Object> re = new ArrayList<>();
        for (int i = (page - 1) * ps; i < list.size() && i < page * ps; i++) {
            re.add(reply(list.get(i)));
        }
        List<Map<String, Object>> liked = new ArrayList<>();
        for (Map<String, Object> c : list) {
            if (((Number) c.get("like_count")).intValue() >= 10) {
                liked.add(c);
            }
        }
        liked.sort(Comparator.comparingInt(c -> -((Number) c.get("like_count")).intValue()));
        List<Object> point = new ArrayList<>();
        for (Map<String, Object> c : liked.subList(0, Math.min(3, liked.size()))) {
            point.add(reply(c));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rc", 1);
        m.put("me", "");
        m.put("count", list.size());
        m.put("re", re);
        m.put("point_re", point);
        return Response.json(m);
    }
}
