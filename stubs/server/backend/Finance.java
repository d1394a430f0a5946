// Stand-in for the app's remote services: bank wealth products, short-term bank / internet / money-fund
// products, internet products by yield, news and per-stock messages, and the HTML pages the app shows in
// its WebViews, all computed from stubs/server/data/finance.json (images in stubs/server/data/finance-img).
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The finance and news endpoints. JSON answers carry status 0 on success; an unknown product key or
 * a malformed request gets status 1 with a message, which the app treats as an error.
 */
public class Finance {
    static final int OK = 0, ERROR = 1;
    /** Rows per page of the bank product list; the app asks for the next page when it got 10. */
    static final int PRODUCT_PAGE = 10;
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer server;
    private final Path imageDir;
    final List<Map<String, Object>> banks, products, shortBank, internet, funds, stocks, news, notices, guba, guide;
    final List<Object> serviceTerm;
    final Map<String, Object> apps;

    @SuppressWarnings("unchecked")
    Finance(BackendServer server) throws IOException {
        this.server = server;
        this.imageDir = server.dataDir.resolve("finance-img");
        Map<String, Object> seed = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(server.dataDir.resolve("finance.json")), StandardCharsets.UTF_8));
        banks = rows(seed, "banks");
        products = rows(seed, "bank_products");
        shortBank = rows(seed, "short_bank");
        internet = rows(seed, "internet");
        funds = rows(seed, "funds");
        stocks = rows(seed, "stocks");
        news = rows(seed, "news");
        notices = rows(seed, "notices");
        guba = rows(seed, "guba");
        guide = rows(seed, "guide");
        serviceTerm = (List<Object>) seed.get("service_term");
        apps = (Map<String, Object>) seed.get("apps");
        Comparator<Map<String, Object>> newestFirst = Comparator.comparing((Map<String, Object> m) -> str(m, "time")).reversed();
        news.sort(newestFirst);
        notices.sort(newestFirst);
        guba.sort(newestFirst);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> seed, String key) {
        return new ArrayList<>((List<Map<String, Object>>) seed.get(key));
    }

    void register() throws IOException {
        server.routes.put("/bank.json.php", this::bankIndex);
        server.routes.put("/product.json.php", this::bankProducts);
        server.routes.put("/short_bank_product.json.php", this::shortBank);
        server.routes.put("/internet_product.json.php", this::internetProducts);
        server.routes.put("/fund_product.json.php", this::fundProducts);
        server.routes.put("/profit.json.php", this::profit);
        server.routes.put("/news.json.php", this::newsList);
        server.routes.put("/guba_news_entirety.json.php", this::stockNews);
        server.routes.put("/guba_news_single.json.php", this::stockMessages);
        server.routes.put("/opp_detail.php", this::productPage);
        server.routes.put("/news_details.php", this::newsPage);
        server.routes.put("/stock.php", this::stockPage);
        server.routes.put("/stock_news_details.php", this::stockNewsPage);
        server.routes.put("/stock_notice_details.php", this::stockNoticePage);
        server.routes.put("/guba_content.php", this::gubaPage);
        server.routes.put("/service_term.php", this::serviceTermPage);
        server.routes.put("/short_bank_product.php", this::shortBankManualPage);
        server.routes.put("/copyright.php", this::copyrightPage);
        server.routes.put("/stock_introduce2.php", this::stockGuidePage);
        server.routes.put("/stock_guide_detail.php", this::stockGuideDetailPage);
        if (Files.isDirectory(imageDir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(imageDir, "*.png")) {
                for (Path f : files) {
                    server.routes.put("/finance/img/" + f.getFileName(), r -> Response.bytes("image/png", Files.readAllBytes(f)));
                }
            }
        }
        for (Map<String, Object> n : notices) {
            server.routes.put("/finance/notice/" + str(n, "id") + ".pdf", r -> Response.bytes("application/pdf", pdf(n)));
        }
        server.routes.put("/android/plugin/libmupdf.zip", r -> Response.bytes("application/zip", mupdfPlugin()));
    }

    /**
     * The PDF plug-in archive (MuPdfLoader): one entry, libmupdf.so. The app accepts it only when the
     * entry's md5 is that of the vendor's native MuPDF build, which cannot be had here: a real library put at
     * data/plugin/libmupdf.so is served as it is; without one the entry is a text placeholder, whose md5
     * the app rejects (download failed).
     */
    byte[] mupdfPlugin() throws IOException {
        Path lib = server.dataDir.resolve("plugin").resolve("libmupdf.so");
        byte[] entry = Files.isRegularFile(lib) ? Files.readAllBytes(lib)
                : "stand-in: the native MuPDF library is not available\n".getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("libmupdf.so"));
            zip.write(entry);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : v.toString();
    }

    static double num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v));
    }

    static int integer(Map<String, Object> m, String key) {
        return (int) num(m, key);
    }

    static String rate3(double v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }

    static Response status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return Response.json(m);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", data);
        return m;
    }

    /** A comma list parameter; values the app URL-encoded itself arrive encoded once more and are decoded here. */
    static Set<String> listParam(Request r, String name) {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        if (v.contains("%")) {
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IOException | IllegalArgumentException e) {
                // keep it as sent
            }
        }
        Set<String> out = new HashSet<>();
        for (String s : v.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out.isEmpty() ? null : out;
    }

    static <T> List<T> page(List<T> all, int offset, int length) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, length)));
        return new ArrayList<>(all.subList(from, to));
    }

    static String host(Request r, String fallback) {
        return r.headers.getOrDefault("host", fallback);
    }

    String image(Request r, String file) {
        return file == null ? null : "http://" + host(r, "img.cwealth.cn") + "/finance/img/" + file;
    }

    Map<String, Object> bank(String fullName) {
        for (Map<String, Object> b : banks) {
            if (fullName.equals(b.get("name"))) {
                return b;
            }
        }
        return null;
    }

    static Map<String, Object> byKey(List<Map<String, Object>> rows, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> m : rows) {
            if (value.equals(str(m, key))) {
                return m;
            }
        }
        return null;
    }

    Map<String, Object> stock(String uniqKey) {
        return byKey(stocks, "uniq_key", uniqKey);
    }

    // ------------------------------------------------------------------ bank products

    /** Term bucket of the filter screen: 1 up to a month ... 7 over three years. */
    static int termBucket(int days) {
        if (days <= 30) return 1;
        if (days <= 90) return 2;
        if (days <= 180) return 3;
        if (days <= 365) return 4;
        if (days <= 730) return 5;
        if (days <= 1095) return 6;
        return 7;
    }

    /** The app's BankFinancialProduct. */
    Map<String, Object> productBean(Request r, Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(p, "id"));
        m.put("prd_name", str(p, "prd_name"));
        m.put("fin_date", str(p, "fin_date"));
        m.put("rate", str(p, "rate"));
        m.put("min_rate", str(p, "min_rate"));
        m.put("last_modified_text", str(p, "sale_begin_date").substring(5) + "更新");
        m.put("logo_url", image(r, "logo_" + str(p, "bank_code") + ".png"));
        m.put("reason", str(p, "reason"));
        m.put("risk_level", str(p, "risk_level"));
        m.put("is_recommend", str(p, "is_recommend"));
        return m;
    }

    /** The latest sale start in the seed: products starting within a week of it are the "latest" tab. */
    LocalDate newestSale() {
        LocalDate max = LocalDate.MIN;
        for (Map<String, Object> p : products) {
            LocalDate d = LocalDate.parse(str(p, "sale_begin_date"));
            if (d.isAfter(max)) {
                max = d;
            }
        }
        return max;
    }

    private Response bankIndex(Request r) {
        if (!"index".equals(r.param("action"))) {
            return status(ERROR, "unknown action");
        }
        double sum = 0;
        long days = 0;
        for (Map<String, Object> p : products) {
            sum += num(p, "min_rate");
            days += integer(p, "fin_date");
        }
        Map<String, Object> overall = new LinkedHashMap<>();
        overall.put("rate", Math.round(sum / products.size() * 100) / 100.0);
        overall.put("num", products.size());
        overall.put("period", products.isEmpty() ? 0 : (int) (days / products.size()));
        List<Map<String, Object>> safe = new ArrayList<>();
        for (Map<String, Object> p : products) {
            if (integer(p, "risk_level") <= 2 && "人民币".equals(p.get("currency"))) {
                safe.add(p);
            }
        }
        safe.sort(Comparator.comparingDouble((Map<String, Object> p) -> num(p, "rate")).reversed()
                .thenComparing(p -> str(p, "id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("overall", overall);
        data.put("recommend", safe.isEmpty() ? null : productBean(r, safe.get(0)));
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> p : page(safe, 1, 5)) {
            top.add(productBean(r, p));
        }
        data.put("product", top);
        List<Map<String, Object>> shortList = new ArrayList<>(internet);
        shortList.sort(Comparator.comparingDouble((Map<String, Object> p) -> num(p, "seven_days_rate")).reversed());
        List<Object> shorts = new ArrayList<>();
        for (Map<String, Object> p : page(shortList, 0, 6)) {
            shorts.add(internetItem(p));
        }
        data.put("short_product", shorts);
        return Response.json(ok(data));
    }

    private Response bankProducts(Request r) {
        String op = r.param("op", "3");
        if (!op.equals("3") && !op.equals("2")) {
            return status(ERROR, "unknown op");
        }
        Set<String> terms = listParam(r, "term_type"), risks = listParam(r, "risk_level"), breakEven = listParam(r, "break_even");
        Set<String> issuers = listParam(r, "issuers"), currencies = listParam(r, "currency"), areas = listParam(r, "area");
        LocalDate latestFrom = newestSale().minusDays(6);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : products) {
            if (op.equals("2") && LocalDate.parse(str(p, "sale_begin_date")).isBefore(latestFrom)) continue;
            if (terms != null && !terms.contains(String.valueOf(termBucket(integer(p, "fin_date"))))) continue;
            if (risks != null && !risks.contains(str(p, "risk_level"))) continue;
            if (breakEven != null && !breakEven.contains(str(p, "break_even"))) continue;
            if (issuers != null && !issuers.contains(str(p, "issuers"))) continue;
            if (currencies != null && !currencies.contains(str(p, "currency"))) continue;
            if (areas != null && !"全国".equals(p.get("area")) && !areas.contains(str(p, "area"))) continue;
            rows.add(p);
        }
        rows.sort(productOrder(r.param("skey", "default"), r.param("order", "")));
        int after = r.intParam("seq", 0);
        int length = r.intParam("l", r.intParam("length", PRODUCT_PAGE));
        List<Object> data = new ArrayList<>();
        for (int i = after; i < rows.size() && data.size() < length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("seq", String.valueOf(i + 1));
            row.put("data", productBean(r, rows.get(i)));
            data.add(row);
        }
        return Response.json(ok(data));
    }

    Comparator<Map<String, Object>> productOrder(String key, String order) {
        Comparator<Map<String, Object>> c;
        switch (key) {
            case "min_rate":
            case "rate":
            case "fin_date":
            case "risk_level":
                c = Comparator.comparingDouble(p -> num(p, key));
                break;
            case "sale_begin_date":
            case "invest_end_date":
                c = Comparator.comparing(p -> str(p, key));
                break;
            case "issuers": {
                List<String> names = new ArrayList<>();
                for (Map<String, Object> b : banks) {
                    names.add(str(b, "name"));
                }
                c = Comparator.comparingInt(p -> names.indexOf(str(p, "issuers")));
                break;
            }
            default:
                // newest on sale first, then the better rate
                c = Comparator.comparing((Map<String, Object> p) -> str(p, "sale_begin_date")).reversed()
                        .thenComparing(Comparator.comparingDouble((Map<String, Object> p) -> num(p, "min_rate")).reversed());
                order = "asc";
        }
        if ("desc".equalsIgnoreCase(order)) {
            c = c.reversed();
        }
        return c.thenComparing(p -> str(p, "id"));
    }

    // ------------------------------------------------------------------ short-term products

    static List<Object> shortName(Map<String, Object> p) {
        return new ArrayList<>((List<?>) p.get("short_name"));
    }

    Map<String, Object> internetItem(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> name = new ArrayList<>();
        name.add(str(p, "name"));
        name.add(str(p, "sub"));
        m.put("short_name", name);
        m.put("seven_days_rate", rate3(num(p, "seven_days_rate")));
        m.put("prd_key", str(p, "prd_key"));
        return m;
    }

    Map<String, Object> shortBankItem(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("short_name", shortName(p));
        m.put("seven_days_rate", rate3(num(p, "seven_days_rate")));
        m.put("prd_key", str(p, "prd_key"));
        m.put("short_issuers", str(p, "short_issuers"));
        return m;
    }

    Map<String, Object> fundItem(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("short_name", shortName(p));
        m.put("seven_days_rate", rate3(num(p, "seven_days_rate")));
        m.put("fund_code", str(p, "fund_code"));
        return m;
    }

    /** sort_key default keeps the seed order; seven_days_rate sorts by the rate, desc unless order=asc. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, Request r) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        String key = r.param("sort_key", "default");
        if (key.equals("seven_days_rate") || key.equals("rate") || key.equals("thousands_income")) {
            String k = key.equals("rate") ? "seven_days_rate" : key;
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(p -> num(p, k));
            out.sort("asc".equalsIgnoreCase(r.param("order")) ? c : c.reversed());
        } else if ("desc".equalsIgnoreCase(r.param("order"))) {
            Collections.reverse(out);
        }
        return out;
    }

    private Response shortBank(Request r) {
        String action = r.param("action", "");
        if (action.equals("list")) {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> p : page(sorted(shortBank, r), r.intParam("offset", 0), r.intParam("l", shortBank.size()))) {
                data.add(shortBankItem(p));
            }
            return Response.json(ok(data));
        }
        if (!action.equals("detail")) {
            return status(ERROR, "unknown action");
        }
        Map<String, Object> p = byKey(shortBank, "prd_key", r.param("prd_key"));
        if (p == null) {
            return status(ERROR, "产品不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        String name = shortName(p).get(0).toString();
        d.put("prd_key", str(p, "prd_key"));
        d.put("prd_name", Arrays.asList(name, "<font color=\"#999999\">" + shortName(p).get(1) + "</font>"));
        d.put("issuers", str(p, "issuers"));
        d.put("seven_days_rate", rate3(num(p, "seven_days_rate")));
        d.put("thousands_income", String.format(Locale.ROOT, "%.4f", num(p, "thousands_income")));
        String channel = str(p, "channel");
        List<Object> methods = new ArrayList<>();
        methods.add(method("手机银行购买", "mobile", 1, channel + " → 理财 → " + name, str(p, "min_amount"),
                "登录" + channel, "进入“理财”频道，搜索“" + name + "”", "输入金额并确认，T+0起息"));
        methods.add(method("网上银行购买", "web", 0, str(p, "issuers") + "个人网银 → 投资理财", str(p, "min_amount"),
                "使用U盾登录个人网银", "在投资理财中找到“" + name + "”", "阅读产品说明书后签约购买"));
        methods.add(method("营业网点柜台", "counter", 0, str(p, "short_issuers") + "各营业网点", "1元",
                "携带本人身份证和银行卡", "完成风险承受能力评估", "由柜员协助签约购买"));
        d.put("methods_details", methods);
        fillHistory(d, p);
        return Response.json(ok(d));
    }

    /** An OperateMethod: its channel, least amount and steps. */
    static Map<String, Object> method(String head, String icon, int recommend, String entry, String least, String... steps) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("head", head);
        m.put("icon", icon);
        m.put("is_recommend", recommend);
        List<Object> table = new ArrayList<>();
        table.add(row("购买入口", entry, "left"));
        table.add(row("起购金额", least, "center"));
        List<Object> s = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            s.add((i + 1) + ". " + steps[i]);
        }
        table.add(row("操作步骤", s, "left"));
        m.put("table", table);
        return m;
    }

    static Map<String, Object> row(String head, Object value, String align) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("thead", head);
        m.put("tvalue", value);
        m.put("align", align);
        return m;
    }

    static Map<String, Object> channel(String name, String icon, int index) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("icon", icon);
        m.put("id_in_methods", index);
        return m;
    }

    /** history_rate (newest first, one per day) and cartogram (five rising axis ticks spanning them). */
    @SuppressWarnings("unchecked")
    static void fillHistory(Map<String, Object> d, Map<String, Object> p) {
        List<Object> hist = (List<Object>) p.get("history");
        // The history dates count back one day per entry from a fixed day, not from today, so the
        // same seed gives the same worth_date values on every run.
        LocalDate day = LocalDate.of(2026, 12, 13);
        List<Object> rows = new ArrayList<>();
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (int i = 0; i < hist.size(); i++) {
            double v = ((Number) hist.get(i)).doubleValue();
            lo = Math.min(lo, v);
            hi = Math.max(hi, v);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("worth_date", day.minusDays(i).toString());
            m.put("seven_days_rate", rate3(v));
            rows.add(m);
        }
        d.put("history_rate", rows);
        double step = Math.max(0.01, Math.ceil((hi - lo) / 3 * 100) / 100);
        double first = Math.floor(lo * 100) / 100 - step / 2;
        List<Object> ticks = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ticks.add(rate3(first + i * step));
        }
        d.put("cartogram", ticks);
    }

    @SuppressWarnings("unchecked")
    private Response internetProducts(Request r) {
        String action = r.param("action", "");
        if (action.equals("list")) {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> p : page(sorted(internet, r), r.intParam("offset", 0), r.intParam("l", internet.size()))) {
                data.add(internetItem(p));
            }
            return Response.json(ok(data));
        }
        if (!action.equals("detail")) {
            return status(ERROR, "unknown action");
        }
        Map<String, Object> p = byKey(internet, "prd_key", r.param("prd_key"));
        if (p == null) {
            return status(ERROR, "产品不存在");
        }
        String name = str(p, "name"), fund = str(p, "fund");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("prd_key", str(p, "prd_key"));
        d.put("prd_name", Arrays.asList(name, "<small>对接基金：" + fund + "</small>"));
        d.put("ch_platform", str(p, "ch_platform"));
        d.put("seven_days_rate", rate3(num(p, "seven_days_rate")));
        d.put("thousands_income", String.format(Locale.ROOT, "%.4f", num(p, "thousands_income")));
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("body", Arrays.asList("<b>对接基金</b>：" + fund, "<b>起购金额</b>：" + str(p, "cash_floor_details"),
                "<b>赎回到账</b>：" + str(p, "liquidate_details"), "货币基金不保本，过往收益不代表未来表现。"));
        d.put("other_info", other);
        String least = str(p, "cash_floor_limit") + "元";
        List<Object> methods = new ArrayList<>();
        methods.add(method(name + "App", "app", 1, name + "App → 我的 → " + name, least,
                "下载并登录" + name + "App", "完成实名认证并绑定银行卡", "点击“转入”，输入金额并确认"));
        methods.add(method("网页版", "web", 0, name + "官网 → 理财", least,
                "登录" + name + "官网", "进入理财页面，选择" + fund, "确认转入金额并支付"));
        methods.add(method("基金公司直销", "fund", 0, fund + "基金公司官网", "100元",
                "登录基金公司网上交易", "开通基金账户", "申购" + fund));
        Map<String, Object> recommend = new LinkedHashMap<>((Map<String, Object>) methods.get(0));
        recommend.remove("icon");
        recommend.remove("is_recommend");
        recommend.put("channels_operation", Arrays.asList(channel(name + "App", "app", 0), channel("网页版", "web", 1),
                channel("基金公司直销", "fund", 2)));
        d.put("recommend_method", recommend);
        d.put("methods", methods);
        fillHistory(d, p);
        return Response.json(ok(d));
    }

    @SuppressWarnings("unchecked")
    private Response fundProducts(Request r) {
        String action = r.param("action", "");
        if (action.equals("list")) {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> p : page(sorted(funds, r), r.intParam("offset", 0), r.intParam("l", funds.size()))) {
                data.add(fundItem(p));
            }
            return Response.json(ok(data));
        }
        if (!action.equals("detail")) {
            return status(ERROR, "unknown action");
        }
        Map<String, Object> p = byKey(funds, "fund_code", r.param("fund_code"));
        if (p == null) {
            return status(ERROR, "基金不存在");
        }
        String name = str(p, "fund_name"), issuer = str(p, "fund_issuers");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fund_code", str(p, "fund_code"));
        d.put("fund_name", Arrays.asList(name, "<small>基金代码：" + str(p, "fund_code") + "</small>"));
        d.put("fund_issuers", issuer);
        d.put("seven_days_rate", rate3(num(p, "seven_days_rate")));
        d.put("thousands_income", String.format(Locale.ROOT, "%.4f", num(p, "thousands_income")));
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("body", Arrays.asList("<b>基金规模</b>：" + str(p, "scale"), "<b>基金管理人</b>：" + issuer,
                "<b>申购赎回</b>：T日申购，T+1日确认；赎回T+1日到账", "基金有风险，投资需谨慎。"));
        d.put("other_info", other);
        List<Object> methods = new ArrayList<>();
        methods.add(method("基金公司官网", "web", 1, issuer + "网上交易", "1元",
                "登录" + issuer + "网上交易", "搜索基金代码" + str(p, "fund_code"), "输入金额并确认申购"));
        methods.add(method("银行代销", "bank", 0, "各代销银行网银及App", "1000元",
                "登录代销银行的手机银行", "进入基金频道，搜索" + name, "完成风险测评后申购"));
        methods.add(method("第三方销售平台", "other", 0, "持牌第三方基金销售平台", "1元",
                "注册并登录销售平台", "开通" + issuer + "基金账户", "申购" + name));
        Map<String, Object> recommend = new LinkedHashMap<>();
        Map<String, Object> first = new LinkedHashMap<>((Map<String, Object>) methods.get(0));
        recommend.put("method", first);
        recommend.put("corperations", Arrays.asList(channel("基金公司官网", "web", 0), channel("银行代销", "bank", 1),
                channel("第三方销售平台", "other", 2)));
        d.put("recommend_method", recommend);
        d.put("methods", methods);
        fillHistory(d, p);
        return Response.json(ok(d));
    }

    /** InternetFinancialRawResult: l rows from offset, by yield (desc unless order=asc) when sort_key=yield. */
    private Response profit(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>(internet);
        if ("yield".equals(r.param("sort_key"))) {
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(p -> num(p, "seven_days_rate"));
            rows.sort("asc".equalsIgnoreCase(r.param("order")) ? c : c.reversed());
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : page(rows, r.intParam("offset", 0), r.intParam("l", 40))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", str(p, "name"));
            m.put("fund", str(p, "fund"));
            m.put("yield", rate3(num(p, "seven_days_rate")) + "%");
            m.put("cash_floor_limit", str(p, "cash_floor_limit"));
            m.put("liquidate", str(p, "liquidate"));
            m.put("cash_floor_details", str(p, "cash_floor_details"));
            m.put("liquidate_details", str(p, "liquidate_details"));
            data.add(m);
        }
        return Response.json(ok(data));
    }

    // ------------------------------------------------------------------ news

    static String timeText(String time) {
        return LocalDateTime.parse(time, SECONDS).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> newsBean(Request r, Map<String, Object> n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(n, "id"));
        m.put("title", str(n, "title"));
        m.put("thumb_url", image(r, str(n, "thumb")));
        m.put("brief", str(n, "brief"));
        m.put("content", String.join("", (List<String>) (List<?>) n.get("content")));
        m.put("source", str(n, "source"));
        m.put("time_text", timeText(str(n, "time")));
        m.put("type", "news");
        m.put("user_level", 0);
        m.put("tags", n.get("tags"));
        return m;
    }

    Map<String, Object> noticeBean(Map<String, Object> n) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> s = stock(str(n, "uniq_key"));
        m.put("id", str(n, "id"));
        m.put("title", str(n, "title"));
        m.put("thumb_url", null);
        m.put("brief", str(n, "title"));
        m.put("content", noticeText(n).get(1));
        m.put("source", str(n, "source"));
        m.put("time_text", timeText(str(n, "time")));
        m.put("type", "notice");
        m.put("user_level", 0);
        m.put("tags", Collections.singletonList(Arrays.asList(str(s, "uniq_key"), str(s, "name"))));
        return m;
    }

    Map<String, Object> gubaBean(Request r, Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> s = stock(str(g, "uniq_key"));
        m.put("id", str(g, "id"));
        m.put("title", str(g, "title"));
        m.put("thumb_url", null);
        m.put("brief", str(g, "brief"));
        m.put("content", str(g, "brief"));
        m.put("source", str(s, "name") + "吧");
        m.put("time_text", timeText(str(g, "time")));
        m.put("type", "guba");
        m.put("post_id", str(g, "post_id"));
        m.put("post_time", str(g, "time"));
        m.put("user_avatar", str(g, "user_avatar"));
        m.put("user_nickname", str(g, "user_nickname"));
        m.put("user_age", str(g, "user_age"));
        m.put("user_level", integer(g, "user_level"));
        m.put("tags", Collections.singletonList(Arrays.asList(str(s, "uniq_key"), str(s, "name"))));
        return m;
    }

    private Response newsList(Request r) {
        int offset = Math.max(0, r.intParam("offset", 0));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> n : page(news, offset, r.intParam("l", 10))) {
            Map<String, Object> b = newsBean(r, n);
            if (!"2".equals(r.param("v"))) {
                b.remove("tags"); // the tags came with version 2 of the feed
            }
            data.add(b);
        }
        Map<String, Object> m = ok(data);
        m.put("offset", offset + data.size());
        return Response.json(m);
    }

    static boolean tagged(Map<String, Object> n, Set<String> keys) {
        for (Object t : (List<?>) n.get("tags")) {
            if (keys.contains(String.valueOf(((List<?>) t).get(0)))) {
                return true;
            }
        }
        return false;
    }

    /** News, notices and forum posts of the given stocks, newest first, as [time, bean] pairs. */
    List<Object[]> messages(Request r, Set<String> keys) {
        List<Object[]> all = new ArrayList<>();
        for (Map<String, Object> n : news) {
            if (tagged(n, keys)) all.add(new Object[]{str(n, "time"), newsBean(r, n)});
        }
        for (Map<String, Object> n : notices) {
            if (keys.contains(str(n, "uniq_key"))) all.add(new Object[]{str(n, "time"), noticeBean(n)});
        }
        for (Map<String, Object> g : guba) {
            if (keys.contains(str(g, "uniq_key"))) all.add(new Object[]{str(g, "time"), gubaBean(r, g)});
        }
        all.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
        return all;
    }

    private Response stockNews(Request r) {
        Set<String> keys = listParam(r, "stock_list");
        int offset = Math.max(0, r.intParam("offset", 0));
        List<Object> data = new ArrayList<>();
        if (keys != null) {
            for (Object[] e : page(messages(r, keys), offset, r.intParam("l", 10))) {
                data.add(e[1]);
            }
        }
        Map<String, Object> m = ok(data);
        m.put("offset", offset + data.size());
        return Response.json(m);
    }

    private Response stockMessages(Request r) {
        String key = r.param("uniq_key", "");
        if (!key.matches("(sh|sz)\\d{6}")) {
            return status(ERROR, "股票代码有误");
        }
        Map<String, Object> s = stock(key);
        List<Object[]> all = s == null ? new ArrayList<>() : messages(r, Collections.singleton(key));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", key);
        d.put("prd_type", "s");
        d.put("name", s == null ? null : str(s, "name"));
        d.put("family", key.substring(0, 2));
        d.put("code", key.substring(2));
        int today = 0;
        if (!all.isEmpty()) {
            String day = ((String) all.get(0)[0]).substring(0, 10);
            for (Object[] e : all) {
                if (((String) e[0]).startsWith(day)) today++;
            }
        }
        d.put("today_num", String.valueOf(today));
        List<Object> list = new ArrayList<>();
        for (Object[] e : page(all, Math.max(0, r.intParam("offset", 0)), r.intParam("l", 10))) {
            list.add(e[1]);
        }
        d.put("list", list);
        return Response.json(ok(d));
    }

    List<String> noticeText(Map<String, Object> n) {
        Map<String, Object> s = stock(str(n, "uniq_key"));
        return Arrays.asList("本公司及董事会全体成员保证信息披露的内容真实、准确、完整，没有虚假记载、误导性陈述或重大遗漏。",
                str(s, "name") + "（证券代码：" + str(s, "code") + "）现将“" + str(n, "title").substring(str(n, "title").indexOf(':') + 1)
                        + "”有关事项公告如下，详见公告全文。",
                "特此公告。", str(s, "name") + "董事会", str(n, "time").substring(0, 10));
    }

    // ------------------------------------------------------------------ HTML pages

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String js(Object v) {
        return Json.write(v).replace("</", "<\\/");
    }

    /**
     * A control that calls the page's JS bridge (window.nativeBridge.exec(callbackId, action, argsJson)) with
     * the arguments the app parses; data-action / data-args carry the same call for a test to read.
     */
    static String bridge(String label, String action, List<?> args) {
        return "<button class=\"bridge\" data-action=\"" + esc(action) + "\" data-args=\"" + esc(Json.write(args))
                + "\" onclick=\"return bridgeClick(this)\">" + esc(label) + "</button>";
    }

    static Map<String, Object> share(String url, String title, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "webpage");
        m.put("url", url);
        m.put("title", title);
        m.put("desc", desc);
        return m;
    }

    static String selfUrl(Request r) {
        StringBuilder b = new StringBuilder("http://").append(host(r, "embed.portal.example")).append(r.path);
        String sep = "?";
        for (String k : new String[]{"id", "type", "app", "pdf", "open_more"}) {
            if (r.param(k) != null) {
                b.append(sep).append(k).append('=').append(r.param(k));
                sep = "&";
            }
        }
        return b.toString();
    }

    /** The page frame: webCall(name) answers the app's javascript:webCall('getShare'|'getInfo'|'documentReady'). */
    static Response page(String title, String body, Map<String, Object> share, Map<String, Object> info) {
        String html = "<!DOCTYPE html>\n<html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>\n"
                + "<style>body{font-family:sans-serif;margin:0;padding:14px;color:#333;line-height:1.6}h1{font-size:20px;margin:0 0 6px}"
                + ".meta{color:#999;font-size:13px}table{border-collapse:collapse;width:100%}td,th{border:1px solid #e5e5e5;padding:6px;"
                + "font-size:14px;text-align:left}.bridge{margin:6px 6px 0 0;padding:6px 12px;border:1px solid #d9534f;background:#fff;"
                + "color:#d9534f;border-radius:4px}.rate{color:#d9534f;font-size:26px}img{max-width:100%}</style>\n"
                + "<script>\nvar SHARE = " + js(share) + ";\nvar INFO = " + js(info) + ";\nvar callbackSeq = 0;\n"
                + "function callNative(action, args) {\n  callbackSeq++;\n"
                + "  if (window.nativeBridge && window.nativeBridge.exec) { window.nativeBridge.exec('cb' + callbackSeq, action, JSON.stringify(args)); return true; }\n"
                + "  return false;\n}\n"
                + "function bridgeClick(el) { callNative(el.getAttribute('data-action'), JSON.parse(el.getAttribute('data-args'))); return false; }\n"
                + "function webCall(name) {\n"
                + "  if (name == 'getShare') { return callNative('getShare', [JSON.stringify(SHARE)]); }\n"
                + "  if (name == 'getInfo' && INFO) { return callNative('getInfo', [JSON.stringify(INFO)]); }\n"
                + "  if (name == 'documentReady') { return callNative('documentReady', []); }\n  return false;\n}\n"
                + "document.addEventListener('DOMContentLoaded', function () { callNative('documentReady', []); });\n"
                + "</script></head>\n<body>\n" + body + "\n</body></html>\n";
        return Response.html(html);
    }

    static String paragraphs(List<?> ps) {
        StringBuilder b = new StringBuilder();
        for (Object p : ps) {
            b.append("<p>").append(esc(String.valueOf(p))).append("</p>\n");
        }
        return b.toString();
    }

    static String riskText(int level) {
        return new String[]{"", "低风险", "较低风险", "中等风险", "较高风险", "高风险"}[Math.max(0, Math.min(5, level))];
    }

    /** 银行理财产品详情 (WebViewActivity BANK_DETAILS): getInfo feeds the follow button, buttons call the calculator etc. */
    private Response productPage(Request r) {
        Map<String, Object> p = byKey(products, "id", r.param("id"));
        if (p == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        String name = str(p, "prd_name");
        int risk = integer(p, "risk_level");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", name);
        info.put("id", str(p, "id"));
        info.put("invest_end_date", str(p, "invest_end_date"));
        info.put("invest_begin_date", str(p, "invest_begin_date"));
        info.put("sale_end_date", str(p, "sale_end_date"));
        info.put("sale_begin_date", str(p, "sale_begin_date"));
        info.put("invest_end_notify_text", "您关注的「" + name + "」将于" + str(p, "invest_end_date") + "到期");
        info.put("sale_begin_notify_text", "您关注的「" + name + "」将于" + str(p, "sale_begin_date") + "开始发售");
        info.put("sale_end_notify_text", "您关注的「" + name + "」将于" + str(p, "sale_end_date") + "停止发售");
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(name)).append("</h1>\n<div class=\"meta\">").append(esc(str(p, "issuers"))).append(" · ")
                .append(esc(str(p, "currency"))).append(" · ").append(esc(str(p, "area"))).append("发售</div>\n");
        b.append("<p>预期年化收益率 <span class=\"rate\">").append(esc(str(p, "min_rate")));
        if (!str(p, "min_rate").equals(str(p, "rate"))) {
            b.append("~").append(esc(str(p, "rate")));
        }
        b.append("%</span></p>\n<table>\n");
        String[][] rows = {{"投资期限", str(p, "fin_date") + "天"}, {"风险等级", riskText(risk)},
                {"收益类型", "0".equals(str(p, "break_even")) ? "保本浮动收益" : "非保本浮动收益"},
                {"起购金额", str(p, "min_amount") + ("人民币".equals(p.get("currency")) ? "元" : str(p, "currency"))},
                {"发售期", str(p, "sale_begin_date") + " 至 " + str(p, "sale_end_date")},
                {"投资期", str(p, "invest_begin_date") + " 至 " + str(p, "invest_end_date")}, {"推荐理由", str(p, "reason")}};
        for (String[] row : rows) {
            b.append("<tr><th>").append(esc(row[0])).append("</th><td>").append(esc(row[1])).append("</td></tr>\n");
        }
        b.append("</table>\n<div class=\"actions\">\n");
        b.append(bridge("收益计算器", "callCalculator", Arrays.asList(num(p, "min_rate"), integer(p, "fin_date")))).append('\n');
        b.append(bridge("风险提示", "callPrompt", Arrays.asList("风险提示", "本产品为" + riskText(risk) + "产品，"
                + ("0".equals(str(p, "break_even")) ? "银行保证本金。" : "不保证本金和收益。") + "理财非存款，产品有风险，投资须谨慎。",
                "以上信息仅供参考，以银行公布的产品说明书为准"))).append('\n');
        // The bank site address is built under the reserved .example domain, which never resolves,
        // so directOpen gets a URL that opens nothing, where a real product page would link to the
        // bank's own site.
        b.append(bridge("访问银行官网", "directOpen", Collections.singletonList("http://www." + str(p, "bank_code") + ".example/"))).append('\n');
        b.append("</div>\n");
        if ("1".equals(r.param("open_more"))) {
            b.append("<h2>同类产品</h2>\n<ul>\n");
            int shown = 0;
            for (Map<String, Object> o : products) {
                if (o != p && termBucket(integer(o, "fin_date")) == termBucket(integer(p, "fin_date")) && shown < 4) {
                    b.append("<li>").append(esc(str(o, "prd_name"))).append(" ").append(esc(str(o, "min_rate"))).append("% ")
                            .append(bridge("查看", "productOpen", Collections.singletonList(str(o, "id")))).append("</li>\n");
                    shown++;
                }
            }
            b.append("</ul>\n");
        }
        return page(name, b.toString(), share(selfUrl(r), name, str(p, "issuers") + " 预期年化" + str(p, "rate") + "%，期限"
                + str(p, "fin_date") + "天"), info);
    }

    @SuppressWarnings("unchecked")
    String newsBody(Request r, Map<String, Object> n) {
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(str(n, "title"))).append("</h1>\n<div class=\"meta\">").append(esc(str(n, "source")))
                .append(" ").append(esc(str(n, "time").substring(0, 16))).append("</div>\n");
        String img = image(r, str(n, "thumb"));
        if (img != null) {
            b.append("<p><img src=\"").append(esc(img)).append("\" alt=\"\" data-action=\"imageOpen\" data-args=\"")
                    .append(esc(Json.write(Collections.singletonList(img)))).append("\" onclick=\"return bridgeClick(this)\"></p>\n");
            b.append(bridge("查看大图", "imageOpen", Collections.singletonList(img))).append('\n');
        }
        b.append(paragraphs((List<Object>) n.get("content")));
        for (Object t : (List<?>) n.get("tags")) {
            List<?> tag = (List<?>) t;
            b.append("<span class=\"meta\">#").append(esc(String.valueOf(tag.get(1)))).append("(").append(esc(String.valueOf(tag.get(0))))
                    .append(")</span> ");
        }
        b.append("<h2>相关阅读</h2>\n<ul>\n");
        int i = news.indexOf(n);
        for (int k = 1; k <= 3 && i + k < news.size(); k++) {
            Map<String, Object> o = news.get(i + k);
            String url = "http://" + host(r, "embed.portal.example") + "/news_details.php?id=" + str(o, "id");
            b.append("<li>").append(esc(str(o, "title"))).append(" ")
                    .append(bridge("打开", "tabopen", Arrays.asList(url, str(o, "title"), true))).append("</li>\n");
        }
        b.append("</ul>\n");
        return b.toString();
    }

    String noticeBody(Request r, Map<String, Object> n) {
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(str(n, "title"))).append("</h1>\n<div class=\"meta\">").append(esc(str(n, "source")))
                .append(" ").append(esc(str(n, "time").substring(0, 16))).append("</div>\n");
        b.append(paragraphs(noticeText(n)));
        String pdf = "http://" + host(r, "embed.portal.example") + "/finance/notice/" + str(n, "id") + ".pdf";
        b.append("<p><a href=\"").append(esc(pdf)).append("\">公告原文(PDF)</a></p>\n");
        b.append(bridge("查看公告原文", "viewPDF", Collections.singletonList(pdf))).append('\n');
        return b.toString();
    }

    private Response newsPage(Request r) {
        String type = r.param("type", "news");
        if (type.equals("notice")) {
            return stockNoticePage(r);
        }
        Map<String, Object> n = byKey(news, "id", r.param("id"));
        if (n == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        return page(str(n, "title"), newsBody(r, n), share(selfUrl(r), str(n, "title"), str(n, "brief")), null);
    }

    private Response stockNewsPage(Request r) {
        Map<String, Object> n = byKey(news, "id", r.param("id"));
        if (n == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        return page(str(n, "title"), newsBody(r, n), share(selfUrl(r), str(n, "title"), str(n, "brief")), null);
    }

    private Response stockNoticePage(Request r) {
        Map<String, Object> n = byKey(notices, "id", r.param("id"));
        if (n == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        return page(str(n, "title"), noticeBody(r, n), share(selfUrl(r), str(n, "title"), str(n, "source") + "公告"), null);
    }

    /** 股票 page (WebViewActivity STOCK): hot stocks' latest news open in a new tab. */
    private Response stockPage(Request r) {
        StringBuilder b = new StringBuilder("<h1>股票</h1>\n<ul>\n");
        for (Map<String, Object> s : stocks) {
            Map<String, Object> latest = null;
            for (Map<String, Object> n : news) {
                if (tagged(n, Collections.singleton(str(s, "uniq_key")))) {
                    latest = n;
                    break;
                }
            }
            b.append("<li>").append(esc(str(s, "name"))).append(" ").append(esc(str(s, "code")));
            if (latest != null) {
                String url = "http://" + host(r, "embed.portal.example") + "/stock_news_details.php?id=" + str(latest, "id");
                b.append(" ").append(bridge(str(latest, "title"), "tabopen", Arrays.asList(url, str(s, "name"), true)));
            }
            b.append("</li>\n");
        }
        b.append("</ul>\n");
        return page("股票", b.toString(), share(selfUrl(r), "股票", "热门股票资讯"), null);
    }

    /**
     * 股吧帖子正文 (GuBaTopicDetailsFromNewsActivity, id = our id of the post; the comments come from the forum
     * stand-in by post_id): getShare and imageOpen go through the bridge.
     */
    private Response gubaPage(Request r) {
        Map<String, Object> g = byKey(guba, "id", r.param("id"));
        if (g == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        Map<String, Object> s = stock(str(g, "uniq_key"));
        // The picture is one of six numbered thumbnails picked by the id's hash code, so a given
        // post always shows the same picture whatever its content; Math.abs of Integer.MIN_VALUE
        // stays negative, but the remainder by 6 of that value is -2, giving thumb-1.png, which no
        // route serves.
        String img = image(r, "thumb" + (Math.abs(str(g, "id").hashCode()) % 6 + 1) + ".png");
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(str(g, "title"))).append("</h1>\n<div class=\"meta\">").append(esc(str(s, "name")))
                .append("吧 · ").append(esc(str(g, "user_nickname"))).append("</div>\n");
        b.append(paragraphs((List<?>) g.get("content"))).append("<p class=\"meta\">").append(esc("个人观点，仅供交流，不构成投资建议。"))
                .append("</p>\n<p><img src=\"").append(esc(img)).append("\" alt=\"\" data-action=\"imageOpen\" data-args=\"")
                .append(esc(Json.write(Collections.singletonList(img)))).append("\" onclick=\"return bridgeClick(this)\"></p>\n");
        b.append(bridge("查看大图", "imageOpen", Collections.singletonList(img))).append('\n');
        b.append(bridge("分享", "getShare", Collections.singletonList(Json.write(share(selfUrl(r), str(g, "title"), str(g, "brief"))))));
        return page(str(g, "title"), b.toString(), share(selfUrl(r), str(g, "title"), str(g, "brief")), null);
    }

    private Response serviceTermPage(Request r) {
        return page("用户协议", "<h1>用户服务协议</h1>\n" + paragraphs(serviceTerm), null, null);
    }

    private Response shortBankManualPage(Request r) {
        Map<String, Object> p = byKey(shortBank, "prd_key", r.param("id"));
        if (p == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        String name = shortName(p).get(0).toString();
        StringBuilder b = new StringBuilder("<h1>").append(esc(name)).append("产品说明书</h1>\n<table>\n");
        String[][] rows = {{"产品名称", name}, {"发行机构", str(p, "issuers")}, {"产品类型", "现金管理类理财产品"},
                {"七日年化收益率", rate3(num(p, "seven_days_rate")) + "%"},
                {"万份收益", String.format(Locale.ROOT, "%.4f元", num(p, "thousands_income"))}, {"起购金额", str(p, "min_amount")},
                {"申购赎回", shortName(p).get(1) + "，工作日9:00-15:00提交的赎回当日到账"}, {"购买渠道", str(p, "channel")},
                {"风险等级", "较低风险（二级）"}};
        for (String[] row : rows) {
            b.append("<tr><th>").append(esc(row[0])).append("</th><td>").append(esc(row[1])).append("</td></tr>\n");
        }
        b.append("</table>\n<p>理财非存款，产品有风险，投资须谨慎。过往业绩不代表未来表现。</p>\n");
        return page(name + "产品说明书", b.toString(), null, null);
    }

    private Response copyrightPage(Request r) {
        String app = r.param("app", "");
        Object name = apps.get(app);
        if (name == null) {
            return Response.notFound(r.path + "?app=" + app);
        }
        String body = "<h1>" + esc(name.toString()) + " 版权信息</h1>\n" + paragraphs(Arrays.asList(
                "「" + name + "」软件及其包含的文字、图片、界面设计等内容的著作权归本应用运营方所有。",
                "应用中的行情与资讯数据来自合作数据提供方，仅供参考，不构成投资建议。",
                "未经书面许可，任何单位和个人不得复制、转载或用于商业用途。", "Copyright © 2014-2026 " + name + " 保留所有权利。"));
        return page(name + "版权信息", body, null, null);
    }

    /** 炒股入门 (StockGuideFragment): each topic opens in a new WebViewActivity tab through tabopen. */
    private Response stockGuidePage(Request r) {
        StringBuilder b = new StringBuilder("<h1>炒股入门</h1>\n<ul>\n");
        for (Map<String, Object> g : guide) {
            String url = "http://" + host(r, "embed.stocks.example") + "/stock_guide_detail.php?id=" + str(g, "id");
            b.append("<li>").append(esc(str(g, "title"))).append(" ")
                    .append(bridge("阅读", "tabopen", Arrays.asList(url, str(g, "title"), true))).append("</li>\n");
        }
        b.append("</ul>\n");
        return page("炒股入门", b.toString(), share(selfUrl(r), "炒股入门", "新手炒股必读"), null);
    }

    private Response stockGuideDetailPage(Request r) {
        Map<String, Object> g = byKey(guide, "id", r.param("id"));
        if (g == null) {
            return Response.notFound(r.path + "?id=" + r.param("id"));
        }
        int i = guide.indexOf(g);
        StringBuilder b = new StringBuilder("<h1>").append(esc(str(g, "title"))).append("</h1>\n<p>").append(esc(str(g, "text"))).append("</p>\n");
        if (i + 1 < guide.size()) {
            Map<String, Object> next = guide.get(i + 1);
            String url = "http://" + host(r, "embed.stocks.example") + "/stock_guide_detail.php?id=" + str(next, "id");
            b.append(bridge("下一篇：" + str(next, "title"), "tabopen", Arrays.asList(url, str(next, "title"), true))).append('\n');
        }
        return page(str(g, "title"), b.toString(), share(selfUrl(r), str(g, "title"), str(g, "text")), null);
    }

    /** A one-page PDF naming the notice (ASCII only: the standard fonts have no Chinese glyphs). */
    byte[] pdf(Map<String, Object> n) {
        Map<String, Object> s = stock(str(n, "uniq_key"));
        // The page shows only the notice id, stock code, key and date in the standard Helvetica
        // font, with no embedded font, rather than the announcement's own text.
        String text = "BT /F1 14 Tf 60 760 Td (Announcement " + str(n, "id") + ") Tj 0 -24 Td (Stock " + str(s, "code") + " "
                + str(n, "uniq_key") + ") Tj 0 -24 Td (Date " + str(n, "time").substring(0, 10) + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            b.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
