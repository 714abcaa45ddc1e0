/*
 * A stand-in for the shop's backend and for its payment gateway: a small HTTP server that answers
 * every endpoint the app calls from the seed data in stubs/server/seed.json (property
 * "shopserver.seed"), and keeps in memory what the app posts. SMS texts (OTPs, new passwords) are
 * printed on the console. The gateway never reports a payment as made.
 * Run: mvn -q compile exec:java -Dexec.mainClass=server.ShopServer [-Dexec.args=PORT]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each connection on a pool thread. The connection is parsed into a Request (query, form,
 * JSON or multipart fields and uploaded files) and handed to route. route is synchronized, so
 * handlers work on the in-memory tables one request at a time. Exact paths in routes are tried
 * first, including the gateway's /order and /status and any set through handle. After that,
 * /manage/api/ goes to table, /manage/uploads/ to a stored or placeholder image, and /api/ to
 * script. Rows are string maps loaded from the seed file when the server is built, and each added
 * row gets the next number in its table's first column.
 */
public class ShopServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPYsO8oSYhhVMOohuGrAQA4kjMf26XwGQAAAABJRU5ErkJggg==");
    private static final Map<String, String> ALIAS = new HashMap<>();
    static {
        ALIAS.put("id", "product_is");
        ALIAS.put("pid", "p_id");
        ALIAS.put("brand", "productVendor");
    }

    /** One request: its path (slashes collapsed), header values, query and form or multipart fields, uploaded files. */
    public static class Request {
        public final String path, host;
        public final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(String target, Map<String, String> headers, byte[] body) {
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            host = headers.getOrDefault("host", "127.0.0.1");
            if (q >= 0) parse(target.substring(q + 1), params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            } else if (type.startsWith("multipart/")) {
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
                    if (h < 0 || !n.find()) continue;
                    String data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                    if (f.find() && f.start() < h) {
                        files.put(n.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
                        params.put(n.group(1), f.group(1));
                    } else params.put(n.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** A field's value, trimmed; "" when absent. */
        public String param(String name) {
            return params.containsKey(name) ? params.get(name).trim() : "";
        }
    }

    /** One answer: the HTTP status, its content type and body. */
    public static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, List<Map<String, String>>> db = new LinkedHashMap<>();
    private final Map<String, Function<Request, Reply>> routes = new ConcurrentHashMap<>();
    private final Map<String, String[]> pending = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> gatewayOrders = new HashSet<>();
    /** The last SMS "sent" to each mobile (it is printed on the console too). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });

    private ShopServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty("shopserver.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                List<Map<String, String>> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    Map<String, String> r = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) row).entrySet()) r.put(e.getKey(), e.getValue().getAsString());
                    rows.add(r);
                }
                db.put(table.getKey(), rows);
            }
        }
        routes.put("/order", this::gatewayOrder);
        routes.put("/status", this::gatewayStatus);
        routes.put("/refund", r -> json(400, msg("Refund refused: no payment was made")));
        routes.put("/thankyous.php", r -> json(200, obj("success", false, "message",
                (gatewayOrders.contains(r.param("payment_request_id")) ? "Payment not received for " : "Unknown payment request ") + r.param("payment_request_id"))));
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptLoop);
    }

    /** Starts a server on the port (0: a free one) of 127.0.0.1. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The address to give the app as Const.Base_Url. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() throws IOException {
        socket.close();
        pool.shutdownNow();
    }

    /** Replaces the handler of one exact path, e.g. the gateway's "/status" (for tests). */
    public void handle(String path, Function<Request, Reply> handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server at " + server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request per connection. The request line is split at its first and last space, so a raw space in the query survives. */
    private void serve(Socket s) {
        try (Socket c = s) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String line = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in))
                if (h.indexOf(':') > 0) headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(body);
            int a = line.indexOf(' '), b = line.lastIndexOf(" HTTP/");
            Reply reply;
            try {
                reply = route(new Request(line.substring(a + 1, b > a ? b : line.length()), headers, body));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = json(500, msg("Server error: " + e));
            }
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + reply.code + " " + (reply.code == 200 ? "OK" : reply.code == 404 ? "Not Found" : reply.code == 400 ? "Bad Request" : "Error")
                    + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("shop-server: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) if (ch != '\r') line.write(ch);
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parse(String query, Map<String, String> into) {
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> msg(String message) {
        return obj("message", message);
    }

    private synchronized Reply route(Request r) {
        Function<Request, Reply> handler = routes.get(r.path);
        if (handler != null) return handler.apply(r);
        if (r.path.startsWith("/manage/api/")) return table(r);
        if (r.path.startsWith("/manage/uploads/")) {
            byte[] picture = uploads.get(r.path.substring("/manage/uploads/".length()));
            return new Reply(200, "image/png", picture != null ? picture : PNG);
        }
        if (r.path.startsWith("/api/")) return script(r);
        return json(404, msg("No such endpoint: " + r.path));
    }

    // ---------------------------------------------------------------- data

    private List<Map<String, String>> rows(String table) {
        return db.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private List<Map<String, String>> where(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) if (value.equals(row.get(column))) found.add(row);
        return found;
    }

    private Map<String, String> one(String table, String column, String value) {
        List<Map<String, String>> found = where(table, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new row with the table's columns, all empty, and the next number in its first column. */
    private Map<String, String> newRow(String table) {
        Map<String, String> row = new LinkedHashMap<>();
        int next = 1;
        for (Map<String, String> r : rows(table)) {
            for (String k : r.keySet()) row.put(k, "");
            next = Math.max(next, toInt(r.values().iterator().next()) + 1);
        }
        if (!row.isEmpty()) row.put(row.keySet().iterator().next(), String.valueOf(next));
        rows(table).add(row);
        return row;
    }

    private static int toInt(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static boolean like(String value, String filter) {
        return value != null && (value.equalsIgnoreCase(filter) || !filter.matches("\\d+") && value.toLowerCase().contains(filter.toLowerCase()));
    }

    private static boolean member(String value, String wanted) {
        if (value != null) for (String v : value.split(",")) if (v.trim().equalsIgnoreCase(wanted)) return true;
        return false;
    }

    private String sendSms(String mobile, String text) {
        sms.put(mobile, text);
        System.out.println("SMS to " + mobile + ": " + text);
        return text;
    }

    // ---------------------------------------------------------------- manage/api/<table>/<all|add|update>

    private Reply table(Request r) {
        String[] seg = r.path.split("/");
        String name = seg.length > 3 ? seg[3] : "", action = seg.length > 4 ? seg[4] : "all";
        if (!db.containsKey(name)) return json(404, msg("No such table: " + name));
        if (action.equals("add")) {
            Map<String, String> row = newRow(name);
            for (String k : row.keySet()) if (r.params.containsKey(k) && !k.equals("con_id")) row.put(k, r.param(k));
            if (row.containsKey("contact_date")) row.put("contact_date", now("yyyy-MM-dd HH:mm:ss"));
            return json(200, obj("status", true, "message", "Thank you, we will contact you soon"));
        }
        if (action.equals("update")) {
            Map<String, String> row = one(name, "username", r.param("username"));
            if (row == null) return json(404, msg("No such customer: " + r.param("username")));
            for (String k : row.keySet()) if (r.params.containsKey(k) && !k.equals("password")) row.put(k, r.param(k));
            return json(200, obj("status", true, "message", "Profile updated"));
        }
        List<Map<String, String>> rows = new ArrayList<>(rows(name));
        Set<String> columns = rows.isEmpty() ? Collections.<String>emptySet() : rows.get(0).keySet();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            final String k = e.getKey(), v = e.getValue().trim();
            final String field = k.startsWith("filter") ? r.params.get("field" + k.substring(6)) : null;
            final String column = columns.contains(k) ? k : ALIAS.get(k);
            if (v.isEmpty()) continue;
            if (field != null) rows.removeIf(row -> !like(row.get(field), v));
            else if (column != null && columns.contains(column)) rows.removeIf(row -> !member(row.get(column), v));
            else if (k.equals("q") && columns.contains("productName")) rows.removeIf(row -> !row.get("productName").toLowerCase().contains(v.toLowerCase()));
            else if ((k.equals("from") || k.equals("to")) && columns.contains("date") && v.matches("\\d{4}-\\d\\d-\\d\\d"))
                rows.removeIf(row -> k.equals("from") ? row.get("date").compareTo(v) < 0 : row.get("date").compareTo(v) > 0);
        }
        if (!r.param("id").isEmpty() && rows.isEmpty()) return json(404, msg("Not found: " + r.param("id")));
        String sort = r.param("sort");
        if (sort.equalsIgnoreCase("RANDOM")) Collections.shuffle(rows, random);
        else if (columns.contains(sort)) {
            Comparator<Map<String, String>> order = (x, y) -> x.get(sort).matches("-?[\\d.]+") && y.get(sort).matches("-?[\\d.]+")
                    ? Double.compare(Double.parseDouble(x.get(sort)), Double.parseDouble(y.get(sort))) : x.get(sort).compareToIgnoreCase(y.get(sort));
            rows.sort(r.param("wer").equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        int start = Math.min(Math.max(toInt(r.param("start")), 0), rows.size());
        int end = r.param("limit").isEmpty() ? rows.size() : Math.min(rows.size(), start + Math.max(toInt(r.param("limit")), 0));
        List<Map<String, String>> out = new ArrayList<>();
        int total = 0;
        for (Map<String, String> row : rows.subList(start, end)) {
            Map<String, String> copy = new LinkedHashMap<>(row);
            copy.remove("password");
            out.add(copy);
            if (row.containsKey("balance")) total += toInt(row.get("balance"));
        }
        Map<String, Object> answer = obj("data", obj(name, out));
        if (name.equals("wallet_shop")) answer.put("total", String.valueOf(total));
        return json(200, answer);
    }

    // ---------------------------------------------------------------- api/*.php

    private Reply script(Request r) {
        String base = "http://" + r.host + "/";
        String mobile = r.param("mobile");
        Map<String, String> user = r.param("user_id").isEmpty() ? one("customers", "phone", mobile) : one("customers", "user_id", r.param("user_id"));
        switch (r.path.split("/")[2]) {
            case "login.php": {
                Map<String, String> c = one("customers", "phone", mobile);
                if (c == null || !c.get("password").equals(r.params.get("password")))
                    return json(200, obj("success", false, "message", "Invalid mobile or password"));
                return json(200, obj("success", true, "message", "Login successful", "key", UUID.randomUUID().toString(), "user_id", c.get("user_id"),
                        "email", c.get("email"), "name", c.get("name"), "img", c.get("pp").isEmpty() ? "" : base + "manage/uploads/customers/" + c.get("pp")));
            }
            case "step1.php": {
                if (one("customers", "phone", mobile) != null) return json(200, obj("success", false, "message", "Mobile is already registered"));
                String otp = String.format("%06d", random.nextInt(1000000));
                pending.put(mobile, new String[]{r.param("name"), otp, null});
                sendSms(mobile, "<#> Your OTP is " + otp);
                return json(200, obj("success", true, "message", "OTP sent to " + mobile));
            }
            case "step2.php": {
                String[] p = pending.get(mobile);
                if (p == null || !p[1].equals(r.param("otp"))) return json(200, obj("success", false, "message", "OTP or Mobile is Wrong."));
                p[2] = UUID.randomUUID().toString();
                return json(200, obj("success", true, "message", "OTP Verified", "key", p[2]));
            }
            case "step3.php": {
                String[] p = pending.get(mobile);
                if (p == null || p[2] == null) return json(200, obj("success", false, "message", "Verify your mobile with the OTP first"));
                Map<String, String> c = newRow("customers");
                c.put("name", r.param("name").isEmpty() ? p[0] : r.param("name"));
                c.put("email", r.param("email"));
                c.put("phone", mobile);
                c.put("username", mobile);
                c.put("password", r.param("password"));
                c.put("prime", "Inactive");
                c.put("reg_date", now("yyyy-MM-dd"));
                c.put("shop_id", r.param("shop_id"));
                Map<String, String> wallet = newRow("wallet_user");
                wallet.put("user_id", c.get("user_id"));
                wallet.put("w_in", "0");
                wallet.put("w_out", "0");
                wallet.put("w_balance", "0");
                wallet.put("w_date", c.get("reg_date"));
                wallet.put("w_note", "Wallet opened");
                pending.remove(mobile);
                return json(200, obj("success", true, "message", "Registration complete, please login"));
            }
            case "forgetpassword.php": {
                Map<String, String> c = one("customers", "phone", mobile);
                if (c == null) return json(200, obj("success", false, "message", "Mobile " + mobile + " is not registered"));
                c.put("password", String.format("%06d", random.nextInt(1000000)));
                sendSms(mobile, "Your new password is " + c.get("password"));
                return json(200, obj("success", true, "message", "A new password has been sent to " + mobile));
            }
            case "changepassword.php": {
                Map<String, String> c = one("customers", "phone", mobile);
                if (c == null) return json(200, obj("success", false, "message", "Mobile " + mobile + " is not registered"));
                if (!c.get("password").equals(r.param("currpass"))) return json(200, obj("success", false, "message", "Current password is wrong"));
                if (r.param("newpass").isEmpty() || !r.param("newpass").equals(r.param("confirmpass")))
                    return json(200, obj("success", false, "message", "New password and confirm password must be the same"));
                c.put("password", r.param("newpass"));
                return json(200, obj("success", true, "message", "Password changed"));
            }
            case "shipping.php": {
                Map<String, String> terms = one("shipping", "shop_id", r.param("shop_id"));
                return terms == null ? json(404, msg("No such shop")) : json(200, terms);
            }
            case "order.php":
                return order(r, user);
            case "order_status.php": {
                Map<String, String> inv = one("invoices", "id", r.param("order_id"));
                if (inv == null || !inv.get("client_id").equals(r.param("user_id"))) return json(404, msg("Order " + r.param("order_id") + " not found"));
                String state = r.param("status").equals("can") ? "Cancelled" : r.param("status").equals("rep") ? "Replace" : null;
                if (state == null) return json(400, msg("Unknown request " + r.param("status")));
                inv.put("states", state);
                inv.put("notes", r.param("note"));
                inv.put("updated", now("yyyy-MM-dd HH:mm:ss"));
                return json(200, msg(state.equals("Cancelled") ? "Your order is cancelled" : "Your return request is registered"));
            }
            case "user.php": {
                if (user == null) return json(404, msg("User not found"));
                int te = 0, tb = 0;
                for (Map<String, String> bonus : where("refBonus", "PayTo", user.get("phone"))) {
                    te += toInt(bonus.get("amount"));
                    if (bonus.get("paid").equals("0")) tb += toInt(bonus.get("amount"));
                }
                List<Map<String, String>> wallet = where("wallet_user", "user_id", user.get("user_id"));
                return json(200, obj("dr", String.valueOf(where("customers", "sponsor", user.get("phone")).size()), "tr", String.valueOf(team(user).size()),
                        "te", String.valueOf(te), "tb", String.valueOf(tb), "wallet", wallet.isEmpty() ? "0" : wallet.get(wallet.size() - 1).get("w_balance"),
                        "likes", String.valueOf(where("likes", "user_id", user.get("user_id")).size()),
                        "contacted", String.valueOf(where("contacts", "mobile", user.get("phone")).size()),
                        "reviews", String.valueOf(where("reviews", "user_id", user.get("user_id")).size())));
            }
            case "prospects.php": {
                if (user == null) return json(404, msg("User not found"));
                List<Object> prospects = new ArrayList<>();
                for (Map<String, String> c : team(user))
                    if (!c.get("prime").equals("Active")) prospects.add(obj("name", c.get("name"), "phone", c.get("phone"), "reg_date", c.get("reg_date")));
                return json(200, obj("data", obj("prospects", prospects)));
            }
            case "sponsor.php": {
                if (user == null) return json(404, msg("User not found"));
                Map<String, String> sponsor = one("customers", "phone", user.get("sponsor"));
                return json(200, obj("sponsorName", sponsor == null ? "" : sponsor.get("name"), "sponsorMobile", user.get("sponsor")));
            }
            case "cp.php": {
                Map<String, String> shop = one("cp_list", "cp_id", r.param("shop_id"));
                if (shop == null) return json(404, msg("No such shop"));
                List<Map<String, String>> reviews = where("reviews", "shop_id", r.param("shop_id"));
                double stars = 0;
                for (Map<String, String> review : reviews) stars += Double.parseDouble(review.get("stars")) / reviews.size();
                Map<String, String> city = one("cp_city", "city_id", shop.get("citys")), cat = one("cp_categorise", "cat_id", shop.get("categorise"));
                return json(200, obj("city", city == null ? "" : city.get("citys"), "reviews", String.valueOf(reviews.size()),
                        "star", String.format("%.1f", stars), "cat", cat == null ? "" : cat.get("cp_cat")));
            }
            case "reviews.php":
                return json(200, obj("data", obj("reviews", where("reviews", "shop_id", r.param("shop_id")))));
            case "brand.php": {
                Set<String> brands = new LinkedHashSet<>();
                for (Map<String, String> product : where("products", "shop_id", r.param("shop_id")))
                    if (r.param("cat").isEmpty() || member(product.get("cats"), r.param("cat"))) brands.add(product.get("productVendor"));
                List<Object> out = new ArrayList<>();
                for (String brand : brands) out.add(obj("brand", brand, "cat", r.param("cat")));
                return json(200, obj("data", obj("brand", out)));
            }
            case "ppupload.php": {
                byte[] picture = r.files.get("pp");
                if (user == null || picture == null) return json(200, obj("status", "false", "message", "Profile picture not updated", "img", ""));
                String file = user.get("user_id") + "_" + r.param("pp").replaceAll("[^A-Za-z0-9._-]", "");
                uploads.put("customers/" + file, picture);
                user.put("pp", file);
                return json(200, obj("status", "true", "message", "Profile Pic Updated sucessfully.", "img", base + "manage/uploads/customers/" + file, "data", new ArrayList<>()));
            }
            default:
                return json(404, msg("No such script: " + r.path));
        }
    }

    /** Everyone the user brought in, directly or through those they brought in. */
    private List<Map<String, String>> team(Map<String, String> user) {
        List<Map<String, String>> team = new ArrayList<>();
        for (int i = -1; i < team.size(); i++)
            for (Map<String, String> c : where("customers", "sponsor", (i < 0 ? user : team.get(i)).get("phone")))
                if (!team.contains(c) && c != user) team.add(c);
        return team;
    }

    /** An order's header (a new invoice, answered with its id as "Invoice") or, with invoice_id, one of its lines. */
    private Reply order(Request r, Map<String, String> user) {
        if (r.params.containsKey("invoice_id")) {
            if (one("invoices", "id", r.param("invoice_id")) == null) return json(404, msg("Invoice " + r.param("invoice_id") + " not found"));
            Map<String, String> line = newRow("invoice_details");
            for (String k : line.keySet()) if (r.params.containsKey(k) && !k.equals("id")) line.put(k, r.param(k));
            return json(200, obj("status", true, "message", "Item added to invoice " + r.param("invoice_id")));
        }
        Map<String, String> inv = newRow("invoices");
        for (String k : inv.keySet()) if (r.params.containsKey(k) && !k.equals("id")) inv.put(k, r.param(k));
        inv.put("client_id", user == null ? r.param("mobile") : user.get("phone"));
        inv.put("invoice_subtotal", String.valueOf(toInt(r.param("invoice_total")) - toInt(r.param("shipping"))));
        inv.put("tax", "0");
        inv.put("amount_paid", "0");
        inv.put("amount_due", r.param("invoice_total"));
        inv.put("created", now("yyyy-MM-dd HH:mm:ss"));
        inv.put("updated", inv.get("created"));
        inv.put("uuid", UUID.randomUUID().toString());
        inv.put("states", "Pending");
        return json(200, obj("Invoice", inv.get("id"), "message", "Order placed"));
    }

    // ---------------------------------------------------------------- payment gateway stand-in

    private Reply gatewayOrder(Request r) {
        String id = "GW" + (1001 + gatewayOrders.size());
        gatewayOrders.add(id);
        return json(200, obj("orderId", id, "transactionId", "TXN" + id.substring(2)));
    }

    /** Nothing is ever paid here: an order the gateway knows stays PENDING. */
    private Reply gatewayStatus(Request r) {
        if (!gatewayOrders.contains(r.param("order_id"))) return json(404, msg("Unknown order " + r.param("order_id")));
        return json(200, obj("orderId", r.param("order_id"), "status", "PENDING"));
    }
}
