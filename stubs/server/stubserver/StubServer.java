package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the app's server script MATKA_APP_API_1.php, which cannot be had here. It keeps
 * its state in memory, seeded from seed.json (market times there are minutes from the moment the
 * state is loaded), answers every operation the app posts in request_for_MATKA_APP_API with HTTP
 * 200 and JSON (HTTP 500 and no body for those the setting "failing" names, as a broken script
 * would), and serves the slider images under /slider/.
 */
public class StubServer {
    public static final int PORT = 8765;
    private static StubServer instance;
    /** Main-market games whose session the user chooses; the others are played on the open session. */
    private static final List<String> SESSION_GAMES = Arrays.asList("single", "single_pana", "double_pana", "triple_pana", "half_sangam_pana");

    private final Gson gson = new GsonBuilder().create();
    private JsonObject settings, rates, pages;
    private List<String> sliders;
    private List<Map<String, String>> users, markets, starline, gali, bids, wallet, withdrawals, banks, feedback;
    private final Map<String, List<Map<String, String>>> digits = new LinkedHashMap<>();
    private int nextId;
    private final Map<String, Integer> calls = new HashMap<>();

    /** Starts the server on this machine once per process and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
            instance.reset();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", instance::handle);
            http.start();
        }
        return instance;
    }

    /** Loads the seed again: users, markets and times as at a fresh start, nothing stored. */
    public synchronized void reset() {
        JsonObject seed = gson.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        settings = seed.getAsJsonObject("settings");
        rates = seed.getAsJsonObject("rates");
        pages = seed.getAsJsonObject("pages");
        sliders = gson.fromJson(seed.get("sliders"), new TypeToken<List<String>>() {}.getType());
        users = rows(seed.get("users"));
        markets = timed(seed.get("markets"));
        starline = timed(seed.get("starline"));
        gali = timed(seed.get("gali"));
        bids = new ArrayList<>();
        wallet = new ArrayList<>();
        withdrawals = new ArrayList<>();
        banks = new ArrayList<>();
        feedback = new ArrayList<>();
        nextId = 100;
        calls.clear();
        digits.clear();
        makeDigits();
    }

    private List<Map<String, String>> rows(JsonElement json) {
        return gson.fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /** Turns the seed's minute offsets into HH:mm times of today, kept inside today. */
    private List<Map<String, String>> timed(JsonElement json) {
        List<Map<String, String>> list = rows(json);
        LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (Map<String, String> row : list) {
            for (String key : new ArrayList<>(row.keySet())) {
                if (key.endsWith("_time")) {
                    long offset = (long) Double.parseDouble(row.get(key));
                    long minute = Math.max(0, Math.min(23 * 60 + 59, now.toSecondOfDay() / 60 + offset));
                    row.put(key, String.format("%02d:%02d", minute / 60, minute % 60));
                }
            }
        }
        return list;
    }

    /** The six digit lists: digits, jodis, and the panas with 0 counted as the highest digit. */
    private void makeDigits() {
        List<Map<String, String>> single = new ArrayList<>(), jodi = new ArrayList<>(), singlePana = new ArrayList<>(),
                doublePana = new ArrayList<>(), triplePana = new ArrayList<>(), sangam = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            single.add(digit("1" + i, "" + i));
        }
        for (int i = 0; i < 100; i++) {
            jodi.add(digit("2" + String.format("%02d", i), String.format("%02d", i)));
        }
        int[] order = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        for (int a = 0; a < 10; a++) {
            for (int b = a; b < 10; b++) {
                for (int c = b; c < 10; c++) {
                    String pana = "" + order[a] + order[b] + order[c];
                    int kinds = (a == b ? 0 : 1) + (b == c ? 0 : 1);
                    List<Map<String, String>> list = kinds == 2 ? singlePana : kinds == 1 ? doublePana : triplePana;
                    list.add(digit((3 + kinds) + pana, pana));
                    sangam.add(digit("6" + pana, pana));
                }
            }
        }
        digits.put("single", single);
        digits.put("jodi", jodi);
        digits.put("single_pana", singlePana);
        digits.put("double_pana", doublePana);
        digits.put("triple_pana", triplePana);
        digits.put("sangam", sangam);
    }

    private Map<String, String> digit(String id, String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("digit", value);
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json";
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/slider/")) {
            InputStream in = StubServer.class.getResourceAsStream(path);
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = in.readAllBytes();
            type = "image/png";
        } else {
            Map<String, String> form = new HashMap<>();
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Map<String, Object> reply;
            String op = form.getOrDefault("request_for_MATKA_APP_API", "");
            synchronized (this) {
                calls.merge(op, 1, Integer::sum);
                // The setting "failing" names the operations (a pattern) whose script breaks.
                if (settings.has("failing") && op.matches(settings.get("failing").getAsString())) {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
                reply = answer(op, form);
            }
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers one operation. Every reply has success and a non-null error_msg. */
    public synchronized Map<String, Object> answer(String op, Map<String, String> f) {
        Map<String, String> user = find(users, f.get("user_id"));
        if (op.startsWith("placed_bid_digit_")) {
            return placeBid(op.substring("placed_bid_digit_".length()), user, f);
        }
        switch (op) {
            case "version":
                Map<String, Object> version = ok();
                for (String key : new String[]{"version_code", "hide_app", "hide_video", "video_url", "mno", "email", "call_mno", "update_url"}) {
                    version.put(key, settings.get(key).getAsString());
                }
                return version;
            case "user_mno_login":
                return login(f);
            case "user_register":
                if (findBy(users, "wmno", f.get("wmno")) != null) {
                    return fail("0", "this mobile number is already registered!");
                }
                Map<String, String> created = new LinkedHashMap<>();
                created.put("id", id());
                created.put("name", f.get("name"));
                created.put("uname", f.get("name"));
                created.put("wmno", f.get("wmno"));
                created.put("pwd", f.get("pwd"));
                created.put("amount", "0");
                created.put("status", "1");
                created.put("device_token", f.get("device_token"));
                users.add(created);
                return userReply(created);
            case "get_digits_all_in_one":
                Map<String, Object> lists = ok();
                lists.put("Model_Digits_Single", digits.get("single"));
                lists.put("Model_Digits_Jodi", digits.get("jodi"));
                lists.put("Model_Digits_SinglePana", digits.get("single_pana"));
                lists.put("Model_Digits_DoublePana", digits.get("double_pana"));
                lists.put("Model_Digits_triplePana", digits.get("triple_pana"));
                lists.put("Model_Digits_SangamPana", digits.get("sangam"));
                return lists;
            case "get_today_market_list":
                return marketList(user, f, "Model_Market", markets);
            case "get_starline_today_market_list":
                return marketList(user, f, "Model_Starline_Market", starline);
            case "get_gali_today_market_list":
                return marketList(user, f, "Model_Gali_Market", gali);
            case "get_service_permission":
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("status", settings.get("service_status").getAsString());
                service.put("description", settings.get("service_description").getAsString());
                return service;
            case "get_slider":
                List<Map<String, String>> slides = new ArrayList<>();
                for (String title : sliders) {
                    Map<String, String> slide = new LinkedHashMap<>();
                    slide.put("title", title);
                    slides.add(slide);
                }
                return with(ok(), "Model_Slider", slides);
            case "get_won_ratio":
                Map<String, Object> ratio = ok();
                for (String key : rates.keySet()) {
                    ratio.put(key, rates.get(key).getAsString());
                }
                return ratio;
            case "get_how_to_play":
                return with(ok(), "des", page("how_to_play"));
            case "get_terms_condition":
                return with(ok(), "description", page("terms"));
            case "get_privacy_policy":
                return with(ok(), "description", page("privacy"));
            case "get_about_us":
                return with(ok(), "description", page("about"));
            case "get_contactus":
                return with(ok(), "description", page("contact"));
            case "get_api_key":
                return with(ok(), "key", settings.get("api_key").getAsString());
            case "get_placed_bid_digit_All":
            case "get_placed_bid_digit_All_starline":
            case "get_placed_bid_digit_All_gali":
                return history(op, user, f);
            case "feedback":
                if (user == null || blank(f.get("msg"))) {
                    return fail("0", "please enter your message!");
                }
                Map<String, String> message = new LinkedHashMap<>();
                message.put("user_id", user.get("id"));
                message.put("msg", f.get("msg"));
                message.put("created", now());
                feedback.add(message);
                return ok();
            case "get_wallet_history":
                if (user == null) {
                    return fail("0", "unknown user!");
                }
                List<Map<String, String>> rows = mine(wallet, user);
                return with(ok(), "Model_WalletHistory", rows);
        }
        // The rest need a known user and the key of get_api_key.
        if (user == null) {
            return fail("0", "unknown user!");
        }
        if (!settings.get("api_key").getAsString().equals(f.get("key"))) {
            return fail("0", "invalid key!");
        }
        return keyed(op, user, f);
    }

    private Map<String, Object> keyed(String op, Map<String, String> user, Map<String, String> f) {
        switch (op) {
            case "update_profile":
                if (blank(f.get("uname"))) {
                    return fail("0", "please enter username");
                }
                user.put("uname", f.get("uname"));
                user.put("name", f.get("fname"));
                return userReply(user);
            case "change_password":
                if (!user.get("pwd").equals(f.get("old_pwd"))) {
                    return fail("0", "old password is wrong!");
                }
                if (blank(f.get("new_pwd"))) {
                    return fail("0", "please enter new password!");
                }
                user.put("pwd", f.get("new_pwd"));
                return ok();
            case "add_money":
            case "add_money_upi":
                String app = f.get("upi_app");
                if (op.equals("add_money_upi") && !Arrays.asList("paytm", "phonepe", "gpay", "upi").contains(app)) {
                    return fail("0", "unknown payment app!");
                }
                BigDecimal add = amount(f.get("amount"));
                BigDecimal minimum = new BigDecimal(rates.get("min_add_coin").getAsString());
                if (add == null || add.compareTo(minimum) < 0) {
                    return fail("0", "minimum amount is " + minimum.toPlainString() + "!");
                }
                walletRow(user, "1", "0", add, app == null ? "Add points request" : "Add points request by " + app);
                return ok();
            case "get_withdrawl_req":
                Map<String, Object> reply = ok();
                reply.put("my_bal", user.get("amount"));
                reply.put("status_pending", pendingOf(user).signum() > 0 ? "1" : "0");
                reply.put("Model_BankDetail", mine(banks, user));
                reply.put("Model_WalletWithdralRequest", mine(withdrawals, user));
                return reply;
            case "get_balance":
                return with(ok(), "amount", user.get("amount"));
            case "insert_withdrawl_req":
                return withdraw(user, f);
            case "delete_withdrawl_req":
                Map<String, String> request = find(mine(withdrawals, user), f.get("id"));
                if (request == null || !request.get("status").equals("0")) {
                    return fail("0", "no such pending request!");
                }
                request.put("status", "2");
                find(wallet, request.get("wallet_id")).put("status", "2");
                return ok();
            case "add_bank":
                String type = f.get("type");
                List<String> needed = "1".equals(type) ? Arrays.asList("paytm_mno") : "2".equals(type)
                        ? Arrays.asList("acc_number", "acc_name", "ifsc_code", "city") : null;
                if (needed == null) {
                    return fail("0", "unknown detail type!");
                }
                Map<String, String> bank = new LinkedHashMap<>();
                bank.put("id", id());
                bank.put("user_id", user.get("id"));
                bank.put("type", type);
                for (String key : new String[]{"paytm_mno", "acc_number", "acc_name", "ifsc_code", "city"}) {
                    String value = f.getOrDefault(key, "");
                    if (needed.contains(key) && blank(value)) {
                        return fail("0", "please fill all details!");
                    }
                    bank.put(key, needed.contains(key) ? value : "");
                }
                bank.put("isChecked", "0");
                banks.add(bank);
                return ok();
            case "del_bank":
                Map<String, String> detail = find(mine(banks, user), f.get("id"));
                if (detail == null) {
                    return fail("0", "no such detail!");
                }
                banks.remove(detail);
                return ok();
        }
        return fail("0", "unknown request!");
    }

    private Map<String, Object> login(Map<String, String> f) {
        Map<String, String> user = findBy(users, "wmno", f.get("wmno"));
        if (user == null) {
            return fail("2", "");
        }
        if (user.get("status").equals("0")) {
            return fail("3", "please wait for approval!");
        }
        if (!user.get("pwd").equals(f.get("pwd"))) {
            return fail("0", "incorrect number or password!");
        }
        if (!user.get("status").equals("1")) {
            return fail("0", "your account is blocked!");
        }
        user.put("device_token", f.get("device_token"));
        return userReply(user);
    }

    private Map<String, Object> marketList(Map<String, String> user, Map<String, String> f, String key, List<Map<String, String>> list) {
        Map<String, Object> reply = ok();
        boolean active = user != null && user.get("status").equals("1");
        reply.put("user_success", active ? "1" : "0");
        if (active) {
            user.put("device_token", f.get("device_token"));
            reply.put("Model_User", publicUser(user));
        }
        reply.put(key, list);
        return reply;
    }

    /**
     * Places a bid. Main markets: "3" when the open session is over, "4" the close session, "2"
     * points over the balance, "5" under the minimum, "0" anything else wrong.
     */
    private Map<String, Object> placeBid(String kind, Map<String, String> user, Map<String, String> f) {
        if (user == null || !user.get("status").equals("1")) {
            return fail("0", "your account is not active!");
        }
        boolean isStarline = kind.endsWith("_starline"), isGali = kind.endsWith("_gali");
        String game = kind.replaceAll("_(starline|gali)$", "").replaceAll("^single_(left|right)$", "single");
        Map<String, String> bid = new LinkedHashMap<>();
        Map<String, String> market;
        if (isStarline || isGali) {
            String marketKey = isStarline ? "starline_market_list_id" : "gali_market_list_id";
            market = find(isStarline ? starline : gali, f.get(marketKey));
            if (market == null || market.get("is_holidays").equals("1") || !ahead(market.get("close_session_close_time")) || declared(market, "open")) {
                return fail("0", "betting for this market is closed!");
            }
            bid.put(marketKey, market.get("id"));
            bid.put(isStarline ? "starline_market_name" : "gali_market_name", market.get("name"));
            if (isGali) {
                bid.put("type", kind.startsWith("jodi") ? "Jodi" : kind.contains("left") ? "Left" : "Right");
            }
        } else {
            market = find(markets, f.get("market_list_id"));
            if (market == null || market.get("is_holidays").equals("1")) {
                return fail("0", "this market is closed today!");
            }
            boolean open = "1".equals(f.get("session_type")) || !SESSION_GAMES.contains(game);
            String session = open ? "open" : "close";
            if (!ahead(market.get(session + "_session_close_time")) || declared(market, session)) {
                return fail(open ? "3" : "4", "betting for the " + session + " session is closed!");
            }
            bid.put("market_list_id", market.get("id"));
            bid.put("session_type", open ? "1" : "0");
        }
        String[] fields;
        String[] lists;
        switch (game) {
            case "half_sangam_pana":
                fields = new String[]{"bid_digit_single_pana_id", "bid_digit_sangam_pana_id"};
                lists = new String[]{"single", "sangam"};
                break;
            case "full_sangam_pana":
                fields = new String[]{"bid_digit_sangam_open_pana_id", "bid_digit_sangam_close_pana_id"};
                lists = new String[]{"sangam", "sangam"};
                break;
            default:
                fields = new String[]{"bid_digit_" + game + "_id"};
                lists = new String[]{game};
        }
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            Map<String, String> entry = find(digits.get(lists[i]), f.get(fields[i]));
            if (entry == null) {
                return fail("0", "invalid number!");
            }
            values[i] = entry.get("digit");
        }
        BigDecimal points = amount(f.get("bid_total_coin"));
        BigDecimal balance = new BigDecimal(user.get("amount"));
        if (points == null) {
            return fail("0", "please enter valid points!");
        }
        if (points.compareTo(new BigDecimal(rates.get("min_bid_coin").getAsString())) < 0) {
            return fail("5", "minimum bid is " + rates.get("min_bid_coin").getAsString() + " points!");
        }
        if (points.compareTo(balance) > 0) {
            return fail("2", "insufficient balance!");
        }
        user.put("amount", balance.subtract(points).stripTrailingZeros().toPlainString());
        if (game.equals("half_sangam_pana")) {
            // The digit id arrives as bid_digit_single_pana_id; it is stored as a digit.
            bid.put("bid_digit_single_id", f.get(fields[0]));
            bid.put("bid_digit_sangam_pana_id", f.get(fields[1]));
            bid.put("digit", values[0]);
            bid.put("open_close_pana", values[1]);
        } else {
            for (int i = 0; i < fields.length; i++) {
                bid.put(fields[i], f.get(fields[i]));
            }
            bid.put("digit", String.join("-", values));
            if (game.equals("full_sangam_pana")) {
                bid.put("open_pana_digit", values[0]);
                bid.put("close_pana_digit", values[1]);
            }
        }
        bid.put("id", id());
        bid.put("game", isStarline ? "starline" : isGali ? "gali" : "main");
        bid.put("user_id", user.get("id"));
        bid.put("bid_total_coin", f.get("bid_total_coin"));
        bid.put("status", "0");
        bid.put("created", now());
        bids.add(bid);
        walletRow(user, "2", "1", points, "Bid on " + market.get("name"));
        return ok();
    }

    /** The user's bids of one game between start_date and end_date, newest first, with their market. */
    private Map<String, Object> history(String op, Map<String, String> user, Map<String, String> f) {
        String game = op.endsWith("_starline") ? "starline" : op.endsWith("_gali") ? "gali" : "main";
        String marketKey = game.equals("starline") ? "Model_Starline_Market" : game.equals("gali") ? "Model_Gali_Market" : "Model_Market";
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, String>> placed = user == null ? new ArrayList<>() : mine(bids, user);
        // Newest first, also among bids of the same second.
        Collections.reverse(placed);
        for (Map<String, String> bid : placed) {
            String day = bid.get("created").substring(0, 10);
            if (bid.get("game").equals(game) && day.compareTo(f.getOrDefault("start_date", "")) >= 0 && day.compareTo(f.getOrDefault("end_date", "")) <= 0) {
                Map<String, Object> row = new LinkedHashMap<>(bid);
                String id = bid.get(game.equals("starline") ? "starline_market_list_id" : game.equals("gali") ? "gali_market_list_id" : "market_list_id");
                row.put(marketKey, find(game.equals("starline") ? starline : game.equals("gali") ? gali : markets, id));
                list.add(row);
            }
        }
        if (list.isEmpty()) {
            return fail("0", "no bids found!");
        }
        return with(ok(), "Model_Digits_User_Bid" + (game.equals("main") ? "" : game.equals("gali") ? "_Gali" : "_Starline"), list);
    }

    /** A withdrawal: 30 or more, one pending at a time, within the balance less what is pending. */
    private Map<String, Object> withdraw(Map<String, String> user, Map<String, String> f) {
        if (find(mine(banks, user), f.get("bank_detail_id")) == null) {
            return fail("0", "please choose a payout detail!");
        }
        BigDecimal amount = amount(f.get("amount"));
        if (amount == null || amount.compareTo(new BigDecimal(30)) < 0) {
            return fail("0", "please enter amount 30 or more!");
        }
        BigDecimal pending = pendingOf(user);
        if (pending.signum() > 0) {
            return fail("2", "your request is already pending!");
        }
        if (amount.add(pending).compareTo(new BigDecimal(user.get("amount"))) > 0) {
            return fail("0", "insufficient balance!");
        }
        Map<String, String> request = new LinkedHashMap<>();
        request.put("id", id());
        request.put("user_id", user.get("id"));
        request.put("bank_detail_id", f.get("bank_detail_id"));
        request.put("amount", amount.toPlainString());
        request.put("status", "0");
        request.put("created", now());
        request.put("wallet_id", walletRow(user, "2", "0", amount, "Withdrawal request").get("id"));
        withdrawals.add(request);
        return ok();
    }

    private BigDecimal pendingOf(Map<String, String> user) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> request : mine(withdrawals, user)) {
            if (request.get("status").equals("0")) {
                total = total.add(new BigDecimal(request.get("amount")));
            }
        }
        return total;
    }

    private Map<String, String> walletRow(Map<String, String> user, String type, String status, BigDecimal amount, String msg) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id());
        row.put("user_id", user.get("id"));
        row.put("wallet_used_type", type);
        row.put("status", status);
        row.put("amount", amount.toPlainString());
        row.put("msg", msg);
        row.put("created", now());
        wallet.add(0, row);
        return row;
    }

    private boolean ahead(String time) {
        return LocalTime.parse(time).isAfter(LocalTime.now().truncatedTo(ChronoUnit.MINUTES));
    }

    private boolean declared(Map<String, String> market, String session) {
        return market.get(session + "_result") != null && !"0".equals(market.get(session + "_status"));
    }

    private Map<String, Object> userReply(Map<String, String> user) {
        Map<String, Object> reply = ok();
        reply.putAll(publicUser(user));
        return reply;
    }

    private Map<String, String> publicUser(Map<String, String> user) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "uname", "wmno", "amount"}) {
            map.put(key, user.get(key));
        }
        return map;
    }

    private List<Map<String, String>> mine(List<Map<String, String>> list, Map<String, String> user) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> row : list) {
            if (user.get("id").equals(row.get("user_id"))) {
                result.add(row);
            }
        }
        return result;
    }

    private Map<String, String> find(List<Map<String, String>> list, String id) {
        return findBy(list, "id", id);
    }

    private Map<String, String> findBy(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> row : list) {
            if (row.get(key) != null && row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            return value.signum() > 0 ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String page(String name) {
        return pages.get(name).getAsString();
    }

    private boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private String id() {
        return "" + nextId++;
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> ok() {
        return fail("1", "");
    }

    private static Map<String, Object> fail(String success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("error_msg", message);
        return reply;
    }

    private static Map<String, Object> with(Map<String, Object> reply, String key, Object value) {
        reply.put(key, value);
        return reply;
    }

    /** The state, for tests and the launcher: users, bids, wallet, withdrawals, banks, feedback, settings. */
    public synchronized List<Map<String, String>> table(String name) {
        switch (name) {
            case "users": return users;
            case "bids": return bids;
            case "wallet": return wallet;
            case "withdrawals": return withdrawals;
            case "banks": return banks;
            case "feedback": return feedback;
            case "markets": return markets;
            case "starline": return starline;
            default: return gali;
        }
    }

    /** How many times the app has asked for the operation since the last reset. */
    public synchronized int calls(String op) {
        return calls.getOrDefault(op, 0);
    }

    public synchronized void set(String setting, String value) {
        settings.addProperty(setting, value);
    }
}
