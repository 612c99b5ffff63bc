/*
 * Stands in for the company's server: serves every endpoint of the app's ApiInterface on 127.0.0.1
 * from an in-memory store that each start() reads anew from the seed file (System property
 * "dealer.seed", default stubs/seed.json). Lists come in pages of 10 from page_index 0.
 */
package dealerserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class StubServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port) throws IOException {
        String seed = System.getProperty("dealer.seed", "stubs/seed.json");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("uploads").entrySet()) {
            uploads.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Dealer stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        int code = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                out = uploads.get(path.substring(9));
                contentType = "application/octet-stream";
            } else {
                JsonObject answer = answer(path, p, files);
                if (answer == null) {
                    code = 404;
                    answer = result(false, "Not found: " + path);
                }
                out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to p; file parts go to files under their part name, and their file name to p. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name, fileName);
            } else {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---- endpoints ----

    private JsonObject answer(String path, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject me = user(p.get("user_id"));
        switch (path) {
            case "/api/user/user_login": {
                JsonObject u = find("users", x -> s(x, "mobile").equals(p.get("mobile_number"))
                        && s(x, "user_type").equals(p.get("user_type")) && s(x, "password").equals(p.get("password")));
                if (u == null) return result(false, "Invalid mobile number or password.");
                if (!s(u, "status").equals("Active")) return result(false, "Your account is deactivated, please contact the administrator.");
                u.addProperty("device_token", p.getOrDefault("device_token", ""));
                JsonArray data = new JsonArray();
                data.add(view(u));
                return result(true, "Login successful.", data);
            }
            case "/api/user/update_device_token": {
                if (me == null || !s(me, "status").equals("Active")) return result(false, "Your account is deactivated.");
                me.addProperty("device_token", p.getOrDefault("device_token", ""));
                return result(true, "Device token updated.");
            }
            case "/api/user/forgot_password": {
                JsonObject u = find("users", x -> s(x, "mobile").equals(p.get("mobile")) && s(x, "user_type").equals(p.get("user_type")));
                if (u == null) return result(false, "This mobile number is not registered.");
                String code = String.valueOf(1000 + random.nextInt(9000));
                verifyCodes.put(s(u, "user_id"), code);
                System.out.println("Verification code for " + s(u, "mobile") + ": " + code);
                JsonObject data = new JsonObject();
                for (String k : new String[]{"user_id", "first_name", "last_name", "email", "mobile"}) data.addProperty(k, s(u, k));
                data.addProperty("verify_code", code);
                data.addProperty("sms_response", "Verification code " + code + " sent to " + s(u, "mobile"));
                return result(true, "Verification code sent to your mobile number.", data);
            }
            case "/api/user/reset_password": {
                String code = verifyCodes.get(p.get("user_id"));
                if (me == null || code == null || !code.equals(p.get("verify_code"))) return result(false, "Invalid verification code.");
                verifyCodes.remove(p.get("user_id"));
                me.addProperty("password", p.get("password"));
                return result(true, "Your password has been reset successfully.");
            }
            case "/api/user/change_password": {
                if (me == null || !s(me, "password").equals(p.get("old_password"))) return result(false, "Old password is incorrect.");
                me.addProperty("password", p.get("new_password"));
                return result(true, "Password changed successfully. Please login again.");
            }
            case "/api/user/state_list":
                return list(db.getAsJsonArray("states"), x -> true, "No states found.");
            case "/api/user/district_list":
                return list(db.getAsJsonArray("districts"), x -> s(x, "state_id").equals(p.get("state_id")), "No districts found.");
            case "/api/user/city_list":
                return list(db.getAsJsonArray("cities"), x -> s(x, "district_id").equals(p.get("district_id")), "No cities found.");
            case "/api/user/vehicle_type_list":
                return list(db.getAsJsonArray("vehicle_types"), x -> true, "No vehicle types found.");
            case "/api/user/faq_dealer_list":
                return list(db.getAsJsonArray("faqs"), x -> true, "No FAQs found.");
            case "/api/user/static_page":
                return list(db.getAsJsonArray("static_pages"), x -> s(x, "page_code").equals(p.get("page_code")), "Page not found.");
            case "/api/user/get_app_version":
                return result(true, "App version.", db.get("app_version"));
            case "/api/user/contact_info_settings":
                return result(true, "Contact info.", db.get("contact_info"));
            case "/api/user/my_profile": {
                JsonObject u = user(p.get("user_id"));
                if (u == null || !s(u, "user_type").equals(p.get("user_type"))) return result(false, "No profile found.");
                JsonObject v = view(u);
                String id = s(u, "user_id");
                v.addProperty("total_customer", String.valueOf(all("users", x -> s(x, "registered_by_id").equals(id) && s(x, "user_type").equals("Customer")).size()));
                v.addProperty("total_devices_sold", String.valueOf(all("sales", x -> s(x, "seller_id").equals(id)).size()));
                v.addProperty("total_devices_buy", String.valueOf(all("sales", x -> s(x, "buyer_id").equals(id)).size()));
                v.addProperty("total_unsold_devices_count", String.valueOf(unsold(id).size()));
                JsonArray data = new JsonArray();
                data.add(v);
                return result(true, "Profile.", data);
            }
            case "/api/user/my_customer_list":
            case "/api/user/my_dealer_list": {
                String type = path.endsWith("customer_list") ? "Customer" : "Dealer";
                String key = p.getOrDefault("search_keyword", "").trim().toLowerCase(Locale.ENGLISH);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : all("users", x -> s(x, "user_type").equals(type) && s(x, "registered_by_id").equals(p.get("user_id"))
                        && (s(x, "first_name") + " " + s(x, "last_name") + " " + s(x, "mobile")).toLowerCase(Locale.ENGLISH).contains(key))) {
                    JsonObject v = view(u);
                    v.addProperty("device_buy_count", String.valueOf(all("sales", x -> s(x, "buyer_id").equals(s(u, "user_id"))).size()));
                    rows.add(0, v);
                }
                return page(rows, p, "No " + type.toLowerCase(Locale.ENGLISH) + "s found.");
            }
            case "/api/user/customer_detail":
            case "/api/user/dealer_detail": {
                JsonObject u = user(p.getOrDefault("customer_id", p.get("dealer_id")));
                if (u == null) return result(false, "No details found.");
                JsonArray devices = new JsonArray();
                for (JsonObject sale : all("sales", x -> s(x, "buyer_id").equals(s(u, "user_id")))) {
                    JsonObject d = device(s(sale, "device_link_id"));
                    d.addProperty("assigned_date", s(sale, "sold_date"));
                    d.addProperty("sold_amount", s(sale, "amount"));
                    d.addProperty("vehicle_number", s(sale, "vehicle_number"));
                    d.addProperty("vehicle_type", vehicleType(s(sale, "vehicle_type_id")));
                    devices.add(d);
                }
                JsonObject v = view(u);
                v.add("device_list", devices);
                return result(true, "Details.", v);
            }
            case "/api/user/dealer_unsold_devices": {
                List<JsonObject> rows = unsold(p.get("user_id"));
                rows.sort((a, b) -> s(b, "assigned_date").compareTo(s(a, "assigned_date")));
                JsonArray data = new JsonArray();
                rows.forEach(data::add);
                return result(!rows.isEmpty(), rows.isEmpty() ? "No devices found." : "Unsold devices.", data);
            }
            case "/api/user/dealer_sold_transactions": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject sale : all("sales", x -> s(x, "seller_id").equals(p.get("user_id")))) {
                    JsonObject d = device(s(sale, "device_link_id"));
                    JsonObject bought = last("sales", x -> s(x, "buyer_id").equals(p.get("user_id")) && s(x, "device_link_id").equals(s(sale, "device_link_id")));
                    JsonObject buyer = user(s(sale, "buyer_id"));
                    d.addProperty("assigned_date", bought == null ? "" : s(bought, "sold_date"));
                    d.addProperty("executive_sold_date", bought == null ? "" : s(bought, "sold_date"));
                    d.addProperty("executive_name", bought == null ? "" : name(user(s(bought, "seller_id"))));
                    d.addProperty("customer_name", name(buyer));
                    d.addProperty("dealer_sold_amount", s(sale, "amount"));
                    d.addProperty("dealer_sold_date", s(sale, "sold_date"));
                    d.addProperty("payment_status", s(sale, "payment_status"));
                    d.addProperty("payment_type", s(sale, "payment_type"));
                    d.addProperty("vehicle_number", s(sale, "vehicle_number"));
                    d.addProperty("vehicle_type", vehicleType(s(sale, "vehicle_type_id")));
                    rows.add(d);
                }
                rows.sort((a, b) -> s(b, "dealer_sold_date").compareTo(s(a, "dealer_sold_date")));
                return page(rows, p, "No transactions found.");
            }
            case "/api/user/dealer_purchased_devices": {
                Map<String, JsonObject> batches = new TreeMap<>((a, b) -> b.compareTo(a));
                for (JsonObject sale : all("sales", x -> s(x, "buyer_id").equals(p.get("user_id")))) {
                    JsonObject batch = batches.computeIfAbsent(s(sale, "sold_date"), k -> new JsonObject());
                    String imei = s(device(s(sale, "device_link_id")), "device_imei");
                    double total = Double.parseDouble(batch.has("total_amount") ? s(batch, "total_amount") : "0") + Double.parseDouble(s(sale, "amount"));
                    batch.addProperty("device_list", batch.has("device_list") ? s(batch, "device_list") + "\n" + imei : imei);
                    batch.addProperty("executive_sold_date", s(sale, "sold_date"));
                    batch.addProperty("total_amount", String.format(Locale.ENGLISH, "%.2f", total));
                    batch.addProperty("total_devices", String.valueOf(batch.has("total_devices") ? Integer.parseInt(s(batch, "total_devices")) + 1 : 1));
                }
                return page(new ArrayList<>(batches.values()), p, "No transactions found.");
            }
            case "/api/user/user_notifications_list": {
                List<JsonObject> rows = all("notifications", x -> s(x, "user_id").equals(p.get("user_id")));
                rows.sort((a, b) -> s(b, "added_date").compareTo(s(a, "added_date")));
                return page(rows, p, "No notifications found.");
            }
            case "/api/user/check_duplicate_customer":
            case "/api/user/check_duplicate_dealer": {
                String type = path.endsWith("customer") ? "Customer" : "Dealer";
                JsonObject u = find("users", x -> s(x, "user_type").equals(type) && s(x, "mobile").equals(p.get("mobile")));
                JsonObject data = new JsonObject();
                if (u == null) {
                    data.addProperty("type", 0);
                } else if (type.equals("Dealer")) { // the dealer check knows only 0 (unknown) and 1 (registered)
                    data.addProperty("type", 1);
                } else if (s(u, "registered_by_id").equals(p.get("user_id"))) {
                    data.addProperty("type", 2);
                } else if (s(u, "registered_by_id").isEmpty()) {
                    u.addProperty("registered_by_id", p.get("user_id"));
                    u.addProperty("registered_by_type", p.get("user_type"));
                    data.addProperty("type", 3);
                } else {
                    data.addProperty("type", 1);
                }
                return result(true, "Checked.", data);
            }
            case "/api/user/create_customer":
            case "/api/user/create_dealer": {
                String type = path.endsWith("customer") ? "Customer" : "Dealer";
                if (find("users", x -> s(x, "user_type").equals(type) && s(x, "mobile").equals(p.get("mobile"))) != null) {
                    return result(false, "This mobile number is already registered.");
                }
                int id = 0;
                for (JsonObject x : all("users", x -> true)) id = Math.max(id, Integer.parseInt(s(x, "user_id")));
                JsonObject u = new JsonObject();
                u.addProperty("user_id", String.valueOf(id + 1));
                u.addProperty("user_type", type);
                for (String k : new String[]{"first_name", "last_name", "email", "mobile", "address1", "address2", "state_id", "district_id", "city_id", "zipcode"}) {
                    u.addProperty(k, p.getOrDefault(k, ""));
                }
                u.addProperty("password", "");
                u.addProperty("status", "Active");
                u.addProperty("registered_by_id", p.get("user_id"));
                u.addProperty("registered_by_type", p.get("user_type"));
                u.addProperty("register_date", now());
                String image = "";
                if (files.containsKey("profile_image")) {
                    image = "uploads/" + (id + 1) + "_" + p.get("profile_image");
                    uploads.put(image.substring(8), files.get("profile_image"));
                }
                u.addProperty("profile_image", image);
                db.getAsJsonArray("users").add(u);
                return result(true, type + " created successfully.");
            }
            case "/api/user/add_device": {
                JsonArray list = JsonParser.parseString(p.get("device_list_json")).getAsJsonArray();
                List<JsonObject> owned = unsold(p.get("user_id"));
                for (JsonElement e : list) {
                    String link = s(e.getAsJsonObject(), "device_link_id");
                    if (owned.stream().noneMatch(d -> s(d, "device_link_id").equals(link))) {
                        return result(false, "Device " + link + " is not available to sell.");
                    }
                }
                String date = now();
                for (JsonElement e : list) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject sale = new JsonObject();
                    sale.addProperty("device_link_id", s(m, "device_link_id"));
                    sale.addProperty("seller_id", p.get("user_id"));
                    sale.addProperty("buyer_id", p.get("sold_to_id"));
                    sale.addProperty("sold_date", date);
                    sale.addProperty("amount", !s(m, "dealer_amount").isEmpty() ? s(m, "dealer_amount") : s(m, "executive_cost"));
                    sale.addProperty("cost", s(m, "cost"));
                    sale.addProperty("payment_status", "Paid");
                    sale.addProperty("payment_type", s(m, "payment_type"));
                    sale.addProperty("vehicle_number", s(m, "vehicle_number"));
                    sale.addProperty("vehicle_type_id", s(m, "vehicle_type_id"));
                    db.getAsJsonArray("sales").add(sale);
                }
                return result(true, list.size() + " device(s) added successfully.");
            }
            case "/api/user/customer_dealer_device_request":
                db.getAsJsonArray("device_requests").add(record(p, "user_id", "user_type", "device_count", "tenative_date", "comment"));
                return result(true, "Your request for new devices has been submitted.");
            case "/api/user/contact_us_request":
                db.getAsJsonArray("contact_requests").add(record(p, "user_id", "subject", "description"));
                return result(true, "Thank you for contacting us. We will get back to you soon.");
            case "/api/user/user_pending_payment_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject sale : pending(p.get("user_id"))) {
                    JsonObject d = device(s(sale, "device_link_id"));
                    d.addProperty("executive_id", s(sale, "seller_id"));
                    d.addProperty("status", s(sale, "payment_status"));
                    rows.add(d);
                }
                JsonArray data = new JsonArray();
                rows.forEach(data::add);
                return result(!rows.isEmpty(), rows.isEmpty() ? "No pending payments." : "Pending payments.", data);
            }
            case "/api/user/user_pay_for_device": {
                List<String> links = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(p.get("device_list_json")).getAsJsonArray()) {
                    links.add(e.isJsonObject() ? s(e.getAsJsonObject(), "device_link_id") : e.getAsString());
                }
                List<JsonObject> paid = new ArrayList<>();
                for (JsonObject sale : pending(p.get("user_id"))) {
                    if (links.contains(s(sale, "device_link_id"))) paid.add(sale);
                }
                if (paid.isEmpty()) return result(false, "No pending payment found for these devices.");
                paid.forEach(sale -> sale.addProperty("payment_status", "Paid"));
                JsonObject payment = record(p, "user_id", "user_type", "device_list_json", "transaction_response", "paytm_txn_id");
                payment.addProperty("payment_date", now());
                db.getAsJsonArray("payments").add(payment);
                return result(true, "Payment received for " + paid.size() + " device(s).");
            }
            case "/paytm/generateChecksum.php": {
                p.putIfAbsent("ORDER_ID", "ORDER" + System.currentTimeMillis());
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('|');
                JsonObject out = new JsonObject();
                out.addProperty("ORDER_ID", p.get("ORDER_ID"));
                out.addProperty("CHECKSUMHASH", sha256(text.append(s(db, "checksum_key")).toString()));
                out.addProperty("payt_STATUS", "1");
                return out;
            }
            default:
                return null;
        }
    }

    // ---- store helpers ----

    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (test.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = all(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject last(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = all(table, test);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private JsonObject user(String id) {
        return find("users", x -> s(x, "user_id").equals(id));
    }

    private static String name(JsonObject u) {
        return (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    /** A user as the app sees him: no password, place names added, photo as a full URL. */
    private JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("device_token");
        v.addProperty("state", s(find("states", x -> s(x, "state_id").equals(s(u, "state_id"))), "state"));
        v.addProperty("district_name", s(find("districts", x -> s(x, "district_id").equals(s(u, "district_id"))), "district"));
        v.addProperty("city", s(find("cities", x -> s(x, "city_id").equals(s(u, "city_id"))), "city"));
        v.addProperty("mobile_code", "+91");
        if (!s(u, "profile_image").isEmpty()) v.addProperty("profile_image", "http://127.0.0.1:" + port() + "/" + s(u, "profile_image"));
        return v;
    }

    private JsonObject device(String link) {
        return find("devices", x -> s(x, "device_link_id").equals(link)).deepCopy();
    }

    private String vehicleType(String id) {
        return s(find("vehicle_types", x -> s(x, "vehicle_type_id").equals(id)), "vehicle_type");
    }

    /** The devices whose latest sale went to this user, each with the date of that sale. */
    private List<JsonObject> unsold(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : all("devices", x -> true)) {
            JsonObject sale = last("sales", x -> s(x, "device_link_id").equals(s(d, "device_link_id")));
            if (sale != null && s(sale, "buyer_id").equals(userId)) {
                JsonObject v = d.deepCopy();
                v.addProperty("assigned_date", s(sale, "sold_date"));
                rows.add(v);
            }
        }
        return rows;
    }

    private List<JsonObject> pending(String userId) {
        return all("sales", x -> s(x, "buyer_id").equals(userId) && s(x, "payment_status").equals("Pending"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static JsonObject record(Map<String, String> p, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, p.getOrDefault(k, ""));
        o.addProperty("added_date", now());
        return o;
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject result(boolean status, String message, JsonElement data) {
        JsonObject o = result(status, message);
        o.add("data", data);
        return o;
    }

    private JsonObject list(JsonArray table, Predicate<JsonObject> test, String emptyMessage) {
        JsonArray data = new JsonArray();
        for (JsonElement e : table) {
            if (test.test(e.getAsJsonObject())) data.add(e);
        }
        return result(data.size() > 0, data.size() > 0 ? data.size() + " record(s) found." : emptyMessage, data);
    }

    /** Page page_index (from 0) of the rows; a page past the end is empty with status false. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p, String emptyMessage) {
        int from = Integer.parseInt(p.getOrDefault("page_index", "0")) * PAGE_SIZE;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) data.add(rows.get(i));
        return result(data.size() > 0, data.size() > 0 ? data.size() + " record(s) found." : emptyMessage, data);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
