// Stand-in for the app's remote services: the simulated stock account (cash, holdings, orders, trades,
// cancel, reset, order history) kept in memory per logged-in user, and the new-stock (IPO) lists and
// subscription strategy, computed from the seed in data/trading.json.
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Trading answers: 8000 an accepted order, 8001 too little cash, 8002 too few sellable shares, 8003 a
 * price outside the day's limits, 8004 a quantity that is not whole lots, 8005 an unknown stock; cancel
 * answers 8008 cancelled, 8017 the order is no longer open (filled or cancelled before), 8007 no such
 * order. A lost token is 2000 as everywhere. Quotes come from the market stand-in's
 * /stock_detail.json.php (or /stock_fund.json.php) when it knows the stock, else from the seed table.
 */
public class Trading {
    static final int OK = 0, FAIL = 1, TOKEN_LOST = 2000;
    static final int TRADE_OK = 8000, NO_CASH = 8001, NO_SHARES = 8002, BAD_PRICE = 8003, BAD_NUM = 8004, NO_STOCK = 8005;
    static final int CANCEL_FAIL = 8007, CANCEL_OK = 8008, NOT_OPEN = 8017;
    /** Order states as the history list shows them. */
    static final int OPEN = 0, FILLED = 1, CANCELLED = -1, EXPIRED = -2;

    /** One stock's quote as this class uses it. */
    static final class Quote {
        String key, name, code, family, prdType;
        double price, prev;
        int status;

        boolean isFund() {
            return "f".equals(prdType);
        }

        double tick() {
            return isFund() ? 0.001 : 0.01;
        }

        double limitRate() {
            return code != null && (code.startsWith("30") || code.startsWith("688")) ? 0.2 : 0.1;
        }

        double up() {
            return round(prev * (1 + limitRate()), isFund() ? 3 : 2);
        }

        double down() {
            return round(prev * (1 - limitRate()), isFund() ? 3 : 2);
        }

        boolean halted() {
            return status != 0 || price <= 0;
        }
    }

    static final class Holding {
        String key;
        int num;
        /** Shares bought today (T+1: not sellable before the next trading day). */
        int boughtToday;
        /** Shares held by open sell orders. */
        int frozen;
        /** Money paid for the shares still held, fees included. */
        double cost;

        int sellable() {
            return Math.max(0, num - boughtToday - frozen);
        }
    }

    static final class Order {
        int id;
        String key, name, code, family, prdType;
        String side;
        int trustType;
        double trustPrice;
        int num;
        long trustTime;
        int status = OPEN;
        double fillPrice;
        long doneTime;
        double freezeCash;
    }

    static final class Account {
        double init;
        double cash;
        double prevTotal;
        String day;
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        /** Closing total asset of each past trading day (yyyyMMdd). */
        final TreeMap<Long, Double> history = new TreeMap<>();
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, Object> seed;
    private final Map<String, Map<String, Object>> seedQuotes = new LinkedHashMap<>();
    private final Map<Accounts.User, Account> books = new IdentityHashMap<>();
    private int nextOrderId = 300001;
    /** Trading days added to the calendar by {@link #nextTradingDay()}. */
    private int dayShift;

    @SuppressWarnings("unchecked")
    Trading(BackendServer server) throws Exception {
        this.server = server;
        this.accounts = server.accounts;
        this.seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(server.dataDir.resolve("trading.json")), StandardCharsets.UTF_8));
        for (Map<String, Object> q : (List<Map<String, Object>>) seed.get("quotes")) {
            seedQuotes.put((String) q.get("uniq_key"), q);
        }
    }

    private static final Map<BackendServer, Trading> INSTANCES = new java.util.WeakHashMap<>();

    /** The trading stand-in of a server (for tests: {@link #nextTradingDay()}), or null. */
    public static synchronized Trading of(BackendServer server) {
        return INSTANCES.get(server);
    }

    void register() {
        synchronized (Trading.class) {
            INSTANCES.put(server, this);
        }
        server.routes.put("/v2/stock_asset.json.php", this::asset);
        server.routes.put("/v2/stock_order.json.php", this::order);
        server.routes.put("/v2/stock_trade.json.php", this::trade);
        server.routes.put("/new_stock.json.php", this::newStock);
    }

    /** For tests: the next trading day begins, so today's buys become sellable and open orders expire. */
    public synchronized void nextTradingDay() {
        dayShift++;
        for (Account a : books.values()) {
            roll(a);
        }
    }

    // ------------------------------------------------------------------ calendar

    private Calendar today() {
        Calendar c = Calendar.getInstance();
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return addTradingDays(c, dayShift);
    }

    private static Calendar addTradingDays(Calendar from, int n) {
        Calendar c = (Calendar) from.clone();
        int step = n < 0 ? -1 : 1;
        for (int i = 0; i != n; i += step) {
            do {
                c.add(Calendar.DAY_OF_MONTH, step);
            } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        }
        return c;
    }

    private static String fmt(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private String tradingDate(int offset) {
        return fmt(addTradingDays(today(), offset), "yyyy-MM-dd");
    }

    private long nowSeconds() {
        return System.currentTimeMillis() / 1000 + dayShift * 86400L;
    }

    // ------------------------------------------------------------------ quotes

    /** The quote of a stock, or null when neither the market stand-in nor the seed knows it. */
    @SuppressWarnings("unchecked")
    Quote quote(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        Map<String, Object> seedQ = seedQuotes.get(key);
        String fundFirst = seedQ != null && "f".equals(seedQ.get("prd_type")) ? "/stock_fund.json.php" : "/stock_detail.json.php";
        for (String path : new String[]{fundFirst, fundFirst.equals("/stock_fund.json.php") ? "/stock_detail.json.php" : "/stock_fund.json.php"}) {
            BackendServer.Handler h = server.routes.get(path);
            if (h == null) {
                continue;
            }
            try {
                Request r = new Request();
                r.method = "GET";
                r.path = path;
                r.params.put("action", "current");
                r.params.put("type", "detail");
                r.params.put("uniq_key", key);
                Response answer = h.handle(r);
                if (answer.code != 200) {
                    continue;
                }
                Object parsed = Json.parse(new String(answer.body, StandardCharsets.UTF_8));
                if (!(parsed instanceof Map)) {
                    continue;
                }
                Map<String, Object> m = (Map<String, Object>) parsed;
                if (num(m.get("status")) != 0 || !(m.get("data") instanceof Map)) {
                    continue;
                }
                Map<String, Object> d = (Map<String, Object>) m.get("data");
                if (num(d.get("price")) <= 0 || d.get("name") == null) {
                    continue;
                }
                Quote q = new Quote();
                q.key = key;
                q.name = str(d.get("name"));
                q.code = d.get("code") != null ? str(d.get("code")) : key.substring(2);
                q.family = d.get("family") != null ? str(d.get("family")) : key.substring(0, 2);
                q.prdType = d.get("prd_type") != null ? str(d.get("prd_type")) : (seedQ != null ? str(seedQ.get("prd_type")) : "s");
                q.price = num(d.get("price"));
                double prev = num(d.get("yest_close_price"));
                if (prev <= 0) {
                    prev = q.price - num(d.get("updown_price"));
                }
                q.prev = prev > 0 ? prev : q.price;
                q.status = (int) num(d.get("status"));
                return q;
            } catch (Exception e) {
                // the market stand-in could not answer: fall back on the seed table
            }
        }
        if (seedQ == null) {
            return null;
        }
        Quote q = new Quote();
        q.key = key;
        q.name = str(seedQ.get("name"));
        q.code = str(seedQ.get("code"));
        q.family = str(seedQ.get("family"));
        q.prdType = str(seedQ.get("prd_type"));
        q.price = num(seedQ.get("price"));
        q.prev = num(seedQ.get("yest_close_price"));
        q.status = (int) num(seedQ.get("status"));
        return q;
    }

    private static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static double money(double v) {
        return round(v, 2);
    }

    // ------------------------------------------------------------------ fees

    /** Commission 0.2% (at least 5 yuan); Shanghai stocks add 0.001 yuan a share (at least 1 yuan) transfer fee; sells add 0.1% stamp duty. */
    static double fee(Quote q, String side, double price, int num) {
        double amount = price * num;
        double fee = Math.max(5, amount * 0.002);
        if (!q.isFund() && "sh".equals(q.family)) {
            fee += Math.max(1, num * 0.001);
        }
        if (!q.isFund() && "s".equals(side)) {
            fee += amount * 0.001;
        }
        return money(fee);
    }

    // ------------------------------------------------------------------ accounts

    private Account account(Request r) {
        Accounts.User u = accounts.user(r);
        if (u == null) {
            return null;
        }
        Account a = books.get(u);
        if (a == null) {
            a = new Account();
            reset(a);
            books.put(u, a);
        }
        roll(a);
        match(a);
        return a;
    }

    private void reset(Account a) {
        a.init = num(seed.get("init_asset"));
        a.cash = a.init;
        a.prevTotal = a.init;
        a.day = fmt(today(), "yyyyMMdd");
        a.holdings.clear();
        a.orders.clear();
        a.history.clear();
    }

    /** A new trading day: the last day's close is recorded, open orders expire, today's buys become sellable. */
    private void roll(Account a) {
        String day = fmt(today(), "yyyyMMdd");
        if (day.equals(a.day)) {
            return;
        }
        double total = total(a);
        a.history.put(Long.parseLong(a.day), money(total));
        for (Order o : a.orders) {
            if (o.status == OPEN) {
                release(a, o);
                o.status = EXPIRED;
                o.doneTime = nowSeconds();
            }
        }
        for (Holding h : a.holdings.values()) {
            h.boughtToday = 0;
        }
        a.prevTotal = money(total(a));
        a.day = day;
    }

    /** Open orders whose limit the price has reached are filled at their limit. */
    private void match(Account a) {
        for (Order o : a.orders) {
            if (o.status != OPEN) {
                continue;
            }
            Quote q = quote(o.key);
            if (q == null || q.halted()) {
                continue;
            }
            if ("b".equals(o.side) ? o.trustPrice >= q.price : o.trustPrice <= q.price) {
                release(a, o);
                fill(a, q, o, o.trustPrice);
            }
        }
    }

    /** Gives back what an open order holds: the buy's frozen cash or the sell's frozen shares. */
    private static void release(Account a, Order o) {
        if ("b".equals(o.side)) {
            a.cash += o.freezeCash;
            o.freezeCash = 0;
        } else {
            Holding h = a.holdings.get(o.key);
            if (h != null) {
                h.frozen = Math.max(0, h.frozen - o.num);
            }
        }
    }

    private void fill(Account a, Quote q, Order o, double price) {
        double fee = fee(q, o.side, price, o.num);
        Holding h = a.holdings.get(o.key);
        if ("b".equals(o.side)) {
            if (h == null) {
                h = new Holding();
                h.key = o.key;
                a.holdings.put(o.key, h);
            }
            double paid = price * o.num + fee;
            a.cash -= paid;
            h.num += o.num;
            h.boughtToday += o.num;
            h.cost += paid;
        } else {
            a.cash += price * o.num - fee;
            h.cost -= h.cost * o.num / h.num;
            h.num -= o.num;
            if (h.num == 0) {
                a.holdings.remove(o.key);
            }
        }
        a.cash = money(a.cash);
        o.status = FILLED;
        o.fillPrice = price;
        o.doneTime = nowSeconds();
    }

    private double holdValue(Account a) {
        double v = 0;
        for (Holding h : a.holdings.values()) {
            Quote q = quote(h.key);
            v += h.num * (q != null ? q.price : h.cost / h.num);
        }
        return v;
    }

    private double total(Account a) {
        double frozen = 0;
        for (Order o : a.orders) {
            if (o.status == OPEN) {
                frozen += o.freezeCash;
            }
        }
        return a.cash + frozen + holdValue(a);
    }

    // ------------------------------------------------------------------ answers

    private static Response status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return Response.json(m);
    }

    private static Response lost() {
        return status(TOKEN_LOST, "登录已失效，请重新登录");
    }

    private static Response data(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", data);
        return Response.json(m);
    }

    /** /v2/stock_asset.json.php: token [action=reset] -> AssetRawData or ResetAsset. */
    private synchronized Response asset(Request r) {
        Account a = account(r);
        if (a == null) {
            return lost();
        }
        String action = r.param("action", "");
        if ("reset".equals(action)) {
            reset(a);
            return status(OK, "账户已重置");
        }
        if (!action.isEmpty()) {
            return status(FAIL, "未知操作");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        double holdValue = holdValue(a);
        double total = total(a);
        d.put("init_asset", money(a.init));
        d.put("total_asset", money(total));
        d.put("prev_total_asset", money(a.prevTotal));
        d.put("available_asset", money(a.cash));
        d.put("hold_value", money(holdValue));
        List<Object> dates = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<Long, Double> e : a.history.entrySet()) {
            dates.add(e.getKey());
            values.add(e.getValue());
        }
        dates.add(Long.parseLong(a.day));
        values.add(money(total));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("history_date", dates);
        record.put("asset", values);
        record.put("line_origin_asset", money(a.init));
        d.put("trade_record", record);
        List<Object> holds = new ArrayList<>();
        for (Holding h : a.holdings.values()) {
            holds.add(holding(h));
        }
        d.put("current_hold", holds);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("hang", openOrders(a));
        order.put("past", pastOrders(a, 0, 20));
        d.put("order", order);
        return data(d);
    }

    private Map<String, Object> holding(Holding h) {
        Quote q = quote(h.key);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uniq_key", h.key);
        m.put("name", q != null ? q.name : h.key);
        m.put("code", q != null ? q.code : h.key.substring(2));
        m.put("family", q != null ? q.family : h.key.substring(0, 2));
        m.put("prd_type", q != null ? q.prdType : "s");
        m.put("status", q != null ? q.status : 1);
        double price = q != null ? q.price : h.cost / h.num;
        int places = q != null && q.isFund() ? 3 : 2;
        m.put("price", round(price, places));
        m.put("updown_price", q != null ? round(q.price - q.prev, places) : 0);
        m.put("updown_percent", q != null && q.prev > 0 ? money((q.price - q.prev) / q.prev * 100) : 0);
        m.put("cost_price", round(h.cost / h.num, 3));
        m.put("newest_value", money(price * h.num));
        m.put("hold_num", h.num);
        m.put("sell_num", h.sellable());
        return m;
    }

    private List<Object> openOrders(Account a) {
        List<Object> list = new ArrayList<>();
        for (int i = a.orders.size() - 1; i >= 0; i--) {
            Order o = a.orders.get(i);
            if (o.status != OPEN) {
                continue;
            }
            Quote q = quote(o.key);
            double sys = q == null || q.halted() ? 0 : q.price;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.id);
            m.put("name", o.name);
            m.put("code", o.code);
            m.put("prd_type", o.prdType);
            m.put("price", sys);
            m.put("trust_type", o.trustType);
            m.put("trade_type", o.side);
            m.put("trust_timestamp", o.trustTime);
            m.put("trust_price", o.trustPrice);
            m.put("trust_num", o.num);
            m.put("freeze_cash", money(o.freezeCash));
            m.put("sys_price", sys);
            list.add(m);
        }
        return list;
    }

    /** All orders, newest first (open ones too, with state 0), from offset, at most length. */
    private static List<Object> pastOrders(Account a, int offset, int length) {
        List<Object> list = new ArrayList<>();
        int skipped = 0;
        for (int i = a.orders.size() - 1; i >= 0 && list.size() < length; i--) {
            if (skipped++ < offset) {
                continue;
            }
            Order o = a.orders.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("prd_type", o.prdType);
            m.put("name", o.name);
            m.put("code", o.code);
            m.put("trade_type", o.side);
            m.put("trade_timestamp", o.status == OPEN ? o.trustTime : o.doneTime);
            m.put("past_price", o.status == FILLED ? o.fillPrice : o.trustPrice);
            m.put("past_num", o.num);
            m.put("trade_status", o.status);
            list.add(m);
        }
        return list;
    }

    /** /v2/stock_order.json.php: token, action=past (offset, length) | hang | cancel (order_id). */
    private synchronized Response order(Request r) {
        Account a = account(r);
        if (a == null) {
            return lost();
        }
        switch (r.param("action", "")) {
            case "past":
                return data(pastOrders(a, Math.max(0, r.intParam("offset", 0)), Math.max(0, r.intParam("length", 20))));
            case "hang":
                return data(openOrders(a));
            case "cancel": {
                int id = r.intParam("order_id", -1);
                for (Order o : a.orders) {
                    if (o.id == id) {
                        if (o.status != OPEN) {
                            return status(NOT_OPEN, o.status == FILLED ? "该委托已成交，无法撤单" : "该委托已撤销");
                        }
                        release(a, o);
                        o.status = CANCELLED;
                        o.doneTime = nowSeconds();
                        return status(CANCEL_OK, "撤单成功");
                    }
                }
                return status(CANCEL_FAIL, "委托不存在");
            }
            default:
                return status(FAIL, "未知操作");
        }
    }

    /** /v2/stock_trade.json.php: token, uniq_key, action=showbuy|showsell | buy|sell (trust_type, trust_price, trust_num). */
    private synchronized Response trade(Request r) {
        Account a = account(r);
        if (a == null) {
            return lost();
        }
        String action = r.param("action", "");
        Quote q = quote(r.param("uniq_key", ""));
        if (!action.matches("showbuy|showsell|buy|sell")) {
            return status(FAIL, "未知操作");
        }
        if (q == null) {
            return status(NO_STOCK, "没有找到该股票");
        }
        if (action.startsWith("show")) {
            Map<String, Object> d = show(q);
            if ("showbuy".equals(action)) {
                d.put("available_asset", money(a.cash));
            } else {
                Holding h = a.holdings.get(q.key);
                d.put("hold_num", h == null ? 0 : h.num);
                d.put("sell_num", h == null ? 0 : h.sellable());
            }
            return data(d);
        }
        String side = "buy".equals(action) ? "b" : "s";
        int trustType = "2".equals(r.param("trust_type")) ? 2 : 1;
        double price;
        int num;
        try {
            price = trustType == 2 ? q.price : Double.parseDouble(r.param("trust_price", ""));
        } catch (NumberFormatException e) {
            return status(BAD_PRICE, "委托价格有误");
        }
        try {
            num = Integer.parseInt(r.param("trust_num", "").trim());
        } catch (NumberFormatException e) {
            return status(BAD_NUM, "委托数量有误");
        }
        price = round(price, q.isFund() ? 3 : 2);
        if (price <= 0 || price > q.up() + 1e-9 || price < q.down() - 1e-9) {
            return status(BAD_PRICE, "委托价格不能低于跌停价" + q.down() + "也不能高于涨停价" + q.up());
        }
        Holding h = a.holdings.get(q.key);
        boolean sellAll = "s".equals(side) && h != null && num == h.sellable();
        if (num <= 0 || (num % 100 != 0 && !sellAll)) {
            return status(BAD_NUM, "委托数量必须为100股的整数倍");
        }
        Order o = new Order();
        o.key = q.key;
        o.name = q.name;
        o.code = q.code;
        o.family = q.family;
        o.prdType = q.prdType;
        o.side = side;
        o.trustType = trustType;
        o.trustPrice = price;
        o.num = num;
        o.trustTime = nowSeconds();
        boolean fills = !q.halted() && ("b".equals(side) ? price >= q.price : price <= q.price);
        if ("b".equals(side)) {
            double freeze = money(price * num + fee(q, side, price, num));
            if (freeze > a.cash + 1e-9) {
                return status(NO_CASH, "可用资金不足，最多可用" + String.format("%.2f", a.cash) + "元");
            }
            o.id = nextOrderId++;
            a.orders.add(o);
            if (fills) {
                fill(a, q, o, q.price);
            } else {
                o.freezeCash = freeze;
                a.cash = money(a.cash - freeze);
            }
        } else {
            int sellable = h == null ? 0 : h.sellable();
            if (num > sellable) {
                return status(NO_SHARES, h == null || h.num == 0 ? "您没有持有该股票" : "可卖数量不足，当前可卖" + sellable + "股");
            }
            o.id = nextOrderId++;
            a.orders.add(o);
            if (fills) {
                fill(a, q, o, q.price);
            } else {
                h.frozen += num;
            }
        }
        return status(TRADE_OK, fills ? "委托已成交" : "委托已提交");
    }

    /** The quote with its five-level order book and the day's price limits. */
    private static Map<String, Object> show(Quote q) {
        int places = q.isFund() ? 3 : 2;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniq_key", q.key);
        d.put("name", q.name);
        d.put("code", q.code);
        d.put("family", q.family);
        d.put("prd_type", q.prdType);
        d.put("status", q.status);
        d.put("price", round(q.price, places));
        d.put("updown_price", round(q.price - q.prev, places));
        d.put("updown_percent", q.prev > 0 ? money((q.price - q.prev) / q.prev * 100) : 0);
        double up = q.up(), down = q.down();
        for (int i = 1; i <= 5; i++) {
            double ask = round(q.price + i * q.tick(), places);
            double bid = round(q.price - (i - 1) * q.tick(), places);
            boolean askOk = !q.halted() && ask <= up + 1e-9;
            boolean bidOk = !q.halted() && bid >= down - 1e-9;
            d.put("ask" + i, askOk ? ask : 0);
            d.put("askvol" + i, askOk ? volume(q.key, "a" + i) : 0);
            d.put("bid" + i, bidOk ? bid : 0);
            d.put("bidvol" + i, bidOk ? volume(q.key, "b" + i) : 0);
        }
        d.put("up_max_price", up);
        d.put("down_max_price", down);
        return d;
    }

    /** A steady made-up volume (in lots) for one level of a stock's book. */
    private static int volume(String key, String level) {
        int h = (key + level).hashCode();
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        return 12 + Math.floorMod(h, 1880);
    }

    // ------------------------------------------------------------------ new stocks

    /** /new_stock.json.php: op=1 subscriptions, op=2 recently listed, op=3 strategy (base, sh_limit, sz_limit, no_gei). */
    @SuppressWarnings("unchecked")
    private synchronized Response newStock(Request r) {
        List<Map<String, Object>> all = (List<Map<String, Object>>) seed.get("new_stocks");
        switch (r.param("op", "")) {
            case "1": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : all) {
                    if (s.get("list_day") == null) {
                        list.add(subject(s));
                    }
                }
                list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("issue_date")).thenComparing(m -> (String) m.get("code")));
                return data(list);
            }
            case "2": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : all) {
                    if (s.get("list_day") != null && num(s.get("list_day")) <= 0) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("success_rate", String.format("%.4f", num(s.get("success_rate"))));
                        m.put("list_date", tradingDate((int) num(s.get("list_day"))));
                        m.put("updown_percent", String.format("%.2f", num(s.get("updown_percent"))));
                        m.put("name", s.get("name"));
                        m.put("code", s.get("stock_code"));
                        m.put("uniq_key", s.get("family") + str(s.get("stock_code")));
                        list.add(m);
                    }
                }
                list.sort((x, y) -> ((String) y.get("list_date")).compareTo((String) x.get("list_date")));
                return data(list);
            }
            case "3":
                return strategy(r, all);
            default:
                return status(FAIL, "未知操作");
        }
    }

    private Map<String, Object> subject(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", s.get("name"));
        m.put("code", s.get("code"));
        m.put("issue_date", tradingDate((int) num(s.get("issue_day"))));
        m.put("price", num(s.get("price")));
        m.put("est_price", (int) num(s.get("est_price")));
        m.put("amount", (int) num(s.get("amount")));
        m.put("purchase_ceiling", (int) num(s.get("purchase_ceiling")));
        // market value needed for a full-ceiling subscription: 10 yuan of holdings per share applied for
        m.put("est_ceiling", (int) num(s.get("purchase_ceiling")) * 10);
        m.put("amount_online", (int) num(s.get("amount_online")));
        return m;
    }

    /**
     * Spreads the budget over the coming subscriptions, day by day (money frozen on one day comes back
     * before the next issue day): by profit (expected gain per yuan) and by amount (expected winning
     * lots per yuan). The answer's first strategy is by profit, the second by amount.
     */
    private Response strategy(Request r, List<Map<String, Object>> all) {
        double base;
        int shLimit, szLimit;
        try {
            base = Double.parseDouble(r.param("base", "0"));
            shLimit = Integer.parseInt(r.param("sh_limit", "0"));
            szLimit = Integer.parseInt(r.param("sz_limit", "0"));
        } catch (NumberFormatException e) {
            return status(FAIL, "参数有误");
        }
        boolean noGem = !"0".equals(r.param("no_gei", "1"));
        List<Map<String, Object>> candidates = new ArrayList<>();
        for (Map<String, Object> s : all) {
            boolean gem = str(s.get("code")).startsWith("30");
            if (s.get("list_day") == null && num(s.get("issue_day")) >= 0 && !(noGem && gem)) {
                candidates.add(s);
            }
        }
        List<Object> data = new ArrayList<>();
        data.add(plan("按收益", candidates, base, shLimit, szLimit, true));
        data.add(plan("按资金", candidates, base, shLimit, szLimit, false));
        return data(data);
    }

    private Map<String, Object> plan(String name, List<Map<String, Object>> candidates, double base, int shLimit, int szLimit, boolean byProfit) {
        Map<String, List<Map<String, Object>>> byDay = new TreeMap<>();
        for (Map<String, Object> s : candidates) {
            byDay.computeIfAbsent(tradingDate((int) num(s.get("issue_day"))), k -> new ArrayList<>()).add(s);
        }
        List<Object> picks = new ArrayList<>();
        double maxDay = 0, lots = 0, gain = 0;
        for (Map.Entry<String, List<Map<String, Object>>> day : byDay.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>(day.getValue());
            list.sort((x, y) -> Double.compare(score(y, byProfit), score(x, byProfit)));
            double left = base, spent = 0;
            for (Map<String, Object> s : list) {
                boolean sh = str(s.get("code")).startsWith("7");
                int lot = sh ? 1000 : 500;
                double price = num(s.get("price"));
                int cap = Math.min((int) num(s.get("purchase_ceiling")), sh ? shLimit : szLimit);
                int shares = Math.min(cap, (int) (left / price / lot) * lot) / lot * lot;
                if (shares <= 0) {
                    continue;
                }
                left -= shares * price;
                spent += shares * price;
                double expectLots = shares / (double) lot * num(s.get("success_rate")) / 100;
                lots += expectLots;
                gain += expectLots * lot * (num(s.get("est_price")) - price);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", s.get("name"));
                m.put("code", s.get("code"));
                m.put("issue_date", day.getKey());
                m.put("price", price);
                m.put("bid_amount", shares);
                picks.add(m);
            }
            maxDay = Math.max(maxDay, spent);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type_name", name);
        m.put("invest_total", money(maxDay));
        m.put("est_unit", round(lots, 4));
        m.put("yield", money(gain));
        m.put("rate", maxDay > 0 ? round(gain / maxDay * 100, 4) : 0);
        m.put("strategy", picks);
        return m;
    }

    private static double score(Map<String, Object> s, boolean byProfit) {
        double price = num(s.get("price"));
        double rate = num(s.get("success_rate")) / 100;
        return byProfit ? rate * (num(s.get("est_price")) / price - 1) : rate / price;
    }
}
