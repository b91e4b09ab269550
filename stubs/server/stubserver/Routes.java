/*
 * Stub taxi server: a stand-in for the real taxi server, NOT the real server. It is a small
 * in-memory replacement used by the tests and by the README's start command.
 *
 * This file is its HTTP API: exactly the calls the app's ApiClient makes, with the JSON shapes
 * the app parses. Errors are HTTP 4xx with {"code": N, "error": "..."}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import stubserver.StubServer.Client;
import stubserver.StubServer.Driver;
import stubserver.StubServer.News;
import stubserver.StubServer.Option;
import stubserver.StubServer.Order;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes implements HttpHandler {

    /** Error codes of the real API. */
    static final int BAD_LOGIN = 1, BAD_TOKEN = 2, BAD_EMAIL = 3, NO_ORDER = 4, TAKEN = 5,
            BAD_SIGNAL = 6, CANCELLED = 22, FINISHED = 23;

    /** When set (by main), each request is logged as method, path and status; never the query. */
    static volatile boolean verbose;

    private static final Pattern ORDER_PATH = Pattern.compile("/api/drivers/v1/orders/(\\d+)\\.json");
    private static final Pattern AVATAR_PATH = Pattern.compile("/avatars/(\\d+)\\.jpg");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer s;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Routes(StubServer s) {
        this.s = s;
    }

    /** An API error, answered as {"code": code, "error": message}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- plumbing

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = "?";
        int status = 200;
        try {
            // "//api/..." parses as a URI with authority "api", so route on the raw request text.
            URI uri = ex.getRequestURI();
            String raw = uri.getScheme() != null
                    ? uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    : uri.toString();
            int q = raw.indexOf('?');
            path = decode(q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/");
            Map<String, String> query = parseQuery(q < 0 ? "" : raw.substring(q + 1));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

            Object answer;
            synchronized (s) {
                answer = route(method, path, query, body);
            }
            if (answer instanceof byte[]) {
                send(ex, 200, "image/jpeg", (byte[]) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(answer));
            }
        } catch (RuntimeException e) {
            // ApiError, or malformed input the routes did not foresee (a 400 with code 0)
            ApiError err = e instanceof ApiError ? (ApiError) e : error(400, 0, "Bad request: " + e);
            status = err.status;
            JsonObject o = new JsonObject();
            o.addProperty("code", err.code);
            o.addProperty("error", err.getMessage());
            send(ex, err.status, "application/json; charset=utf-8", json(o));
        } finally {
            ex.close();
            if (verbose) System.out.println(method + " " + path + " -> " + status);
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new HashMap<>();
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static ApiError error(int status, int code, String message) {
        return new ApiError(status, code, message);
    }

    private static int intParam(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(q.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            throw error(400, 0, "Parameter '" + name + "' must be an integer");
        }
    }

    private Driver driver(String token) {
        Driver d = s.driverByToken(token);
        if (d == null) throw error(400, BAD_TOKEN, "Unknown token");
        return d;
    }

    private Order order(int id) {
        Order o = s.order(id);
        if (o == null) throw error(404, NO_ORDER, "No such order: " + id);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    // ---------------------------------------------------------------- routing

    private Object route(String method, String path, Map<String, String> q, String body) {
        boolean get = method.equals("GET");
        Matcher m = ORDER_PATH.matcher(path);
        if (m.matches() && method.equals("PUT")) return updateOrder(Integer.parseInt(m.group(1)), body);
        m = AVATAR_PATH.matcher(path);
        if (m.matches() && get) return avatar(Integer.parseInt(m.group(1)));

        switch (get ? path : method + " " + path) {
            case "/api/drivers/v1/auth.json": return auth(q.get("login"), q.get("password"));
            case "/api/drivers/v1/drivers/send_password": return sendPassword(q.get("email"));
            case "/api/drivers/v1/drivers/about_me.json": return about(driver(q.get("token")));
            case "POST /api/drivers/v1/drivers/update.json": return updateDriver(body);
            case "/api/clients/v1/options.json": return options(q.get("locale"));
            case "/api/drivers/v1/orders.json": return offer(driver(q.get("token")));
            case "/api/drivers/v1/orders/ignored": return ignore(driver(q.get("token")), intParam(q, "id"));
            case "/api/drivers/v1/orders/active.json": return active(driver(q.get("token")));
            case "/api/drivers/v1/orders/history.json": return history(driver(q.get("token")));
            case "/api/drivers/v1/orders/current.json": return current(driver(q.get("token")));
            case "/api/drivers/v1/news.json": return news(driver(q.get("token")));
            case "/api/clients/v1/clients/rating": return rateClient(driver(q.get("token")), q);
            case "/api/drivers/v1/online": return online(driver(q.get("token")), q);
            default: throw error(404, 0, "Unknown path: " + method + " " + path);
        }
    }

    // ---------------------------------------------------------------- drivers

    private Object auth(String login, String password) {
        if (login != null && !login.trim().isEmpty()) {
            for (Driver d : s.drivers()) {
                // The app's login field may hold the driver's login or phone number.
                boolean match = d.login.equals(login.trim()) || d.phone.equals(login.trim());
                if (match && d.password.equals(password)) {
                    d.token = randomString("0123456789abcdef", 32);
                    JsonObject o = new JsonObject();
                    o.addProperty("token", d.token);
                    return o;
                }
            }
        }
        throw error(400, BAD_LOGIN, "Wrong login or password");
    }

    private Object sendPassword(String email) {
        for (Driver d : s.drivers()) {
            if (email != null && !email.isBlank() && d.email.equalsIgnoreCase(email.trim())) {
                d.password = randomString("abcdefghjkmnpqrstuvwxyz23456789", 8);
                return message("A new password has been sent to " + d.email);
            }
        }
        throw error(404, BAD_EMAIL, "Unknown e-mail");
    }

    private static String randomString(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    private Object about(Driver d) {
        JsonObject o = new JsonObject();
        o.addProperty("name", nz(d.name));
        o.addProperty("surname", nz(d.surname));
        o.addProperty("login", nz(d.login));
        o.addProperty("phone_number", nz(d.phone));
        o.addProperty("email", nz(d.email));
        o.addProperty("language", nz(d.language));
        o.addProperty("voted_count", d.marks);
        o.addProperty("rating", d.rating);
        o.addProperty("registered_at", d.registeredAt);
        o.addProperty("avatar_url", d.avatarUrl());
        o.addProperty("available", d.available);
        o.addProperty("radius", d.radius);
        o.addProperty("latitude", d.latitude == null ? "" : String.valueOf(d.latitude));
        o.addProperty("longitude", d.longitude == null ? "" : String.valueOf(d.longitude));
        StubServer.Tariff t = d.tariff == null ? new StubServer.Tariff() : d.tariff;
        JsonObject tariff = new JsonObject();
        tariff.addProperty("id", t.id);
        tariff.addProperty("name", nz(t.name));
        tariff.addProperty("cost_day_in", t.costDayIn);
        tariff.addProperty("const_day_out", t.costDayOut);
        tariff.addProperty("cost_night_in", t.costNightIn);
        tariff.addProperty("cost_night_out", t.costNightOut);
        tariff.addProperty("starting_fare", t.startingFare);
        tariff.addProperty("waiting", t.waiting);
        o.add("tariff", tariff);
        o.addProperty("car_mark", nz(d.carMark));
        o.addProperty("car_model", nz(d.carModel));
        o.addProperty("car_color", nz(d.carColor));
        o.addProperty("car_plate_number", nz(d.carPlateNumber));
        o.addProperty("car_date_of_production", d.carYear);
        JsonArray ids = new JsonArray();
        if (d.optionIds != null) d.optionIds.forEach(ids::add);
        o.add("options_id", ids);
        return o;
    }

    /** Merges only the keys present in "driver". */
    private Object updateDriver(String body) {
        JsonObject req = parseObject(body);
        Driver d = driver(str(req.get("token")));
        JsonObject j = req.has("driver") && req.get("driver").isJsonObject()
                ? req.getAsJsonObject("driver") : new JsonObject();

        if (j.has("latitude")) d.latitude = dbl(j.get("latitude"));
        if (j.has("longitude")) d.longitude = dbl(j.get("longitude"));
        if (j.has("available")) d.available = j.get("available").getAsBoolean();
        if (j.has("reg_id")) d.regId = str(j.get("reg_id"));
        if (j.has("language")) d.language = str(j.get("language"));
        if (j.has("phone_number")) d.phone = str(j.get("phone_number"));

        JsonObject set = obj(j.get("setting_attributes"));
        if (set.has("radius")) d.radius = set.get("radius").getAsInt();
        if (set.has("options_id")) {
            List<Integer> ids = new ArrayList<>();
            if (set.get("options_id").isJsonArray()) set.getAsJsonArray("options_id").forEach(e -> ids.add(e.getAsInt()));
            d.optionIds = ids;
        }

        JsonObject car = obj(j.get("car_attributes"));
        if (car.has("mark")) d.carMark = str(car.get("mark"));
        if (car.has("model")) d.carModel = str(car.get("model"));
        if (car.has("plate_number")) d.carPlateNumber = str(car.get("plate_number"));
        if (car.has("date_of_production")) d.carYear = car.get("date_of_production").getAsInt();
        if (car.has("color")) d.carColor = str(car.get("color"));

        if (j.has("avatar")) {
            String data = str(obj(j.get("avatar")).get("data"));
            if (data.isEmpty()) {
                d.avatar = null;             // JSON null or empty data: delete
            } else {
                try {
                    d.avatar = Base64.getMimeDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    throw error(400, 0, "Avatar data is not valid Base64");
                }
                d.avatarVersion++;
            }
        }
        return message("ok");
    }

    private Object avatar(int driverId) {
        Driver d = s.driver(driverId);
        if (d == null || d.avatar == null) throw error(404, 0, "No avatar");
        return d.avatar;
    }

    private Object online(Driver d, Map<String, String> q) {
        d.onlineSeconds += intParam(q, "time");
        return message("ok");
    }

    private Object options(String locale) {
        String lang = locale == null ? "en" : locale.toLowerCase().split("[_-]")[0];
        JsonArray arr = new JsonArray();
        List<Option> sorted = new ArrayList<>(s.options());
        sorted.sort(Comparator.comparingInt(o -> o.id));
        for (Option opt : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("id", opt.id);
            o.addProperty("name", nz(opt.names.getOrDefault(lang, opt.names.get("en"))));
            o.addProperty("activate", false);
            arr.add(o);
        }
        return arr;
    }

    private Object news(Driver d) {
        List<News> sorted = new ArrayList<>(s.news());
        sorted.sort(Comparator.comparingLong((News n) -> n.time).reversed());
        JsonArray arr = new JsonArray();
        for (News n : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("time", n.time);
            o.addProperty("text", nz(n.text));
            arr.add(o);
        }
        return arr;
    }

    private Object rateClient(Driver d, Map<String, String> q) {
        Client c = s.client(intParam(q, "id"));
        if (c == null) throw error(404, NO_ORDER, "No such client: " + q.get("id"));
        int stars = Math.max(0, Math.min(5, intParam(q, "stars")));
        c.rating = (int) Math.round((c.rating * (double) c.votes + stars) / (c.votes + 1));
        c.votes++;
        return message("ok");
    }

    // ---------------------------------------------------------------- orders

    /** The nearest "new" order within the driver's radius, or {} when there is none. */
    private Object offer(Driver d) {
        Order best = null;
        double bestDist = Double.MAX_VALUE;
        Order held = s.currentOrder(d);
        // A driver busy with an open order gets no offers; a planned order doesn't make him busy.
        if (d.available && d.hasLocation() && (held == null || !StubServer.OPEN.contains(held.state) || StubServer.planned(held))) {
            for (Order o : s.orders()) {
                if (!o.state.equals("new") || o.driverId != null || d.ignored.contains(o.id)) continue;
                double dist = distance(d, o);
                if (dist <= d.radius && dist < bestDist) {
                    best = o;
                    bestDist = dist;
                }
            }
        }
        return best == null ? new JsonObject() : orderJson(best, d);
    }

    private Object ignore(Driver d, int id) {
        order(id);
        d.ignored.add(id);
        return message("ok");
    }

    private Object active(Driver d) {
        JsonArray arr = new JsonArray();
        s.orders().stream()
                .filter(o -> o.deferred && Objects.equals(o.driverId, d.id) && StubServer.OPEN.contains(o.state))
                .sorted(Comparator.comparingLong(o -> o.time))
                .forEach(o -> arr.add(orderJson(o, d)));
        return arr;
    }

    private Object history(Driver d) {
        JsonArray arr = new JsonArray();
        s.orders().stream()
                .filter(o -> Objects.equals(o.driverId, d.id) && StubServer.CLOSED.contains(o.state))
                .sorted(Comparator.comparingLong((Order o) -> o.time).reversed())
                .forEach(o -> arr.add(orderJson(o, d)));
        return arr;
    }

    private Object current(Driver d) {
        Order o = s.currentOrder(d);
        if (o == null) throw error(404, NO_ORDER, "No current order");
        if (o.state.equals("waiting_for_payment")) {
            if (o.settlePending) settleCard(o);
            else o.settlePending = true;     // shown once; the next read settles it
        }
        if (o.state.equals(StubServer.CANCELLED_BY_CLIENT)) o.seq = 0;   // the cancel is told once
        checkNotEnded(o);
        JsonObject j = orderJson(o, d);
        // A planned order gets a state of its own, which the app's screens pass over.
        if (StubServer.planned(o)) j.addProperty("workflow_state", "planned");
        return j;
    }

    /** Card payment: charge the client if he can pay, else hand the order back to the driver. */
    private void settleCard(Order o) {
        o.settlePending = false;
        Client c = s.client(o.clientId);
        double due = due(o);
        if (c != null && c.cardBalance >= due) {
            c.cardBalance -= due;
            o.paid = (float) due;
            o.state = "paid";
        } else {
            o.state = "delivered_client";
        }
    }

    private static void checkNotEnded(Order o) {
        if (o.state.equals(StubServer.CANCELLED_BY_CLIENT)) throw error(409, CANCELLED, "The client cancelled the order");
        if (StubServer.CLOSED.contains(o.state)) throw error(409, FINISHED, "The order is finished");
    }

    /** PUT orders/{id}.json: a driver signal ("s"), or just a cost. */
    private Object updateOrder(int id, String body) {
        JsonObject req = parseObject(body);
        Driver d = driver(str(req.get("token")));
        Order o = order(id);
        checkNotEnded(o);
        if (o.driverId != null && o.driverId != d.id) throw error(409, TAKEN, "The order is taken by another driver");
        boolean mine = o.driverId != null;
        String signal = str(req.get("s"));
        String st = o.state;

        switch (signal) {
            case "drv_assign":
                require(!mine && st.equals("new"), signal, o);
                o.driverId = d.id;
                o.state = "assigned";
                break;
            case "drv_set_time":
                require(mine && (st.equals("assigned") || st.equals("assigned_with_time")), signal, o);
                if (!req.has("serve_drv") || req.get("serve_drv").isJsonNull()) throw error(400, 0, "serve_drv is required");
                o.serveDrv = req.get("serve_drv").getAsInt();
                o.state = "assigned_with_time";
                break;
            case "drv_await":
                require(mine && (st.equals("assigned_with_time") || (o.deferred && st.equals("assigned"))), signal, o);
                o.state = "awaiting_client";
                break;
            case "drv_pick_up":
                require(mine && st.equals("awaiting_client"), signal, o);
                o.state = "carrying_client";
                break;
            case "drv_client_didnt_show":
                require(mine && st.equals("awaiting_client"), signal, o);
                o.state = "cancelled_client_didnt_show";
                break;
            case "drv_deliver":
                require(mine && st.equals("carrying_client"), signal, o);
                o.state = "delivered_client";
                break;
            case "drv_paid":
                require(mine && st.equals("delivered_client"), signal, o);
                if ("card".equals(o.payment)) {
                    o.state = "waiting_for_payment";
                    o.settlePending = false;
                } else {
                    o.paid = (float) due(o);
                    o.state = "paid";
                }
                break;
            case "drv_unpaid":
                require(mine && (st.equals("delivered_client") || st.equals("waiting_for_payment")), signal, o);
                o.cancelReason = str(req.get("drv_reason"));
                o.state = "unpaid";
                break;
            case "drv_cancel":
            case "drv_unassign":
                boolean cancel = signal.equals("drv_cancel");
                require(mine && (st.equals("assigned") || st.equals("assigned_with_time")
                        || (cancel && st.equals("awaiting_client"))), signal, o);
                if (cancel) o.cancelReason = str(req.get("drv_reason"));
                o.state = "new";                 // offered to other drivers
                o.driverId = null;
                o.serveDrv = null;
                d.ignored.add(o.id);
                break;
            case "":
                if (req.has("cost") && !req.get("cost").isJsonNull()) {
                    require(mine && (st.equals("carrying_client") || st.equals("delivered_client")), "cost", o);
                    o.cost = str(req.get("cost"));
                    o.paid = (float) due(o);
                    if (req.has("distance")) o.distance = str(req.get("distance"));
                    if (req.has("time_in_way")) o.timeInWay = str(req.get("time_in_way"));
                    o.state = "delivered_client";
                }
                break;
            default:
                throw error(409, BAD_SIGNAL, "Unknown signal: " + signal);
        }
        // Accepting a deferred order only plans it; it is served from its driver's next signal on.
        if (!(o.deferred && signal.equals("drv_assign"))) s.touch(o);
        return orderJson(o, d);
    }

    private static void require(boolean allowed, String signal, Order o) {
        if (!allowed) throw error(409, BAD_SIGNAL, "Signal " + signal + " is not allowed in state " + o.state);
    }

    /** The order as the app parses it: every field present, no nulls. */
    private JsonObject orderJson(Order o, Driver viewer) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.add("from", placeJson(o.from));
        j.add("to", placeJson(o.to));
        j.addProperty("cost", o.cost == null || o.cost.isEmpty() ? "0" : o.cost);
        j.addProperty("distance", o.distance == null || o.distance.isEmpty() ? "0" : o.distance);
        j.addProperty("distance_to_client", viewer != null && viewer.hasLocation() ? Math.round(distance(viewer, o)) : 0);
        j.addProperty("extra", nz(o.extra));
        Client c = s.client(o.clientId);
        JsonObject cj = new JsonObject();
        cj.addProperty("id", c == null ? 0 : c.id);
        cj.addProperty("name", c == null ? "" : nz(c.name));
        cj.addProperty("surname", c == null ? "" : nz(c.surname));
        cj.addProperty("phone_number", c == null ? "" : nz(c.phone));
        cj.addProperty("rating", c == null ? 0 : c.rating);
        cj.addProperty("vote_count", c == null ? 0 : c.votes);
        j.add("client", cj);
        j.addProperty("deferred", o.deferred);
        j.addProperty("time", o.time);
        j.addProperty("serve_drv", o.serveDrv == null ? 0 : o.serveDrv);
        j.addProperty("workflow_state", nz(o.state));
        j.addProperty("payment", o.payment == null ? "cash" : o.payment);
        j.addProperty("bonuses_paid", o.bonusesPaid);
        j.addProperty("paid", o.paid);
        return j;
    }

    private static JsonObject placeJson(StubServer.Place p) {
        JsonObject j = new JsonObject();
        j.addProperty("path", p == null ? "" : nz(p.path));
        j.addProperty("latitude", p == null ? 0 : p.latitude);
        j.addProperty("longitude", p == null ? 0 : p.longitude);
        return j;
    }

    // ---------------------------------------------------------------- small helpers

    /** Haversine distance in metres from the driver's last location to the order's pick-up. */
    static double distance(Driver d, Order o) {
        double r = 6371000, la1 = Math.toRadians(d.latitude), la2 = Math.toRadians(o.from.latitude);
        double dLat = la2 - la1, dLon = Math.toRadians(o.from.longitude - d.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** What the client pays for the order beyond his bonuses. */
    private static double due(Order o) {
        return Math.max(0, money(o.cost) - o.bonusesPaid);
    }

    private static double money(String cost) {
        try {
            return Double.parseDouble(cost.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // fall through
        }
        throw error(400, 0, "The body must be a JSON object");
    }

    private static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Double dbl(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }
}
