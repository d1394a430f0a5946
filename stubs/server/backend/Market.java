// Stand-in for the app's remote services: stock quotes, indices, funds, plates (industries), ranks, minute lines,
// day/week/month candles, margin and money-flow data, company information, search and the market overview.
// Quotes come from stubs/server/data/market.json; minute lines and candles are computed here from each quote with a
// seeded random walk, so the same instrument on the same session always gets the same series.
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** The market endpoints; status 0 is success, 1 an unknown key, action or period. */
public class Market {
    static final int OK = 0, UNKNOWN = 1;
    static final ZoneId CN = ZoneId.of("Asia/Shanghai");
    static final int POINTS = 241;
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter YMD_NUM = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Rows a rank answers in full on its first page; the app asks for the rest by key. */
    static final int RANK_PAGE = 20;

    /** Product kinds, as the app's DerivativeType numbers them. */
    static final int STOCK = 0, FUND = 3, INDEX = 4, PLATE = 5;

    /** One quoted instrument: a stock, fund, index or plate. */
    static final class Inst {
        Map<String, Object> seed;
        String key, code, name, py, family, prd;
        int kind;
        double yest, close;
        long volume;
        int decimals = 2;
        double sigma;
        int status;
        LocalDate listDate;
        String membersRule;
        int industryId;
        Inst plate;
        final List<Inst> members = new ArrayList<>();
    }

    /** Daily bars from the first day on record to the latest session, and that session's minute path. */
    static final class Series {
        LocalDate d0;
        List<LocalDate> days;
        double[] open, high, low, close;
        long[] volume;
        double[] path;
        long[] minuteVolume;
    }

    /** An instrument's quote at a moment of the latest session. */
    static final class Quote {
        int n;
        double price, open, high, low, yest, change, pct, fiveChange, fivePct, amount, hs, lb;
        long volume;
        String time;
    }

    private final BackendServer server;
    final Map<String, Object> data;
    final Map<String, Inst> byKey = new LinkedHashMap<>();
    final List<Inst> stocks = new ArrayList<>(), indices = new ArrayList<>(), funds = new ArrayList<>(), plates = new ArrayList<>();
    final Map<Integer, Inst> plateById = new HashMap<>();
    final Map<Integer, Map<String, Object>> ranks = new LinkedHashMap<>();
    final LocalDate historyStart;
    private final Map<String, Series> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    Market(BackendServer server) throws Exception {
        this.server = server;
        this.data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(server.dataDir.resolve("market.json")), StandardCharsets.UTF_8));
        historyStart = LocalDate.parse(str(data.get("history_start")));
        for (Map<String, Object> s : maps("stocks")) {
            Inst in = inst(s, STOCK, "s", 0.021);
            in.status = num(s.get("status")).intValue();
            in.industryId = num(s.get("industry_id")).intValue();
            in.listDate = LocalDate.parse(str(s.get("list_date")));
            stocks.add(in);
        }
        for (Map<String, Object> s : maps("indices")) {
            Inst in = inst(s, INDEX, "i", 0.011);
            in.membersRule = str(s.get("members"));
            indices.add(in);
        }
        for (Map<String, Object> s : maps("funds")) {
            Inst in = inst(s, FUND, "f", 0.012);
            in.decimals = 3;
            funds.add(in);
        }
        for (Map<String, Object> s : maps("industries")) {
            Inst in = inst(s, PLATE, "np", 0.014);
            in.family = "bk";
            in.industryId = num(s.get("industry_id")).intValue();
            plateById.put(in.industryId, in);
            for (Object k : (List<Object>) s.get("members")) {
                Inst m = byKey.get(str(k));
                in.members.add(m);
                m.plate = in;
            }
            plates.add(in);
        }
        for (Inst i : indices) {
            for (Inst s : stocks) {
                if (inRule(s, i.membersRule)) {
                    i.members.add(s);
                }
            }
        }
        for (Map<String, Object> r : maps("ranks")) {
            ranks.put(num(r.get("rank_id")).intValue(), r);
        }
    }

    private Inst inst(Map<String, Object> s, int kind, String prd, double sigma) {
        Inst in = new Inst();
        in.seed = s;
        in.key = str(s.get("uniq_key"));
        in.code = str(s.get("code"));
        in.name = str(s.get("name"));
        in.py = str(s.get("py"));
        in.family = s.get("family") == null ? null : str(s.get("family"));
        in.prd = prd;
        in.kind = kind;
        in.yest = num(s.get("yest_close_price")).doubleValue();
        in.close = s.get("price") == null ? in.yest : num(s.get("price")).doubleValue();
        in.volume = s.get("volume") == null ? 0 : num(s.get("volume")).longValue();
        in.sigma = sigma;
        byKey.put(in.key, in);
        return in;
    }

    void register() {
        server.routes.put("/stock_list.json.php", this::stockList);
        server.routes.put("/stock_rank.json.php", this::stockRank);
        server.routes.put("/rank.json.php", this::memberRank);
        server.routes.put("/industry.json.php", r -> instrumentPath(r, PLATE));
        server.routes.put("/stock_index.json.php", r -> instrumentPath(r, INDEX));
        server.routes.put("/stock_fund.json.php", r -> instrumentPath(r, FUND));
        server.routes.put("/stock_detail.json.php", r -> instrumentPath(r, STOCK));
        server.routes.put("/margin_trade_line.json.php", this::marginLine);
        server.routes.put("/money_flow.json.php", this::moneyFlow);
        server.routes.put("/stock_company_info.json.php", this::companyInfo);
        server.routes.put("/stock_search.json.php", this::search);
        server.routes.put("/stock_focus.json.php", this::focusList);
        server.routes.put("/stock_remark.json.php", this::remark);
        server.routes.put("/market/stock_ad.png", r -> Response.bytes("image/png", Files.readAllBytes(server.dataDir.resolve("market_ad.png"))));
        server.routes.put("/market/focus_chart.png", r -> Response.bytes("image/png", Files.readAllBytes(server.dataDir.resolve("focus_chart.png"))));
    }

    // ------------------------------------------------------------------ clock and sessions

    /** Now in China; -Dbackend.market.now=2026-12-14T10:15 pins it (for trying the live paths). */
    static ZonedDateTime now() {
        String pinned = System.getProperty("backend.market.now");
        return pinned != null ? LocalDateTime.parse(pinned).atZone(CN) : ZonedDateTime.now(CN);
    }

    /**
     * Every weekday counts as a trading day here, whereas the Shanghai and Shenzhen exchanges also
     * close on public holidays, so sessions and candles fall on days the real market was shut.
     */
    static boolean tradingDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    static LocalDate previousTradingDay(LocalDate d) {
        LocalDate p = d.minusDays(1);
        while (!tradingDay(p)) {
            p = p.minusDays(1);
        }
        return p;
    }

    /** The latest session that has opened: today from 09:30 on a weekday, else the trading day before. */
    static LocalDate session(ZonedDateTime now) {
        LocalDate today = now.toLocalDate();
        return tradingDay(today) && !now.toLocalTime().isBefore(LocalTime.of(9, 30)) ? today : previousTradingDay(today);
    }

    /** How many of the session's 241 minute points exist at this moment. */
    static int elapsed(ZonedDateTime now, LocalDate d0) {
        if (!d0.equals(now.toLocalDate())) {
            return POINTS;
        }
        int m = now.getHour() * 60 + now.getMinute();
        if (m <= 11 * 60 + 30) {
            return Math.max(1, m - (9 * 60 + 30) + 1);
        }
        if (m <= 13 * 60) {
            return 121;
        }
        return Math.min(POINTS, 121 + m - 13 * 60);
    }

    /** Minute point k of a session as HHmmss: 0 is 09:30, 120 is 11:30, 121 is 13:01, 240 is 15:00. */
    static int hhmmss(int k) {
        int m = k <= 120 ? 9 * 60 + 30 + k : 13 * 60 + (k - 120);
        return (m / 60) * 10000 + (m % 60) * 100;
    }

    /** Minute point k of session d as epoch seconds, the unit the app reads a minute line's time in. */
    static long epochSecond(LocalDate d, int k) {
        int t = hhmmss(k);
        return d.atTime(t / 10000, t / 100 % 100).atZone(CN).toEpochSecond();
    }

    static String stamp(LocalDate d, int k) {
        int t = hhmmss(k);
        return d.format(YMD) + String.format(" %02d:%02d:%02d", t / 10000, t / 100 % 100, t % 100);
    }

    static List<LocalDate> tradingDays(LocalDate from, LocalDate to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (tradingDay(d)) {
                days.add(d);
            }
        }
        return days;
    }

    // ------------------------------------------------------------------ generated series

    static long seedOf(String s) {
        long h = 1125899906842597L;
        for (char c : s.toCharArray()) {
            h = 31 * h + c;
        }
        return h;
    }

    static int hash(String s) {
        return (int) (seedOf(s) & 0x7fffffff);
    }

    double round(Inst in, double v) {
        double f = in.decimals == 3 ? 1000 : 100;
        return Math.round(v * f) / f;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    synchronized Series series(Inst in) {
        LocalDate d0 = session(now());
        Series s = cache.get(in.key);
        if (s != null && s.d0.equals(d0)) {
            return s;
        }
        s = new Series();
        s.d0 = d0;
        LocalDate start = in.listDate != null && in.listDate.isAfter(historyStart) ? in.listDate : historyStart;
        s.days = tradingDays(start, d0);
        int n = s.days.size();
        s.open = new double[n];
        s.close = new double[n];
        s.volume = new long[n];
        Random walk = new Random(seedOf(in.key));
        double limit = in.kind == STOCK ? 0.095 : 0.07;
        s.close[n - 1] = in.close;
        if (n >= 2) {
            s.close[n - 2] = in.yest;
        }
        for (int i = n - 2; i >= 1; i--) {
            double pull = 0.004 * Math.log(s.close[i] / in.close);
            double ret = Math.max(-limit, Math.min(limit, 0.0002 + pull + walk.nextGaussian() * in.sigma));
            s.close[i - 1] = round(in, s.close[i] / (1 + ret));
        }
        long baseVolume = in.volume > 0 ? in.volume : averageMemberVolume(in);
        for (int i = 0; i < n; i++) {
            Random r = dayRandom(in, s.days.get(i));
            double prev = prevClose(in, s, i);
            double gOpen = r.nextGaussian(), gVolume = r.nextGaussian();
            s.open[i] = round(in, prev * (1 + Math.max(-limit, Math.min(limit, gOpen * in.sigma * 0.25))));
            s.volume[i] = i == n - 1 ? baseVolume : Math.round(baseVolume * Math.exp(gVolume * 0.3) / 100.0) * 100;
            if (i == n - 1) {
                if (in.kind == STOCK && in.status != 0) {
                    s.path = new double[POINTS];
                    Arrays.fill(s.path, in.yest);
                    s.volume[i] = 0;
                } else if (in.kind == PLATE) {
                    s.path = plateSessionPath(in);
                    s.close[i] = s.path[POINTS - 1];
                    s.volume[i] = 0;
                    for (Inst m : in.members) {
                        Series ms = series(m);
                        s.volume[i] += ms.volume[ms.days.size() - 1];
                    }
                } else {
                    s.path = path(in, r, s.open[i], s.close[i], prev);
                }
                s.open[i] = s.path[0];
                s.minuteVolume = split(r, s.volume[i]);
            }
        }
        cache.put(in.key, s);
        return s;
    }

    private long averageMemberVolume(Inst in) {
        long v = 0;
        for (Inst m : in.members) {
            v += m.volume;
        }
        return v > 0 ? v : 100000000L;
    }

    /** A bridge from open to close with seeded noise, kept within the day's price limits. */
    double[] path(Inst in, Random r, double open, double close, double prev) {
        double[] w = new double[POINTS];
        double step = in.sigma * 0.8 / Math.sqrt(POINTS - 1);
        for (int k = 1; k < POINTS; k++) {
            w[k] = w[k - 1] + r.nextGaussian() * step;
        }
        double drift = Math.log(close / open);
        double[] p = new double[POINTS];
        // Every stock is held within ±10% of the previous close here, while on the real exchanges
        // ChiNext (sz30) and STAR stocks may move 20% and ST stocks only 5%.
        double up = in.kind == STOCK ? prev * 1.1 : Double.MAX_VALUE, down = in.kind == STOCK ? prev * 0.9 : 0;
        for (int k = 0; k < POINTS; k++) {
            double f = k / (double) (POINTS - 1);
            double v = open * Math.exp(drift * f + w[k] - w[POINTS - 1] * f);
            p[k] = round(in, Math.max(down, Math.min(up, v)));
        }
        p[0] = open;
        p[POINTS - 1] = close;
        return p;
    }

    /** A plate moves by the mean return of its member stocks. */
    double[] plateSessionPath(Inst plate) {
        double[] p = new double[POINTS];
        for (int k = 0; k < POINTS; k++) {
            double sum = 0;
            for (Inst m : plate.members) {
                sum += series(m).path[k] / m.yest - 1;
            }
            p[k] = round(plate, plate.yest * (1 + sum / Math.max(1, plate.members.size())));
        }
        return p;
    }

    /** Splits a day's volume over its minutes, heavier at the open and the close. */
    static long[] split(Random r, long total) {
        double[] w = new double[POINTS];
        double sum = 0;
        for (int k = 0; k < POINTS; k++) {
            w[k] = (1 + 1.4 * Math.exp(-k / 12.0) + 0.7 * Math.exp(-(POINTS - 1 - k) / 12.0)) * (0.6 + 0.8 * r.nextDouble());
            sum += w[k];
        }
        long[] v = new long[POINTS];
        for (int k = 0; k < POINTS; k++) {
            v[k] = Math.round(total * w[k] / sum / 100.0) * 100;
        }
        return v;
    }

    /** The minute path and volumes of an earlier session (for the five-day line). */
    Object[] sessionPath(Inst in, Series s, int i) {
        if (i == s.days.size() - 1) {
            return new Object[]{s.path, s.minuteVolume};
        }
        Random r = dayRandom(in, s.days.get(i));
        r.nextGaussian();
        r.nextGaussian();
        double[] path = path(in, r, s.open[i], s.close[i], prevClose(in, s, i));
        return new Object[]{path, split(r, s.volume[i])};
    }

    /** Each session's numbers come from its own generator, so any one day can be rebuilt alone. */
    static Random dayRandom(Inst in, LocalDate day) {
        return new Random(seedOf(in.key) ^ (day.toEpochDay() * 1000003L));
    }

    static double prevClose(Inst in, Series s, int i) {
        return i > 0 ? s.close[i - 1] : (i == s.days.size() - 1 ? in.yest : s.close[i] * 0.97);
    }

    /** Fills each day's high and low from its minute path (built on the first candle request). */
    synchronized void highLow(Inst in, Series s) {
        if (s.high != null) {
            return;
        }
        int n = s.days.size();
        double[] high = new double[n], low = new double[n];
        for (int i = 0; i < n; i++) {
            double[] path = (double[]) sessionPath(in, s, i)[0];
            double hi = path[0], lo = path[0];
            for (double p : path) {
                hi = Math.max(hi, p);
                lo = Math.min(lo, p);
            }
            high[i] = hi;
            low[i] = lo;
        }
        s.low = low;
        s.high = high;
    }

    Quote quote(Inst in) {
        Series s = series(in);
        int n = elapsed(now(), s.d0);
        Quote q = new Quote();
        q.n = n;
        q.yest = in.yest;
        q.open = s.path[0];
        q.high = q.open;
        q.low = q.open;
        for (int k = 0; k < n; k++) {
            q.high = Math.max(q.high, s.path[k]);
            q.low = Math.min(q.low, s.path[k]);
            q.volume += s.minuteVolume[k];
            q.amount += s.minuteVolume[k] * s.path[k];
        }
        q.price = s.path[n - 1];
        q.change = round(in, q.price - q.yest);
        q.pct = r2(q.change / q.yest * 100);
        double before = s.path[Math.max(0, n - 6)];
        q.fiveChange = round(in, q.price - before);
        q.fivePct = r2(q.fiveChange / before * 100);
        q.time = stamp(s.d0, n - 1);
        if (in.kind == INDEX && in.seed.get("turnover") != null && in.volume > 0) {
            q.amount = num(in.seed.get("turnover")).doubleValue() * q.volume / in.volume;
        } else if (in.kind == PLATE) {
            q.amount = 0;
            for (Inst m : in.members) {
                q.amount += quote(m).amount;
            }
        }
        if (in.kind == STOCK) {
            double floatShares = num(in.seed.get("float_shares")).doubleValue() * 1e8;
            q.hs = r2(q.volume / floatShares * 100);
            int days = s.days.size();
            double avg = 0;
            int count = 0;
            for (int i = Math.max(0, days - 6); i < days - 1; i++) {
                avg += s.volume[i];
                count++;
            }
            avg = count == 0 ? 0 : avg / count / POINTS;
            q.lb = avg <= 0 || q.volume == 0 ? 0 : r2(q.volume / (double) n / avg);
        }
        if (in.kind == STOCK && in.status != 0) {
            q.open = q.high = q.low = 0;
        }
        return q;
    }

    // ------------------------------------------------------------------ rows

    Map<String, Object> stockRow(Inst in) {
        Quote q = quote(in);
        Map<String, Object> m = base(in);
        m.put("price", q.price);
        m.put("status", in.status);
        m.put("updown_price", q.change);
        m.put("updown_percent", q.pct);
        m.put("lb", q.lb);
        m.put("hs", q.hs);
        m.put("suspend_date", in.status != 0 ? series(in).d0.format(YMD) : null);
        m.put("finance_date", in.seed.get("finance_date"));
        m.put("list_date", in.seed.get("list_date"));
        m.put("five_min_updown_percent", q.fivePct);
        m.put("five_min_updown_price", q.fiveChange);
        return m;
    }

    Map<String, Object> base(Inst in) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uniq_key", in.key);
        m.put("code", in.code);
        m.put("name", in.name);
        m.put("family", in.family);
        m.put("prd_type", in.prd);
        return m;
    }

    /** The short row used by watch lists, plate lists and the index strip. */
    Map<String, Object> shortRow(Inst in) {
        Quote q = quote(in);
        Map<String, Object> m = base(in);
        m.put("status", in.kind == STOCK ? in.status : 0);
        m.put("price", q.price);
        m.put("updown_price", q.change);
        m.put("updown_percent", q.pct);
        return m;
    }

    static boolean inRule(Inst s, String rule) {
        switch (rule) {
            case "sh": return s.key.startsWith("sh");
            case "sz": return s.key.startsWith("sz");
            case "sh60": return s.key.startsWith("sh60");
            case "sz30": return s.key.startsWith("sz30");
            case "sz002": return s.key.startsWith("sz002");
            case "suspended": return s.status != 0;
            default: return true;
        }
    }

    /** Sorts rows by a field; floats numerically, dates as text; suspended stocks last for numeric keys. */
    static void sortRows(List<Map<String, Object>> rows, String key, boolean desc) {
        Comparator<Map<String, Object>> c = (a, b) -> {
            Object x = a.get(key), y = b.get(key);
            if (x instanceof Number && y instanceof Number) {
                int sa = ((Number) a.getOrDefault("status", 0)).intValue(), sb = ((Number) b.getOrDefault("status", 0)).intValue();
                if (sa != sb) {
                    return Integer.compare(sa, sb);
                }
                int d = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                return desc ? -d : d;
            }
            String sx = x == null ? "" : x.toString(), sy = y == null ? "" : y.toString();
            int d = sx.compareTo(sy);
            return desc ? -d : d;
        };
        rows.sort(c);
    }

    static String sortField(String sortKey) {
        if (sortKey == null || sortKey.isEmpty() || "percent".equals(sortKey)) {
            return "updown_percent";
        }
        switch (sortKey) {
            case "price": return "price";
            case "amount": return "updown_price";
            case "hs": return "hs";
            case "lb": return "lb";
            default: return sortKey;
        }
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", data);
        return m;
    }

    static Response err(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", UNKNOWN);
        m.put("msg", msg);
        return Response.json(m);
    }

    String cacheTime() {
        return now().format(STAMP);
    }

    List<Inst> keys(String keys) {
        List<Inst> list = new ArrayList<>();
        if (keys != null) {
            for (String k : keys.split(",")) {
                Inst in = byKey.get(k.trim());
                if (in != null && !list.contains(in)) {
                    list.add(in);
                }
            }
        }
        return list;
    }

    /** /stock_list.json.php: the market overview, watch lists, plate members, ranks and rows by key. */
    Response stockList(Request r) {
        String action = r.param("action", "");
        switch (action) {
            case "all":
                return Response.json(ok(marketResult(r.intParam("v", 4))));
            case "list": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Inst in : keys(r.param("keys"))) {
                    rows.add(shortRow(in));
                }
                String order = r.param("order", "");
                if ("asc".equals(order) || "desc".equals(order)) {
                    sortRows(rows, sortField(r.param("sort_key")), "desc".equals(order));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("time", sessionTime());
                d.put("list", rows);
                return Response.json(ok(d));
            }
            case "industry": {
                Inst plate = plateOf(r.param("industry_id", ""));
                if (plate == null) {
                    return err("无此板块");
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Inst m : plate.members) {
                    rows.add(stockRow(m));
                }
                sortRows(rows, sortField(r.param("sort_key")), !"asc".equals(r.param("order")));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("list", rows);
                d.put("industry_id", plate.industryId);
                d.put("industry_name", plate.name);
                d.put("time", sessionTime());
                return Response.json(ok(d));
            }
            case "rank": {
                Map<String, Object> rank = ranks.get(r.intParam("rank_id", -1));
                if (rank == null) {
                    return err("无此排行");
                }
                String order = r.param("order", "");
                List<Map<String, Object>> rows = rankRows(rank, "asc".equals(order) ? "down" : "up");
                if (!"asc".equals(order) && !"desc".equals(order)) {
                    sortRows(rows, sortField(r.param("sort_key", str(rank.get("key")))), true);
                } else {
                    sortRows(rows, sortField(r.param("sort_key", str(rank.get("key")))), "desc".equals(order));
                }
                return Response.json(ok(rankResult(num(rank.get("rank_id")).intValue(), str(rank.get("name")), rows, "desc")));
            }
            case "simplelist":
            case "fiveminlist":
            case "hslist":
            case "lblist": {
                List<Map<String, Object>> rows = new ArrayList<>();
                List<String> echo = new ArrayList<>();
                for (Inst in : keys(r.param("keys"))) {
                    rows.add(in.kind == STOCK ? stockRow(in) : shortRow(in));
                    echo.add(in.key);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("list", rows);
                d.put("rank_name", null);
                d.put("keys", echo);
                d.put("cache_time", cacheTime());
                return Response.json(ok(d));
            }
            default:
                return err("未知操作");
        }
    }

    String sessionTime() {
        Series s = series(stocks.get(0));
        return stamp(s.d0, elapsed(now(), s.d0) - 1);
    }

    Inst plateOf(String id) {
        Inst p = byKey.get(id);
        if (p != null && p.kind == PLATE) {
            return p;
        }
        try {
            return plateById.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The stocks a rank covers, in rank order for rank_type up (largest first) or down. */
    List<Map<String, Object>> rankRows(Map<String, Object> rank, String rankType) {
        String filter = str(rank.get("filter"));
        String key = str(rank.get("key"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Inst s : stocks) {
            if (!inRule(s, filter)) {
                continue;
            }
            if (!"suspended".equals(filter) && s.status != 0 && !"list_date".equals(key) && !"finance_date".equals(key)) {
                continue;
            }
            rows.add(stockRow(s));
        }
        sortRows(rows, key, !"down".equals(rankType));
        return rows;
    }

    Map<String, Object> rankResult(int rankId, String name, List<Map<String, Object>> rows, String defaultOrder) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rank_id", rankId);
        d.put("rank_name", name);
        d.put("time", sessionTime());
        // The labels the ratio column can take (its header shows the first), whether each is a
        // percentage and whether it carries a sign.
        d.put("field_name", Arrays.asList("涨跌幅", "涨跌额"));
        d.put("add_percent", Arrays.asList(1, 0));
        d.put("plus_minus", Arrays.asList(1, 1));
        d.put("default_order", defaultOrder);
        d.put("list", rows);
        return d;
    }

    Map<String, Object> newRank(String name, List<Map<String, Object>> rows) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            keys.add(str(row.get("uniq_key")));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>(rows.subList(0, Math.min(RANK_PAGE, rows.size()))));
        d.put("rank_name", name);
        d.put("keys", keys);
        d.put("cache_time", cacheTime());
        return d;
    }

    /** /stock_rank.json.php: rank_id, rank_type (up|down) -> first rows and every key in rank order. */
    Response stockRank(Request r) {
        Map<String, Object> rank = ranks.get(r.intParam("rank_id", -1));
        if (rank == null) {
            return err("无此排行");
        }
        String type = r.param("rank_type", "up");
        if (!"up".equals(type) && !"down".equals(type)) {
            return err("无此排行类型");
        }
        String name = str(rank.get("up".equals(type) ? "up_name" : "down_name"));
        return Response.json(ok(newRank(name, rankRows(rank, type))));
    }

    /** /rank.json.php: the members of an index or plate by rank_type (up|down|suspended). */
    Response memberRank(Request r) {
        Inst in = byKey.get(r.param("uniq_key", ""));
        if (in == null || in.members.isEmpty()) {
            return err("无此指数或板块");
        }
        String type = r.param("rank_type", "up");
        List<Map<String, Object>> rows = memberRows(in, type);
        if (rows == null) {
            return err("无此排行类型");
        }
        return Response.json(ok(newRank(in.name + rankTitle(type), rows)));
    }

    static String rankTitle(String type) {
        return "up".equals(type) ? "涨幅榜" : "down".equals(type) ? "跌幅榜" : "停牌股";
    }

    List<Map<String, Object>> memberRows(Inst in, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean suspended = "suspended".equals(type);
        if (!suspended && !"up".equals(type) && !"down".equals(type)) {
            return null;
        }
        for (Inst m : in.members) {
            if ((m.status != 0) == suspended) {
                rows.add(stockRow(m));
            }
        }
        sortRows(rows, suspended ? "code" : "updown_percent", "up".equals(type));
        return rows;
    }

    // ------------------------------------------------------------------ market overview

    @SuppressWarnings("unchecked")
    Map<String, Object> marketResult(int v) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> idx = new ArrayList<>();
        for (Object k : (List<Object>) data.get("market_indices")) {
            idx.add(shortRow(byKey.get(str(k))));
        }
        d.put("stock_index", idx);
        d.put("ad_img", null);
        d.put("hot_stock", data.get("hot_stock"));
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Inst p : plates) {
            hot.add(shortRow(p));
        }
        sortRows(hot, "updown_percent", true);
        d.put("hot_industry", new ArrayList<>(hot.subList(0, Math.min(6, hot.size()))));
        d.put("stock_ad", data.get("stock_ad"));
        if (v >= 5) {
            d.put("margin_trade", marginMarket());
            d.put("trade_account", tradeAccount());
            d.put("hugutong", hugutong());
        }
        List<Map<String, Object>> focus = focusRows();
        d.put("stock_focus", new ArrayList<>(focus.subList(0, Math.min(3, focus.size()))));
        return d;
    }

    static long ymd(LocalDate d) {
        return Long.parseLong(d.format(YMD_NUM));
    }

    Map<String, Object> marginMarket() {
        LocalDate d0 = session(now());
        List<LocalDate> all = tradingDays(historyStart, d0);
        Random r = new Random(seedOf("margin_trade"));
        double[] bal = new double[all.size()];
        double b = 9.1e11;
        for (int i = 0; i < all.size(); i++) {
            b *= 1 + 0.00025 + r.nextGaussian() * 0.006;
            bal[i] = b;
        }
        int count = Math.min(100, all.size() - 1);
        List<Object> date = new ArrayList<>(), rzye = new ArrayList<>(), pct = new ArrayList<>();
        for (int i = all.size() - 1; i >= all.size() - count; i--) {
            date.add(ymd(all.get(i)));
            rzye.add(Math.round(bal[i]));
            pct.add(r2((bal[i] / bal[i - 1] - 1) * 100));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", date);
        m.put("rzye", rzye);
        m.put("rzye_updown_percent", pct);
        return m;
    }

    Map<String, Object> tradeAccount() {
        LocalDate d0 = session(now());
        List<LocalDate> fridays = new ArrayList<>();
        for (LocalDate d = historyStart; !d.isAfter(d0); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.FRIDAY) {
                fridays.add(d);
            }
        }
        Random r = new Random(seedOf("trade_account"));
        double[] inv = new double[fridays.size()], acc = new double[fridays.size()];
        double x = 30, y = 11;
        for (int i = 0; i < fridays.size(); i++) {
            x = Math.max(8, Math.min(90, x * Math.exp(r.nextGaussian() * 0.12)));
            y = Math.max(4, Math.min(22, y + r.nextGaussian() * 0.5));
            inv[i] = r2(x);
            acc[i] = r2(y);
        }
        int count = Math.min(60, fridays.size() - 1);
        List<Object> date = new ArrayList<>(), invPct = new ArrayList<>(), accPct = new ArrayList<>(), num = new ArrayList<>(), rate = new ArrayList<>();
        for (int i = fridays.size() - 1; i >= fridays.size() - count; i--) {
            date.add(ymd(fridays.get(i)));
            invPct.add(r2((inv[i] / inv[i - 1] - 1) * 100));
            accPct.add(r2((acc[i] / acc[i - 1] - 1) * 100));
            num.add(inv[i]);
            rate.add(acc[i]);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", date);
        m.put("new_investor_updown_percent", invPct);
        m.put("trade_account_updown_percent", accPct);
        m.put("new_investor_num", num);
        m.put("trade_account_percent", rate);
        return m;
    }

    Map<String, Object> hugutong() {
        LocalDate d0 = session(now());
        List<LocalDate> all = tradingDays(historyStart, d0);
        Random r = new Random(seedOf("hugutong"));
        long[] flow = new long[all.size()];
        for (int i = 0; i < all.size(); i++) {
            flow[i] = Math.round((2.4e9 + r.nextGaussian() * 1.4e9) / 1e6) * 1000000L;
        }
        int count = Math.min(100, all.size() - 1);
        List<Object> date = new ArrayList<>(), pct = new ArrayList<>(), diff = new ArrayList<>(), inflow = new ArrayList<>();
        for (int i = all.size() - 1; i >= all.size() - count; i--) {
            date.add(ymd(all.get(i)));
            long change = flow[i] - flow[i - 1];
            diff.add(change);
            pct.add(flow[i - 1] == 0 ? 0.0 : r2(change * 100.0 / Math.abs(flow[i - 1])));
            inflow.add(flow[i]);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", date);
        m.put("cash_inflow_updown_percent", pct);
        m.put("cash_inflow_updown_price", diff);
        m.put("cash_inflow", inflow);
        m.put("day_limit", 13000000000L);
        return m;
    }

    // ------------------------------------------------------------------ margin trading and focus

    /** Daily margin balance figures of one stock or fund, newest first; null when it has no margin trading. */
    Map<String, Object> marginSeries(Inst in, int count) {
        if (!Boolean.TRUE.equals(in.seed.get("margin"))) {
            return null;
        }
        Series s = series(in);
        int n = s.days.size();
        Random r = new Random(seedOf(in.key + "#margin"));
        double floatValue = in.kind == STOCK ? num(in.seed.get("float_shares")).doubleValue() * 1e8 : in.volume * 40.0;
        double[] bal = new double[n];
        double ratio = 0.015 + (hash(in.key) % 40) / 1000.0;
        for (int i = 0; i < n; i++) {
            ratio = Math.max(0.004, Math.min(0.09, ratio * Math.exp(r.nextGaussian() * 0.02)));
            bal[i] = ratio * floatValue * s.close[i];
        }
        count = Math.min(count, n - 1);
        List<Object> date = new ArrayList<>(), close = new ArrayList<>(), pct = new ArrayList<>(), rzye = new ArrayList<>(),
                rzmre = new ArrayList<>(), rzche = new ArrayList<>(), balPct = new ArrayList<>(), share = new ArrayList<>();
        for (int i = n - 1; i >= n - count; i--) {
            double buy = Math.abs(bal[i] * (0.03 + r.nextDouble() * 0.04));
            double repay = buy - (bal[i] - bal[i - 1]);
            date.add(ymd(s.days.get(i)));
            close.add(s.close[i]);
            pct.add(r2((s.close[i] / s.close[i - 1] - 1) * 100));
            rzye.add(Math.round(bal[i]));
            rzmre.add(Math.round(buy));
            rzche.add(Math.round(Math.max(0, repay)));
            balPct.add(r2((bal[i] / bal[i - 1] - 1) * 100));
            share.add(r2(bal[i] / (floatValue * s.close[i]) * 100));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", date);
        m.put("close_price", close);
        m.put("updown_percent", pct);
        m.put("rzye", rzye);
        m.put("rzmre", rzmre);
        m.put("rzche", rzche);
        m.put("rzye_updown_percent", balPct);
        m.put("yezbltsz", share);
        return m;
    }

    /** /margin_trade_line.json.php uniq_key -> MarginStockRaw. */
    Response marginLine(Request r) {
        Inst in = byKey.get(r.param("uniq_key", ""));
        if (in == null || (in.kind != STOCK && in.kind != FUND)) {
            return err("无此代码");
        }
        Map<String, Object> m = marginSeries(in, 100);
        if (m == null) {
            return err("该证券不是融资融券标的");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", in.name);
        d.put("code", in.code);
        d.put("margin_trade", m);
        return Response.json(ok(d));
    }

    /** Margin stocks whose financing balance rose most over the last session, for the focus lists. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> focusRows() {
        List<Object[]> scored = new ArrayList<>();
        for (Inst s : stocks) {
            Map<String, Object> m = marginSeries(s, 2);
            if (m == null || s.status != 0) {
                continue;
            }
            double pct = num(((List<Object>) m.get("rzye_updown_percent")).get(0)).doubleValue();
            double bal = num(((List<Object>) m.get("rzye")).get(0)).doubleValue();
            scored.add(new Object[]{s, pct, bal});
        }
        scored.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object[] o : scored) {
            Inst s = (Inst) o[0];
            double pct = (Double) o[1];
            Map<String, Object> m = base(s);
            m.put("text", String.format("%s：融资余额%.2f亿元，较上一交易日%s%.2f%%", s.name, (Double) o[2] / 1e8, pct >= 0 ? "增加" : "减少", Math.abs(pct)));
            m.put("url", "http://d.stockquote.example/market/focus_chart.png");
            rows.add(m);
        }
        return rows;
    }

    /** /stock_focus.json.php offset, l -> StockFocusListRawResult. */
    Response focusList(Request r) {
        List<Map<String, Object>> rows = focusRows();
        int offset = Math.max(0, r.intParam("offset", 0));
        int l = Math.max(1, r.intParam("l", 10));
        return Response.json(ok(new ArrayList<>(rows.subList(Math.min(offset, rows.size()), Math.min(offset + l, rows.size())))));
    }

    /** /stock_remark.json.php -> RecommendStock: stocks worth a badge, with reason ids (1 big move, 2 heavy volume, 3 margin inflow). */
    Response remark(Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (Inst s : stocks) {
            if (s.status != 0) {
                continue;
            }
            Quote q = quote(s);
            List<Integer> reasons = new ArrayList<>();
            if (Math.abs(q.pct) >= 3) {
                reasons.add(1);
            }
            if (q.lb >= 1.5) {
                reasons.add(2);
            }
            if (!reasons.isEmpty()) {
                d.put(s.key, reasons);
            }
        }
        for (Map<String, Object> f : focusRows().subList(0, Math.min(2, focusRows().size()))) {
            @SuppressWarnings("unchecked")
            List<Integer> reasons = (List<Integer>) d.computeIfAbsent(str(f.get("uniq_key")), k -> new ArrayList<Integer>());
            reasons.add(3);
        }
        Map<String, Object> m = ok(d);
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("new_feedback_reply", new ArrayList<>());
        m.put("app_data", app);
        return Response.json(m);
    }

    // ------------------------------------------------------------------ one instrument

    /** /stock_detail|stock_index|stock_fund|industry.json.php: detail, current, line, rank, news, notice. */
    Response instrumentPath(Request r, int kind) {
        String action = r.param("action", "");
        String type = r.param("type", "");
        if (kind == PLATE && ("list".equals(action) || "recent".equals(action))) {
            return plateList(r);
        }
        if (kind == INDEX && "rank".equals(action)) {
            Inst in = byKey.get(r.param("uniq_key", ""));
            if (in == null || in.members.isEmpty()) {
                return err("无此指数");
            }
            List<Map<String, Object>> rows = memberRows(in, r.param("type", "up"));
            if (rows == null) {
                return err("无此排行类型");
            }
            String order = r.param("order", "");
            if ("asc".equals(order) || "desc".equals(order)) {
                sortRows(rows, "updown_percent", "desc".equals(order));
            }
            return Response.json(ok(rankResult(10, in.name + rankTitle(r.param("type", "up")), rows, "desc")));
        }
        Inst in = byKey.get(r.param("uniq_key", ""));
        if (in == null) {
            return err("无此代码");
        }
        switch (action) {
            case "detail":
                return in.kind == kind ? Response.json(detailAnswer(in, type)) : err("代码类型不符");
            case "current":
                if ("base".equals(type)) {
                    return Response.json(chartTitle(in, type));
                }
                if ("hour".equals(type) || "fiveday".equals(type)) {
                    return liveMinutes(in, type, r.param("time", ""));
                }
                return in.kind == kind ? Response.json(detailAnswer(in, type)) : err("代码类型不符");
            case "line":
                if ("hour".equals(type) || "fiveday".equals(type)) {
                    return Response.json(ok(minuteData(in, type)));
                }
                return candles(in, type, r.param("max_date"));
            case "news":
            case "notice": {
                List<Map<String, Object>> all = "news".equals(action) ? news(in, 40) : notices(in, 30);
                int offset = Math.max(0, r.intParam("offset", 0));
                int length = Math.max(1, r.intParam("length", 10));
                Map<String, Object> d = base(in);
                d.remove("prd_type");
                d.put("list", new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + length, all.size()))));
                return Response.json(ok(d));
            }
            default:
                return err("未知操作");
        }
    }

    /** The detail bean; the fund answer (FundDetailsRaw) also echoes the chart type asked for. */
    Map<String, Object> detailAnswer(Inst in, String type) {
        Map<String, Object> m = ok(detail(in));
        if (in.kind == FUND) {
            m.put("type", type);
        }
        return m;
    }

    Map<String, Object> detail(Inst in) {
        Quote q = quote(in);
        Series s = series(in);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("time", q.time);
        d.put("cache_time", cacheTime());
        d.putAll(base(in));
        d.put("price", q.price);
        d.put("status", in.kind == STOCK ? in.status : 0);
        d.put("updown_percent", q.pct);
        d.put("updown_price", q.change);
        d.put("open_price", q.open);
        d.put("yest_close_price", q.yest);
        d.put("high_price", q.high);
        d.put("low_price", q.low);
        if (in.kind == INDEX || in.kind == PLATE) {
            d.put("turnover", r2(q.amount));
            int upMax = 0, downMax = 0, up = 0, down = 0, eq = 0;
            for (Inst m : in.members) {
                Quote mq = quote(m);
                if (m.status != 0 || mq.change == 0) {
                    eq++;
                } else if (mq.change > 0) {
                    up++;
                    if (mq.pct >= 9.9) {
                        upMax++;
                    }
                } else {
                    down++;
                    if (mq.pct <= -9.9) {
                        downMax++;
                    }
                }
            }
            d.put("up_max_num", upMax);
            d.put("down_max_num", downMax);
            d.put("up_num", up);
            d.put("down_num", down);
            d.put("equal_num", eq);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String t : new String[]{"up", "down", "suspended"}) {
                List<Map<String, Object>> rows = memberRows(in, t);
                if (rows.isEmpty()) {
                    continue;
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("title", rankTitle(t));
                g.put("rank_type", t);
                g.put("default_order", "down".equals(t) ? "asc" : "desc");
                g.put("list", new ArrayList<>(rows.subList(0, Math.min(5, rows.size()))));
                g.put("icon", null);
                groups.add(g);
            }
            d.put("rank_data", groups);
            return d;
        }
        long ask = 100L * (5 + hash(in.key + q.n) % 300), bid = 100L * (5 + hash(in.key + "b" + q.n) % 300);
        double tick = in.decimals == 3 ? 0.001 : 0.01;
        boolean trading = in.kind != STOCK || in.status == 0;
        d.put("ask1", trading ? round(in, q.price + tick) : 0);
        d.put("askvol1", trading ? ask : 0);
        d.put("bid1", trading ? q.price : 0);
        d.put("bidvol1", trading ? bid : 0);
        if (in.kind == FUND) {
            d.put("turnover", r2(q.amount));
            d.put("focus", focus(in));
            d.put("notice_list", notices(in, 3));
            Map<String, Object> m = marginSeries(in, 1);
            d.put("margin_trade", m == null ? null : marginText(m));
            return d;
        }
        double eps = num(in.seed.get("income")).doubleValue();
        d.put("volume", q.volume);
        d.put("hs", q.hs);
        d.put("lb", q.lb);
        d.put("pe", eps > 0 ? r2(q.price / eps) : 0);
        d.put("income", eps);
        d.put("market_value", r2(q.price * num(in.seed.get("total_shares")).doubleValue()));
        d.put("focus", focus(in));
        d.put("news_list", news(in, 3));
        d.put("notice_list", notices(in, 3));
        Map<String, Object> m = marginSeries(in, 1);
        d.put("margin_trade", m == null ? null : marginText(m));
        double net = mainNetInflow(in, s.days.size() - 1);
        d.put("cash_flow", String.format("今日主力%s%.2f亿元", net >= 0 ? "净流入" : "净流出", Math.abs(net) / 1e8));
        d.put("company_info", companyItems(in));
        return d;
    }

    @SuppressWarnings("unchecked")
    static String marginText(Map<String, Object> m) {
        double bal = num(((List<Object>) m.get("rzye")).get(0)).doubleValue();
        double share = num(((List<Object>) m.get("yezbltsz")).get(0)).doubleValue();
        return String.format("融资余额%.2f亿元，占流通市值%.2f%%", bal / 1e8, share);
    }

    Map<String, Object> chartTitle(Inst in, String type) {
        Quote q = quote(in);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("family", in.family);
        d.put("price", q.price);
        d.put("code", in.code);
        d.put("prd_type", in.prd);
        d.put("time", q.time);
        d.put("volume", q.volume);
        d.put("name", in.name);
        Map<String, Object> m = ok(d);
        m.put("type", type);
        return m;
    }

    // ------------------------------------------------------------------ minute lines

    /**
     * Arrays run newest first (the app reverses them). For type=hour, history_date is the minute in epoch seconds
     * and history_time the minute as HHmmss; for fiveday, history_date is yyyyMMdd and history_time the point in epoch seconds,
     * one point every four minutes.
     */
    Map<String, Object> minuteLine(Inst in, String type, long after) {
        Series s = series(in);
        int n = elapsed(now(), s.d0);
        List<Object> date = new ArrayList<>(), time = new ArrayList<>(), price = new ArrayList<>(), pct = new ArrayList<>(), vol = new ArrayList<>();
        double origin;
        int last = s.days.size() - 1;
        if ("hour".equals(type)) {
            origin = in.yest;
            for (int k = n - 1; k >= 0 && epochSecond(s.d0, k) > after; k--) {
                date.add(epochSecond(s.d0, k));
                time.add(hhmmss(k));
                price.add(s.path[k]);
                pct.add(r2((s.path[k] / origin - 1) * 100));
                vol.add(s.minuteVolume[k]);
            }
        } else {
            int first = Math.max(0, last - 4);
            origin = first > 0 ? s.close[first - 1] : s.open[first];
            for (int i = last; i >= first; i--) {
                Object[] pv = sessionPath(in, s, i);
                double[] p = (double[]) pv[0];
                long[] v = (long[]) pv[1];
                int end = i == last ? n - 1 : POINTS - 1;
                int top = end - end % 4;
                long day = ymd(s.days.get(i));
                for (int k = top; k >= 0; k -= 4) {
                    long second = epochSecond(s.days.get(i), k);
                    if (second <= after) {
                        break;
                    }
                    long sum = 0;
                    for (int j = Math.max(0, k - 3); j <= k; j++) {
                        sum += v[j];
                    }
                    date.add(day);
                    time.add(second);
                    price.add(p[k]);
                    pct.add(r2((p[k] / origin - 1) * 100));
                    vol.add(sum);
                }
            }
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("history_date", date);
        line.put("history_time", time);
        line.put("line_origin_price", origin);
        line.put("price", price);
        line.put("updown_percent", pct);
        line.put("volume", vol);
        line.put("type", type);
        return line;
    }

    Map<String, Object> minuteData(Inst in, String type) {
        Quote q = quote(in);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("time", q.time);
        d.put("price", q.price);
        d.put("updown_percent", q.pct);
        d.put("line", minuteLine(in, type, -1));
        return d;
    }

    /** action=current with time = the newest stamp the app holds (epoch seconds, or yyyyMMdd and then epoch seconds for fiveday). */
    Response liveMinutes(Inst in, String type, String time) {
        long after;
        try {
            after = Long.parseLong("hour".equals(type) ? time.trim() : time.trim().substring(8));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return err("时间参数错误");
        }
        return Response.json(ok(minuteLine(in, type, after)));
    }

    // ------------------------------------------------------------------ candles

    static final Map<String, Integer> SPAN_MONTHS = new HashMap<>();
    static {
        SPAN_MONTHS.put("onemonth", 1);
        SPAN_MONTHS.put("threemonth", 3);
        SPAN_MONTHS.put("sixmonth", 6);
        SPAN_MONTHS.put("oneyear", 12);
        SPAN_MONTHS.put("twoyear", 24);
        SPAN_MONTHS.put("fiveyear", 60);
    }

    /** One bar series: dates and OHLCV, oldest first. */
    static final class Bars {
        List<LocalDate> date = new ArrayList<>();
        List<double[]> ohlc = new ArrayList<>();
        List<Long> vol = new ArrayList<>();
    }

    /** Daily bars with the current session as it stands now. */
    Bars daily(Inst in) {
        Series s = series(in);
        highLow(in, s);
        Quote q = quote(in);
        Bars b = new Bars();
        int n = s.days.size();
        for (int i = 0; i < n; i++) {
            b.date.add(s.days.get(i));
            if (i == n - 1) {
                boolean halted = in.kind == STOCK && in.status != 0;
                double o = halted ? q.price : q.open, h = halted ? q.price : q.high, l = halted ? q.price : q.low;
                b.ohlc.add(new double[]{o, h, l, q.price});
                b.vol.add(q.volume);
            } else {
                b.ohlc.add(new double[]{s.open[i], s.high[i], s.low[i], s.close[i]});
                b.vol.add(s.volume[i]);
            }
        }
        return b;
    }

    /** Groups daily bars by week or month; each bar is dated by its last trading day. */
    static Bars group(Bars d, boolean weekly) {
        Bars b = new Bars();
        String lastKey = null;
        for (int i = 0; i < d.date.size(); i++) {
            LocalDate day = d.date.get(i);
            String key = weekly ? day.get(IsoFields.WEEK_BASED_YEAR) + "-" + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : day.getYear() + "-" + day.getMonthValue();
            double[] x = d.ohlc.get(i);
            if (!key.equals(lastKey)) {
                b.date.add(day);
                b.ohlc.add(x.clone());
                b.vol.add(d.vol.get(i));
                lastKey = key;
            } else {
                int j = b.date.size() - 1;
                double[] y = b.ohlc.get(j);
                y[1] = Math.max(y[1], x[1]);
                y[2] = Math.min(y[2], x[2]);
                y[3] = x[3];
                b.date.set(j, day);
                b.vol.set(j, b.vol.get(j) + d.vol.get(i));
            }
        }
        return b;
    }

    /**
     * action=line with a period type: onemonth..twoyear are daily bars over that span, fiveyear weekly bars;
     * dayk/weekk/monthk are pages of daily/weekly/monthly bars. max_date (yyyyMMdd) asks for the page before it.
     */
    Response candles(Inst in, String type, String maxDate) {
        Bars all;
        int page;
        LocalDate d0 = series(in).d0;
        LocalDate from = null;
        switch (type) {
            case "dayk": all = daily(in); page = 200; break;
            case "weekk": all = group(daily(in), true); page = 150; break;
            case "monthk": all = group(daily(in), false); page = 120; break;
            default:
                Integer months = SPAN_MONTHS.get(type);
                if (months == null) {
                    return err("未知周期");
                }
                all = "fiveyear".equals(type) ? group(daily(in), true) : daily(in);
                from = d0.minusMonths(months);
                page = 0;
        }
        int end = all.date.size();
        if (maxDate != null && !maxDate.isEmpty()) {
            LocalDate max;
            try {
                max = LocalDate.parse(maxDate, YMD_NUM);
            } catch (RuntimeException e) {
                return err("日期参数错误");
            }
            while (end > 0 && !all.date.get(end - 1).isBefore(max)) {
                end--;
            }
            if (from != null) {
                page = 0;
                for (int i = 0; i < all.date.size(); i++) {
                    if (all.date.get(i).isAfter(from)) {
                        page++;
                    }
                }
                from = null;
            }
        }
        int start;
        if (from != null) {
            start = end;
            while (start > 0 && all.date.get(start - 1).isAfter(from)) {
                start--;
            }
        } else {
            start = Math.max(0, end - page);
        }
        boolean dailyBars = !"weekk".equals(type) && !"monthk".equals(type) && !"fiveyear".equals(type);
        List<Map<String, Object>> events = dailyBars ? events(in, all.date.subList(start, end)) : new ArrayList<>();
        List<Object> ma5 = new ArrayList<>(), ma10 = new ArrayList<>(), ma20 = new ArrayList<>(), open = new ArrayList<>(), close = new ArrayList<>(),
                yest = new ArrayList<>(), high = new ArrayList<>(), low = new ArrayList<>(), pct = new ArrayList<>(), show = new ArrayList<>(),
                vol = new ArrayList<>(), date = new ArrayList<>();
        for (int i = end - 1; i >= start; i--) {
            double[] x = all.ohlc.get(i);
            double prev = i > 0 ? all.ohlc.get(i - 1)[3] : x[0];
            date.add(ymd(all.date.get(i)));
            open.add(x[0]);
            high.add(x[1]);
            low.add(x[2]);
            close.add(x[3]);
            yest.add(prev);
            pct.add(r2((x[3] / prev - 1) * 100));
            vol.add(all.vol.get(i));
            ma5.add(ma(in, all, i, 5));
            ma10.add(ma(in, all, i, 10));
            ma20.add(ma(in, all, i, 20));
            LocalDate day = all.date.get(i);
            LocalDate before = i > 0 ? all.date.get(i - 1) : null;
            boolean first = before == null || (dailyBars ? before.getMonthValue() != day.getMonthValue() : before.getYear() != day.getYear());
            show.add(first ? 1 : 0);
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("ma5_price", ma5);
        line.put("open_price", open);
        line.put("close_price", close);
        line.put("yest_close_price", yest);
        line.put("high_price", high);
        line.put("low_price", low);
        line.put("updown_percent", pct);
        line.put("ma10_price", ma10);
        line.put("ma20_price", ma20);
        line.put("is_date_show", show);
        line.put("volume", vol);
        line.put("history_date", date);
        line.put("event", events);
        Quote q = quote(in);
        Map<String, Object> d = base(in);
        d.put("time", q.time);
        d.put("price", q.price);
        d.put("yest_close_price", q.yest);
        d.put("volume", q.volume);
        d.put("line", line);
        return Response.json(ok(d));
    }

    double ma(Inst in, Bars b, int i, int n) {
        double sum = 0;
        int c = 0;
        for (int j = i; j > i - n && j >= 0; j--) {
            sum += b.ohlc.get(j)[3];
            c++;
        }
        return round(in, sum / c);
    }

    /** Dividends each July and the report dates of a stock, on the bars given. */
    List<Map<String, Object>> events(Inst in, List<LocalDate> days) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (in.kind != STOCK) {
            return list;
        }
        double eps = num(in.seed.get("income")).doubleValue();
        int lastYear = -1, lastQuarter = -1;
        for (LocalDate d : days) {
            if (d.getMonthValue() == 7 && d.getDayOfMonth() >= 10 && d.getYear() != lastYear && eps > 0) {
                lastYear = d.getYear();
                double cash = r2(eps * 10 * (0.25 + hash(in.key + lastYear) % 20 / 100.0) * Math.pow(0.93, session(now()).getYear() - lastYear));
                list.add(event(d, 1, String.format("%d年度分红：10派%.2f元(含税)", lastYear - 1, cash)));
            }
            int quarter = d.getYear() * 10 + (d.getMonthValue() == 4 && d.getDayOfMonth() >= 25 ? 1 : d.getMonthValue() == 8 && d.getDayOfMonth() >= 25 ? 2
                    : d.getMonthValue() == 10 && d.getDayOfMonth() >= 25 ? 3 : 0);
            if (quarter % 10 != 0 && quarter != lastQuarter) {
                lastQuarter = quarter;
                String[] names = {"", "一季报", "半年报", "三季报"};
                list.add(event(d, 2, "发布" + d.getYear() + "年" + names[quarter % 10]));
            }
        }
        return list;
    }

    static Map<String, Object> event(LocalDate d, int type, String desc) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("history_date", ymd(d));
        e.put("desc", desc);
        e.put("type", type);
        return e;
    }

    // ------------------------------------------------------------------ plates

    /** /industry.json.php action=list order=default|asc|desc, or action=recent keys order -> PlateListRaw. */
    Response plateList(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("recent".equals(r.param("action"))) {
            for (Inst in : keys(r.param("keys"))) {
                if (in.kind == PLATE) {
                    rows.add(shortRow(in));
                }
            }
        } else {
            for (Inst p : plates) {
                rows.add(shortRow(p));
            }
        }
        String order = r.param("order", "");
        if ("asc".equals(order) || "desc".equals(order)) {
            sortRows(rows, "updown_percent", "desc".equals(order));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", rows);
        return Response.json(m);
    }

    // ------------------------------------------------------------------ news, notices, focus and company texts

    @SuppressWarnings("unchecked")
    List<String> texts(String key) {
        List<String> list = new ArrayList<>();
        for (Object o : (List<Object>) data.get(key)) {
            list.add(str(o));
        }
        return list;
    }

    String fill(String template, Inst in, LocalDate day) {
        return template.replace("{name}", in.name).replace("{industry}", in.plate != null ? in.plate.name : in.name)
                .replace("{year}", String.valueOf(day.getYear()));
    }

    /** The instrument's items going back from the latest session, newest first, two or three days apart. */
    List<Map<String, Object>> items(Inst in, int count, String kind) {
        List<String> templates = texts(kind);
        LocalDate d0 = session(now());
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate day = d0;
        int h = hash(in.key + kind);
        for (int j = 0; j < count; j++) {
            String title = fill(templates.get((h + j * 7) % templates.size()), in, day);
            int minute = 8 * 60 + (hash(in.key + day + kind) % (11 * 60));
            ZonedDateTime now = now();
            if (day.equals(now.toLocalDate())) {
                minute = Math.min(minute, Math.max(0, now.getHour() * 60 + now.getMinute() - 1 - j * 7));
            }
            String id = String.valueOf(hash(in.key + day + title) % 90000000 + 10000000);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            if ("news".equals(kind)) {
                m.put("news_id", id);
                m.put("title", title);
                m.put("digest", "【" + in.name + " " + in.code + "】" + title + "。");
            } else {
                m.put("notice_id", id);
                m.put("title", title);
            }
            m.put("time", String.format("%s %02d:%02d", day.format(YMD), minute / 60, minute % 60));
            list.add(m);
            day = day.minusDays(1 + (h + j) % 3);
        }
        return list;
    }

    List<Map<String, Object>> news(Inst in, int count) {
        return items(in, count, "news");
    }

    List<Map<String, Object>> notices(Inst in, int count) {
        return items(in, count, "notices");
    }

    List<Map<String, Object>> focus(Inst in) {
        List<String> templates = texts("focus");
        LocalDate d0 = session(now());
        List<Map<String, Object>> list = new ArrayList<>();
        int h = hash(in.key + d0);
        for (int j = 0; j < 1 + h % 3; j++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("focus_type", 1 + (h + j * 3) % templates.size());
            m.put("focus_title", templates.get((h + j * 3) % templates.size()));
            m.put("focus_value", "");
            m.put("time", d0.format(YMD));
            list.add(m);
        }
        return list;
    }

    /** The latest quarter whose reports are out: Q3 from 10-31, H1 from 08-31, Q1 from 04-30, else last year's Q3. */
    static LocalDate latestQuarter(LocalDate d) {
        int y = d.getYear();
        if (!d.isBefore(LocalDate.of(y, 10, 31))) {
            return LocalDate.of(y, 9, 30);
        }
        if (!d.isBefore(LocalDate.of(y, 8, 31))) {
            return LocalDate.of(y, 6, 30);
        }
        if (!d.isBefore(LocalDate.of(y, 4, 30))) {
            return LocalDate.of(y, 3, 31);
        }
        return LocalDate.of(y - 1, 9, 30);
    }

    /** Annual net profit (yuan) of a stock in a year, grown back from its latest earnings per share. */
    double netProfit(Inst in, int year) {
        double eps = num(in.seed.get("income")).doubleValue();
        double shares = num(in.seed.get("total_shares")).doubleValue() * 1e8;
        double growth = 1.02 + hash(in.key + "g") % 14 / 100.0;
        int latest = latestQuarter(session(now())).getYear();
        double wobble = 1 + ((hash(in.key + year) % 11) - 5) / 100.0;
        return eps * shares * Math.pow(growth, year - latest) * wobble;
    }

    double margin(Inst in) {
        return in.plate != null && in.plate.industryId == 1001 ? 0.38 : 0.06 + hash(in.key + "m") % 20 / 100.0;
    }

    /** Cumulative figure of a quarter end (Q1 a quarter of the year, H1 half ...). */
    double toQuarter(Inst in, LocalDate q, double annual) {
        return annual * q.getMonthValue() / 12.0;
    }

    List<Map<String, Object>> companyItems(Inst in) {
        LocalDate q = latestQuarter(session(now()));
        double np = toQuarter(in, q, netProfit(in, q.getYear()));
        double npLast = toQuarter(in, q, netProfit(in, q.getYear() - 1));
        double rev = np / margin(in);
        List<Map<String, Object>> list = new ArrayList<>();
        // titles name the company-info page a tap opens (操盘必读, 财务, 股东, 增发, 行业)
        list.add(item("操盘必读", str(in.seed.get("list_date")), "主营业务：" + str(in.seed.get("business"))));
        list.add(item("财务数据", q.format(YMD), String.format("%s：营业收入%.2f亿元，归母净利润%.2f亿元，同比%s%.2f%%", quarterName(q), rev / 1e8, np / 1e8,
                np >= npLast ? "增长" : "下降", Math.abs(np / npLast - 1) * 100)));
        double eps = num(in.seed.get("income")).doubleValue();
        if (eps > 0) {
            list.add(item("分红方案", q.getYear() + "-07-10", String.format("%d年度利润分配：10派%.2f元(含税)", q.getYear() - 1, r2(eps * 10 * 0.3))));
        }
        int holders = 20000 + hash(in.key + "h") % 600000;
        list.add(item("股东人数", q.format(YMD), String.format("%.2f万户，较上期%s%.2f%%", holders / 1e4, holders % 2 == 0 ? "减少" : "增加", holders % 700 / 100.0)));
        @SuppressWarnings("unchecked")
        List<List<String>> progress = (List<List<String>>) ((Map<String, Object>) additionalIssue(in).get("zfjd")).get("tbody");
        if (!progress.isEmpty()) {
            List<String> last = progress.get(progress.size() - 1);
            list.add(item("定向增发", last.get(0), "非公开发行进度：" + last.get(1)));
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> peers = (List<Map<String, Object>>) industryPosition(in).get("list");
        for (int i = 0; i < peers.size(); i++) {
            if (in.key.equals(peers.get(i).get("uniq_key"))) {
                list.add(item("行业地位", q.format(YMD), String.format("所属行业：%s，总市值排名第%d/%d", in.plate != null ? in.plate.name : "--", i + 1, peers.size())));
            }
        }
        return list;
    }

    static String quarterName(LocalDate q) {
        String[] names = {"一季报", "半年报", "三季报", "年报"};
        return q.getYear() + "年" + names[q.getMonthValue() / 3 - 1];
    }

    static Map<String, Object> item(String title, String time, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("time", time);
        m.put("content", content);
        return m;
    }

    static Map<String, Object> table(String title, List<String> head, List<List<String>> body) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("title", title);
        t.put("thead", head == null ? new ArrayList<String>() : head);
        t.put("tbody", body);
        return t;
    }

    static List<String> row(Object... cells) {
        List<String> r = new ArrayList<>();
        for (Object c : cells) {
            r.add(String.valueOf(c));
        }
        return r;
    }

    static String yi(double v) {
        return String.format("%.2f", v / 1e8);
    }

    /** Main-force net inflow (yuan) of a session: a share of the traded amount, seeded per day. */
    double mainNetInflow(Inst in, int dayIndex) {
        Series s = series(in);
        LocalDate d = s.days.get(dayIndex);
        double amount = dayIndex == s.days.size() - 1 ? quote(in).amount : s.volume[dayIndex] * s.close[dayIndex];
        Random r = new Random(seedOf(in.key + "#flow") ^ d.toEpochDay());
        double dayPct = dayIndex > 0 ? (s.close[dayIndex] / s.close[dayIndex - 1] - 1) : 0;
        return amount * (dayPct * 2 + r.nextGaussian() * 0.04);
    }

    /** /money_flow.json.php uniq_key -> CashFlowDetailsRaw: today's in/out flow split and five days of net main flow. */
    Response moneyFlow(Request r) {
        Inst in = byKey.get(r.param("uniq_key", ""));
        if (in == null || in.kind != STOCK) {
            return err("无此股票");
        }
        Series s = series(in);
        Quote q = quote(in);
        int last = s.days.size() - 1;
        double amount = q.amount;
        double net = mainNetInflow(in, last);
        Random rnd = new Random(seedOf(in.key + "#split") ^ s.d0.toEpochDay());
        double big = amount * (0.45 + rnd.nextDouble() * 0.1);
        double bigIn = (big + net) / 2, bigOut = (big - net) / 2;
        double small = amount - big;
        double smallIn = (small - net) / 2, smallOut = (small + net) / 2;
        double[] v = {Math.max(0, bigIn), Math.max(0, bigOut), Math.max(0, smallIn), Math.max(0, smallOut)};
        double total = v[0] + v[1] + v[2] + v[3];
        int[] pct = new int[4];
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            pct[i] = total == 0 ? 0 : (int) Math.round(v[i] / total * 100);
            sum += pct[i];
        }
        if (total > 0) {
            pct[0] += 100 - sum;
        }
        Map<String, Object> flow = new LinkedHashMap<>();
        String[] names = {"big_positive_flow", "big_negative_flow", "small_positive_flow", "small_negative_flow"};
        for (int i = 0; i < 4; i++) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("percent", pct[i]);
            f.put("value", r2(v[i] / 1e4));
            flow.put(names[i], f);
        }
        List<Map<String, Object>> amounts = new ArrayList<>();
        for (int i = last; i >= Math.max(0, last - 4); i--) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("date", s.days.get(i).format(DateTimeFormatter.ofPattern("MM-dd")));
            a.put("amount", r2(mainNetInflow(in, i) / 1e4));
            amounts.add(a);
        }
        Map<String, Object> mf = new LinkedHashMap<>();
        mf.put("cash_flow", flow);
        mf.put("amount_flow", amounts);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", in.code);
        d.put("name", in.name);
        d.put("status", in.status);
        d.put("money_flow", mf);
        return Response.json(ok(d));
    }

    /** /stock_company_info.json.php action=cpbd|gdqk|dxzf|hydw|cwsj, uniq_key[, data_type, quater_date]. */
    Response companyInfo(Request r) {
        Inst in = byKey.get(r.param("uniq_key", ""));
        if (in == null || in.kind != STOCK) {
            return err("无此股票");
        }
        String action = r.param("action", "");
        if (action.isEmpty() && r.param("data_type") != null) {
            action = "cwsj";
        }
        switch (action) {
            case "cpbd": return Response.json(ok(traderMustRead(in)));
            case "gdqk": return Response.json(ok(holders(in)));
            case "dxzf": return Response.json(ok(additionalIssue(in)));
            case "hydw": return Response.json(ok(industryPosition(in)));
            case "cwsj": return financial(in, r.param("data_type", "zyzb"), r.param("quater_date"));
            default: return err("未知操作");
        }
    }

    Map<String, Object> traderMustRead(Inst in) {
        Quote q = quote(in);
        LocalDate lq = latestQuarter(session(now()));
        double eps = num(in.seed.get("income")).doubleValue();
        double total = num(in.seed.get("total_shares")).doubleValue(), fl = num(in.seed.get("float_shares")).doubleValue();
        double np = toQuarter(in, lq, netProfit(in, lq.getYear()));
        double bvps = r2(Math.max(1, q.price / (1.2 + hash(in.key + "pb") % 60 / 10.0)));
        List<List<String>> zx = new ArrayList<>();
        zx.add(row("每股收益", eps + "元"));
        zx.add(row("市盈率", eps > 0 ? String.format("%.2f", q.price / eps) : "--"));
        zx.add(row("每股净资产", bvps + "元"));
        zx.add(row("市净率", String.format("%.2f", q.price / bvps)));
        zx.add(row("总股本", String.format("%.2f亿股", total)));
        zx.add(row("流通股", String.format("%.2f亿股", fl)));
        zx.add(row("总市值", String.format("%.2f亿元", q.price * total)));
        zx.add(row("流通市值", String.format("%.2f亿元", q.price * fl)));
        zx.add(row("营业收入", yi(np / margin(in)) + "亿元"));
        zx.add(row("净利润", yi(np) + "亿元"));
        List<List<String>> yl = new ArrayList<>();
        for (int y = lq.getYear(); y <= lq.getYear() + 2; y++) {
            double p = netProfit(in, y) * (y > lq.getYear() ? 1.0 : 1);
            double e = p / (total * 1e8);
            yl.add(row(y + "E", String.format("%.2f", e), yi(p), e > 0 ? String.format("%.2f", q.price / e) : "--"));
        }
        List<List<String>> jj = new ArrayList<>();
        jj.add(row("公司名称", in.name + "股份有限公司"));
        jj.add(row("上市日期", in.seed.get("list_date")));
        jj.add(row("所属行业", in.plate != null ? in.plate.name : "--"));
        jj.add(row("主营业务", in.seed.get("business")));
        jj.add(row("上市地点", in.key.startsWith("sh") ? "上海证券交易所" : "深圳证券交易所"));
        double rev = np / margin(in);
        List<Map<String, Object>> sr = new ArrayList<>();
        String biz = str(in.seed.get("business"));
        String[] parts = biz.split("[，、与及和]");
        sr.add(table("收入构成(按行业)", row("行业", "营业收入(亿元)", "占比", "毛利率"), split3(rev, parts.length > 0 ? parts[0] : in.name, in.plate != null ? in.plate.name : "其他", "其他业务", hash(in.key + "a"))));
        sr.add(table("收入构成(按地区)", row("地区", "营业收入(亿元)", "占比", "毛利率"), split3(rev, "国内", "海外", "其他", hash(in.key + "b"))));
        sr.add(table("收入构成(按产品)", row("产品", "营业收入(亿元)", "占比", "毛利率"), split3(rev, parts[0], parts.length > 1 ? parts[1] : "配套服务", "其他", hash(in.key + "c"))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", in.key);
        d.put("name", in.name);
        d.put("zxzb", table("最新指标", new ArrayList<>(), zx));
        d.put("ylyc", table("盈利预测", row("年度", "每股收益(元)", "净利润(亿元)", "市盈率"), yl));
        d.put("gsjj", table("公司简介", new ArrayList<>(), jj));
        d.put("srgc", sr);
        return d;
    }

    static List<List<String>> split3(double total, String a, String b, String c, int h) {
        double fa = 0.55 + h % 30 / 100.0, fb = (1 - fa) * 0.7;
        double gm = 18 + h % 25;
        List<List<String>> rows = new ArrayList<>();
        rows.add(row(a, yi(total * fa), String.format("%.2f%%", fa * 100), String.format("%.2f%%", gm)));
        rows.add(row(b, yi(total * fb), String.format("%.2f%%", fb * 100), String.format("%.2f%%", gm * 0.8)));
        rows.add(row(c, yi(total * (1 - fa - fb)), String.format("%.2f%%", (1 - fa - fb) * 100), String.format("%.2f%%", gm * 0.5)));
        return rows;
    }

    Map<String, Object> holders(Inst in) {
        List<String> pool = texts("holders");
        List<String> fundPool = texts("fund_holders");
        double fl = num(in.seed.get("float_shares")).doubleValue() * 1e4, total = num(in.seed.get("total_shares")).doubleValue() * 1e4;
        int h = hash(in.key + "holders");
        String controller = in.name + "集团有限公司";
        List<List<String>> top = new ArrayList<>(), topFloat = new ArrayList<>(), funds = new ArrayList<>();
        double share = 0.28 + h % 25 / 100.0;
        for (int i = 0; i < 10; i++) {
            String name = i == 0 ? controller : pool.get((h + i * 5) % pool.size());
            double t = total * share;
            String change = i % 4 == 1 ? "不变" : (i % 4 == 2 ? String.format("+%.2f", t * 0.03) : i % 4 == 3 ? String.format("-%.2f", t * 0.02) : (i == 0 ? "不变" : "新进"));
            String nature = i == 0 || name.endsWith("公司") ? "法人股" : "流通A股";
            top.add(row(name, String.format("%.2f", t), String.format("%.2f%%", t / total * 100), change, nature));
            topFloat.add(row(name, String.format("%.2f", Math.min(t, fl * share)), String.format("%.2f%%", Math.min(t, fl * share) / fl * 100), change, "流通A股"));
            share *= 0.45 + (h >> i & 3) / 20.0;
        }
        double fshare = 0.012 + h % 9 / 1000.0;
        for (int i = 0; i < 5 + h % 4; i++) {
            double t = fl * fshare;
            funds.add(row(fundPool.get((h + i * 3) % fundPool.size()), String.format("%.2f", t), String.format("%.2f%%", fshare * 100),
                    String.format("%.2f", t * quote(in).price / 1e4), i % 3 == 0 ? "新进" : String.format("%+.2f", t * (i % 3 == 1 ? 0.05 : -0.04))));
            fshare *= 0.7;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", in.key);
        d.put("name", in.name);
        d.put("sdltgd", table("十大流通股东", row("股东名称", "持股数(万股)", "占流通股比例", "增减(万股)", "股份性质"), topFloat));
        d.put("sdgd", table("十大股东", row("股东名称", "持股数(万股)", "占总股本比例", "增减(万股)", "股份性质"), top));
        d.put("jjcg", table("基金持股", row("基金名称", "持股数(万股)", "占流通股比例", "持股市值(亿元)", "增减(万股)"), funds));
        return d;
    }

    Map<String, Object> additionalIssue(Inst in) {
        int h = hash(in.key + "zf");
        List<List<String>> plan = new ArrayList<>(), progress = new ArrayList<>();
        if (h % 3 != 0) {
            LocalDate d0 = session(now());
            LocalDate board = d0.minusDays(60 + h % 300);
            double price = r2(quote(in).price * (0.8 + h % 15 / 100.0));
            double amount = 10 + h % 90;
            plan.add(row("发行方式", "非公开发行"));
            plan.add(row("发行价格", price + "元/股"));
            plan.add(row("发行数量", String.format("不超过%.2f万股", amount * 1e8 / price / 1e4)));
            plan.add(row("募集资金", String.format("不超过%.2f亿元", amount)));
            plan.add(row("发行对象", "不超过35名特定投资者"));
            plan.add(row("资金用途", str(in.seed.get("business")).split("[，、]")[0] + "项目建设及补充流动资金"));
            progress.add(row(board.format(YMD), "董事会预案"));
            if (h % 3 == 2) {
                progress.add(row(board.plusDays(25).format(YMD), "股东大会通过"));
                progress.add(row(board.plusDays(55).format(YMD), "交易所受理"));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", in.key);
        d.put("name", in.name);
        d.put("zfsm", table("增发说明", row("项目", "内容"), plan));
        d.put("zfjd", table("增发进度", row("日期", "进度"), progress));
        return d;
    }

    Map<String, Object> industryPosition(Inst in) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Inst> peers = in.plate != null ? in.plate.members : Collections.singletonList(in);
        LocalDate lq = latestQuarter(session(now()));
        for (Inst p : peers) {
            Quote q = quote(p);
            double eps = num(p.seed.get("income")).doubleValue();
            double np = toQuarter(p, lq, netProfit(p, lq.getYear()));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uniq_key", p.key);
            m.put("name", p.name);
            m.put("code", p.code);
            m.put("price", q.price);
            m.put("pe", eps > 0 ? r2(q.price / eps) : 0);
            m.put("income", eps);
            m.put("retained_profit", r2(np / 1e8));
            m.put("operating_income", r2(np / margin(p) / 1e8));
            m.put("market_value", r2(q.price * num(p.seed.get("total_shares")).doubleValue()));
            m.put("isSelected", false);
            list.add(m);
        }
        sortRows(list, "market_value", true);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", in.key);
        d.put("name", in.name);
        d.put("title", String.format("所属行业：%s（共%d家）", in.plate != null ? in.plate.name : "--", list.size()));
        d.put("list", list);
        return d;
    }

    /** action=cwsj: data_type zyzb|lrb|zcfzb|xjllb for quater_date (yyyy-MM-dd, a quarter end; the latest if absent). */
    Response financial(Inst in, String type, String quarter) {
        LocalDate latest = latestQuarter(session(now()));
        LocalDate q = latest;
        if (quarter != null && !quarter.isEmpty()) {
            try {
                q = LocalDate.parse(quarter, YMD);
            } catch (RuntimeException e) {
                return err("报告期参数错误");
            }
            if (q.getDayOfMonth() != q.lengthOfMonth() || q.getMonthValue() % 3 != 0) {
                return err("报告期参数错误");
            }
        }
        if (q.isAfter(latest) || q.getYear() < Math.max(historyStart.getYear(), in.listDate.getYear())) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("uniq_key", in.key);
            d.put("name", in.name);
            d.put("quater_date", q.format(YMD));
            d.put("data_type", type);
            d.put("page_head", new ArrayList<>());
            d.put("tables", new ArrayList<>());
            return Response.json(ok(d));
        }
        LocalDate prev = q.minusYears(1);
        prev = prev.withDayOfMonth(prev.lengthOfMonth());
        double np = toQuarter(in, q, netProfit(in, q.getYear())), npPrev = toQuarter(in, prev, netProfit(in, prev.getYear()));
        double rev = np / margin(in), revPrev = npPrev / margin(in);
        double shares = num(in.seed.get("total_shares")).doubleValue() * 1e8;
        double equity = np / (q.getMonthValue() / 12.0) / (0.08 + hash(in.key + "roe") % 12 / 100.0);
        double assets = equity * (in.plate != null && in.plate.industryId == 1001 ? 12 : 1.8 + hash(in.key + "lev") % 20 / 10.0);
        List<Map<String, Object>> tables = new ArrayList<>();
        List<String> head = row("报告期", q.format(YMD), prev.format(YMD));
        switch (type) {
            case "zyzb": {
                List<List<String>> a = new ArrayList<>(), b = new ArrayList<>(), c = new ArrayList<>();
                a.add(row("基本每股收益(元)", String.format("%.2f", np / shares)));
                a.add(row("每股净资产(元)", String.format("%.2f", equity / shares)));
                a.add(row("每股经营现金流(元)", String.format("%.2f", np * 1.1 / shares)));
                b.add(row("净资产收益率", String.format("%.2f%%", np / equity * 100)));
                b.add(row("销售净利率", String.format("%.2f%%", np / rev * 100)));
                b.add(row("资产负债率", String.format("%.2f%%", (1 - equity / assets) * 100)));
                c.add(row("营业收入同比增长", String.format("%.2f%%", (rev / revPrev - 1) * 100)));
                c.add(row("净利润同比增长", String.format("%.2f%%", (np / npPrev - 1) * 100)));
                tables.add(table("每股指标", null, a));
                tables.add(table("盈利能力", null, b));
                tables.add(table("成长能力", null, c));
                head = row("报告期", q.format(YMD));
                break;
            }
            case "lrb": {
                List<List<String>> t = new ArrayList<>();
                t.add(row("营业总收入", yi(rev), yi(revPrev)));
                t.add(row("营业总成本", yi(rev - np * 1.25), yi(revPrev - npPrev * 1.25)));
                t.add(row("营业利润", yi(np * 1.25), yi(npPrev * 1.25)));
                t.add(row("利润总额", yi(np * 1.27), yi(npPrev * 1.27)));
                t.add(row("所得税费用", yi(np * 0.27), yi(npPrev * 0.27)));
                t.add(row("净利润", yi(np), yi(npPrev)));
                t.add(row("基本每股收益(元)", String.format("%.2f", np / shares), String.format("%.2f", npPrev / shares)));
                tables.add(table("利润表(亿元)", null, t));
                break;
            }
            case "zcfzb": {
                double ePrev = equity * npPrev / np, aPrev = assets * npPrev / np;
                List<List<String>> t = new ArrayList<>(), l = new ArrayList<>();
                t.add(row("货币资金", yi(assets * 0.18), yi(aPrev * 0.18)));
                t.add(row("流动资产合计", yi(assets * 0.55), yi(aPrev * 0.55)));
                t.add(row("非流动资产合计", yi(assets * 0.45), yi(aPrev * 0.45)));
                t.add(row("资产总计", yi(assets), yi(aPrev)));
                l.add(row("流动负债合计", yi((assets - equity) * 0.7), yi((aPrev - ePrev) * 0.7)));
                l.add(row("负债合计", yi(assets - equity), yi(aPrev - ePrev)));
                l.add(row("所有者权益合计", yi(equity), yi(ePrev)));
                tables.add(table("资产(亿元)", null, t));
                tables.add(table("负债及权益(亿元)", null, l));
                break;
            }
            case "xjllb": {
                List<List<String>> t = new ArrayList<>();
                t.add(row("经营活动现金流量净额", yi(np * 1.1), yi(npPrev * 1.05)));
                t.add(row("投资活动现金流量净额", yi(-np * 0.6), yi(-npPrev * 0.5)));
                t.add(row("筹资活动现金流量净额", yi(-np * 0.3), yi(-npPrev * 0.35)));
                t.add(row("现金及现金等价物净增加额", yi(np * 0.2), yi(npPrev * 0.2)));
                tables.add(table("现金流量表(亿元)", null, t));
                break;
            }
            default:
                return err("未知报表类型");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", in.key);
        d.put("name", in.name);
        d.put("quater_date", q.format(YMD));
        d.put("data_type", type);
        d.put("page_head", head);
        d.put("tables", tables);
        return Response.json(ok(d));
    }

    // ------------------------------------------------------------------ search

    /**
     * /stock_search.json.php keyword [v, from]: matches code, name or pinyin initials. from=industry adds plates;
     * from=trade answers the StockChoice form (stocks and funds only).
     */
    Response search(Request r) {
        String keyword = r.param("keyword", "").trim();
        String from = r.param("from", "");
        String k = keyword.toUpperCase(Locale.ROOT);
        List<Inst> pool = new ArrayList<>(stocks);
        if (!"trade".equals(from)) {
            pool.addAll(indices);
        }
        pool.addAll(funds);
        if ("industry".equals(from)) {
            pool.addAll(plates);
        }
        List<Object[]> hits = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Inst in : pool) {
                int score = in.code.equals(k) ? 0 : in.code.startsWith(k) ? 1 : in.name.startsWith(keyword) ? 2 : in.py.startsWith(k) ? 3
                        : in.name.contains(keyword) ? 4 : in.code.contains(k) || in.py.contains(k) ? 5 : -1;
                if (score >= 0) {
                    hits.add(new Object[]{score, in});
                }
            }
        }
        hits.sort(Comparator.comparingInt(o -> (Integer) o[0]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object[] h : hits.subList(0, Math.min(20, hits.size()))) {
            Inst in = (Inst) h[1];
            Map<String, Object> m = base(in);
            if (!"trade".equals(from)) {
                m.put("fans_count", null);
                m.put("posts_count", null);
                m.put("id", null);
                m.put("last_modified", null);
            }
            rows.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // no match is status 1 for the search screens; the trade form takes status 0 with an empty list
        m.put("status", rows.isEmpty() && !"trade".equals(from) ? 1 : OK);
        m.put("keyword", keyword);
        m.put("data", rows);
        return Response.json(m);
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> maps(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    static Number num(Object o) {
        return o instanceof Number ? (Number) o : Double.valueOf(String.valueOf(o));
    }

    /** The current quote of a stock or fund for other stand-ins (simulated trading): null for an unknown key. */
    public Map<String, Object> quoteOf(String uniqKey) {
        Inst in = byKey.get(uniqKey);
        return in == null ? null : in.kind == STOCK ? stockRow(in) : shortRow(in);
    }
}
