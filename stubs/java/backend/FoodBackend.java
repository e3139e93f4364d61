/*
 * Stand-in for the app's web service, which can't be had here. A small working backend on
 * 127.0.0.1 that takes the form-encoded POSTs the app sends to webServiceUrl + method and answers
 * them from catalogue.json beside it; it serves the images under baseUrl + path, and keeps the
 * users, orders, coupon uses, OTPs and feedback that come in while it runs.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodBackend {

    private final HttpServer server;
    private final JSONObject catalogue;
    private final SecureRandom random = new SecureRandom();
    private final JSONArray users = new JSONArray();
    private final JSONArray orders = new JSONArray();
    private final Set<String> couponUses = new HashSet<>();
    private final Map<String, String> otps = new HashMap<>();
    private final JSONArray feedback = new JSONArray();

    /** A wrong or missing field: answered with a non-success message and its errormessage. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private FoodBackend() throws IOException, JSONException {
        catalogue = new JSONObject(new String(read(resource("catalogue.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/webservices/index/", this::answer);
        server.createContext("/images/", this::image);
    }

    /** Starts a backend on a free port of 127.0.0.1. */
    public static FoodBackend start() throws IOException, JSONException {
        FoodBackend backend = new FoodBackend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** What ApiEndpoints.baseUrl must hold; webServiceUrl is this + "webservices/index/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The OTP last sent to a mobile number: what its owner would read in the SMS. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    public synchronized JSONArray orders() {
        return orders;
    }

    public synchronized JSONArray feedback() {
        return feedback;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        InputStream in = name.matches("[\\w-]+\\.png") ? resource("images/" + name) : null;
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = read(in);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/webservices/index/".length());
        JSONObject reply;
        try {
            Map<String, String> form = parseForm(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = handle(method, form);
            }
            if (!reply.has("response")) {
                reply.put("response", new JSONObject().put("message", "success"));
            }
        } catch (Refusal refusal) {
            reply = refuse("failure", refusal.getMessage());
        } catch (JSONException e) {
            reply = refuse("failure", "Bad request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject handle(String method, Map<String, String> form) throws Refusal, JSONException {
        switch (method) {
            case "cities":
                return new JSONObject().put("json", project(catalogue.getJSONArray("cities"), null, null, "id", "city_name"));
            case "getArea":
                return new JSONObject().put("json", project(catalogue.getJSONArray("areas"), "cityId",
                        find("cities", "id", number(form, "cityId")).get("id"), "id", "area"));
            case "restaurants":
                return restaurants(form);
            case "searchItems":
                return search(required(form, "keyword"));
            case "getBannersCatgories": {
                JSONObject restaurant = find("restaurants", "id", number(form, "restaurantId"));
                return new JSONObject().put("banners", restaurant.getJSONArray("banners"))
                        .put("categories", project(catalogue.getJSONArray("categories"), "restaurantId",
                                restaurant.get("id"), "id", "categoryName", "image"));
            }
            case "getItems": {
                JSONObject category = find("categories", "id", number(form, "categoryId"));
                JSONArray items = project(catalogue.getJSONArray("items"), "categoryId", category.get("id"),
                        "id", "categoryId", "itemName", "itemPrice", "image");
                for (int i = 0; i < items.length(); i++) {
                    items.getJSONObject(i).put("restaurantId", category.getInt("restaurantId"));
                }
                return new JSONObject().put("json", items);
            }
            case "applyCouponCode":
                return applyCoupon(required(form, "emailId"), required(form, "couponCode"));
            case "otp":
                return otp(required(form, "mobile"));
            case "insertOrder":
                return insertOrder(form);
            case "myOrders":
                return myOrders(number(form, "userId"));
            case "feedback":
                feedback.put(new JSONObject().put("name", required(form, "name"))
                        .put("subject", required(form, "subject")).put("message", required(form, "message")));
                return new JSONObject();
            default:
                throw new Refusal("Unknown method " + method);
        }
    }

    private JSONObject restaurants(Map<String, String> form) throws Refusal, JSONException {
        int cityId = number(form, "cityId");
        JSONObject area = find("areas", "id", number(form, "areaId"));
        if (area.getInt("cityId") != cityId) {
            throw new Refusal("Area not in city");
        }
        JSONArray restaurants = new JSONArray();
        JSONArray ads = new JSONArray();
        JSONArray all = catalogue.getJSONArray("restaurants");
        for (int i = 0; i < all.length(); i++) {
            JSONObject restaurant = all.getJSONObject(i);
            if (restaurant.getInt("areaId") != area.getInt("id")) {
                continue;
            }
            restaurants.put(copy(restaurant, "id", "restaurant", "image"));
            JSONObject ad = restaurant.optJSONObject("ad");
            if (ad != null) {
                ads.put(new JSONObject().put("restaurantId", restaurant.getInt("id"))
                        .put("resstaurantName", restaurant.getString("restaurant"))
                        .put("offer", ad.get("offer")).put("image", ad.getString("image")));
            }
        }
        return new JSONObject().put("restaurants", restaurants).put("ads", ads);
    }

    private JSONObject search(String keyword) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = catalogue.getJSONArray("restaurants");
        for (int i = 0; i < all.length(); i++) {
            JSONObject restaurant = all.getJSONObject(i);
            if (restaurant.getString("restaurant").toLowerCase().contains(keyword.toLowerCase())) {
                found.put(copy(restaurant, "id", "restaurant"));
            }
        }
        return new JSONObject().put("json", found);
    }

    private JSONObject applyCoupon(String email, String code) throws Refusal, JSONException {
        JSONObject coupon = find("coupons", "code", code.toUpperCase(), "Invalid promo code");
        JSONObject user = user(email);
        if (couponUses.contains(user.getInt("id") + ":" + coupon.getString("code"))) {
            return refuse("Exists", "Promo code already used");
        }
        return new JSONObject().put("amount", coupon.getInt("amount"))
                .put("users", new JSONArray().put(copy(user, "id", "emailId")));
    }

    private JSONObject otp(String mobile) throws Refusal, JSONException {
        if (!mobile.matches("\\d{10}")) {
            throw new Refusal("Invalid mobile number");
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, otp);
        return new JSONObject().put("json", new JSONObject().put("otp", otp));
    }

    private JSONObject insertOrder(Map<String, String> form) throws Refusal, JSONException {
        JSONObject restaurant = find("restaurants", "id", number(form, "restaurantId"));
        JSONArray items;
        try {
            items = new JSONArray(required(form, "items"));
        } catch (JSONException e) {
            throw new Refusal("Invalid items");
        }
        if (items.length() == 0) {
            throw new Refusal("Invalid items");
        }
        int total = number(form, "totalAmount");
        String paymentType = required(form, "paymentType");
        JSONObject user = user(required(form, "emailId")).put("name", required(form, "name"))
                .put("mobile", required(form, "mobile")).put("address", required(form, "address"));
        String code = form.getOrDefault("couponCode", "");
        if ("Yes".equals(form.get("couponApplied"))) {
            couponUses.add(user.getInt("id") + ":" + find("coupons", "code", code.toUpperCase(), "Invalid promo code").getString("code"));
        }
        orders.put(new JSONObject().put("userId", user.getInt("id")).put("restaurantId", restaurant.getInt("id"))
                .put("items", items).put("totalAmount", total).put("paymentType", paymentType).put("couponCode", code)
                .put("whenDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return new JSONObject().put("users", new JSONArray().put(copy(user, "id")));
    }

    private JSONObject myOrders(int userId) throws Refusal, JSONException {
        JSONArray lines = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getInt("userId") != userId) {
                continue;
            }
            String restaurant = find("restaurants", "id", order.getInt("restaurantId")).getString("restaurant");
            JSONArray items = order.getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject line = items.getJSONObject(j);
                JSONObject item = find("items", "id", line.getInt("itemId"));
                lines.put(new JSONObject().put("itemName", item.getString("itemName"))
                        .put("amount", line.getInt("quantity") * line.getInt("amount"))
                        .put("restaurant", restaurant).put("whenDate", order.getString("whenDate"))
                        .put("itemImage", item.getString("image")));
            }
        }
        return new JSONObject().put("json", lines);
    }

    /** The user with this email, made on first sight. */
    private JSONObject user(String email) throws Refusal, JSONException {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("Invalid email");
        }
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("emailId").equalsIgnoreCase(email)) {
                return users.getJSONObject(i);
            }
        }
        JSONObject user = new JSONObject().put("id", users.length() + 1).put("emailId", email);
        users.put(user);
        return user;
    }

    private JSONObject find(String table, String key, Object value) throws Refusal, JSONException {
        return find(table, key, value, "Unknown " + key);
    }

    private JSONObject find(String table, String key, Object value, String error) throws Refusal, JSONException {
        JSONArray rows = catalogue.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(rows.getJSONObject(i).get(key)).equals(String.valueOf(value))) {
                return rows.getJSONObject(i);
            }
        }
        throw new Refusal(error);
    }

    /** The rows whose filterKey holds filterValue (all rows when filterKey is null), cut to keys. */
    private static JSONArray project(JSONArray rows, String filterKey, Object filterValue, String... keys) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (filterKey == null || String.valueOf(row.get(filterKey)).equals(String.valueOf(filterValue))) {
                result.put(copy(row, keys));
            }
        }
        return result;
    }

    private static JSONObject copy(JSONObject row, String... keys) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : keys) {
            result.put(key, row.get(key));
        }
        return result;
    }

    private static JSONObject refuse(String message, String error) {
        try {
            return new JSONObject().put("response", new JSONObject().put("message", message).put("errormessage", error));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(Map<String, String> form, String name) throws Refusal {
        String value = form.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(name + " is required");
        }
        return value.trim();
    }

    private static int number(Map<String, String> form, String name) throws Refusal {
        try {
            return Integer.parseInt(required(form, name));
        } catch (NumberFormatException e) {
            throw new Refusal(name + " must be a number");
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static InputStream resource(String name) {
        return FoodBackend.class.getResourceAsStream(name);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
