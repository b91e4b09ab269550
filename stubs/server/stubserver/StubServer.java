/*
 * Stub taxi server: a stand-in for the real taxi server, NOT the real server. It is a small
 * in-memory replacement used by the tests and by the README's start command. All state lives in
 * memory, seeded from /stub-data.json on the classpath; nothing is ever persisted.
 *
 * This file holds the state (public classes with public fields, so tests can read and change
 * them), the lookups and the server lifecycle. The HTTP API itself is in Routes.java.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StubServer {

    // ---------------------------------------------------------------- state classes

    /** A driver account. Location is null until the app sends one; token is null until sign-in. */
    public static class Driver {
        public int id;
        public String login = "";
        public String password = "";
        public String email = "";
        public String name = "";
        public String surname = "";
        public String phone = "";
        public String language = "en";
        public int rating;                 // 0..5
        public int marks;                  // number of votes behind the rating
        public long registeredAt;          // seconds
        public Tariff tariff = new Tariff();
        public String carMark = "";
        public String carModel = "";
        public String carColor = "";       // colour code: white, black, silver, grey, red, ...
        public String carPlateNumber = "";
        public int carYear;                // 0 = unknown
        public List<Integer> optionIds = new ArrayList<>();
        public boolean available;
        public int radius;                 // metres
        public Double latitude;
        public Double longitude;
        public String regId;
        public byte[] avatar;              // JPEG bytes or null
        public int avatarVersion;          // bumped on each upload so the URL changes
        public long onlineSeconds;
        public Set<Integer> ignored = new LinkedHashSet<>();
        public String token;

        /** Relative URL served by this server, or "" when there is no avatar. */
        public String avatarUrl() {
            return avatar == null ? "" : "avatars/" + id + ".jpg?v=" + avatarVersion;
        }

        public boolean hasLocation() {
            return latitude != null && longitude != null;
        }
    }

    /** A driver's tariff: all rates in euros. */
    public static class Tariff {
        public int id;
        public String name = "";
        public float startingFare;
        public float waiting;
        public float costDayIn;
        public float costDayOut;           // sent as "const_day_out", as the app expects
        public float costNightIn;
        public float costNightOut;
    }

    /** One end of an order. */
    public static class Place {
        public String path = "";
        public double latitude;
        public double longitude;
    }

    /** A taxi order. driverId is null while nobody holds it. */
    public static class Order {
        public int id;
        public Place from = new Place();
        public Place to = new Place();
        public String cost = "0";          // euros, e.g. "12.50"
        public String distance = "0";      // metres
        public String extra = "";          // client's comment
        public int clientId;
        public boolean deferred;
        public long time;                  // seconds
        public Integer serveDrv;           // arrival minutes promised by the driver
        public String state = "new";
        public String payment = "cash";    // "cash" or "card"
        public float bonusesPaid;
        public float paid;
        public Integer driverId;
        public String cancelReason;        // drv_reason of the last cancel / unpaid
        public String timeInWay;
        /** Bumped whenever a driver acts on the order; 0 = nobody acted on it while running. */
        public long seq;
        /** Card payment: the state was shown once, so the next current.json read settles it. */
        public boolean settlePending;
    }

    /** The passenger behind an order. */
    public static class Client {
        public int id;
        public String name = "";
        public String surname = "";
        public String phone = "";
        public int rating;                 // 0..5
        public int votes;
        public double cardBalance;
    }

    /** A driver option; names by locale ("en", "lv", "ru"). */
    public static class Option {
        public int id;
        public Map<String, String> names = new LinkedHashMap<>();
    }

    public static class News {
        public long time;                  // seconds
        public String text = "";
    }

    /** Order states. */
    static final Set<String> OPEN = Set.of("assigned", "assigned_with_time", "awaiting_client",
            "carrying_client", "delivered_client", "waiting_for_payment");
    static final Set<String> CLOSED = Set.of("paid", "unpaid", "cancelled_client_didnt_show");
    static final String CANCELLED_BY_CLIENT = "cancelled_by_client";

    // ---------------------------------------------------------------- server state

    private final List<Driver> drivers = new ArrayList<>();
    private final List<Client> clients = new ArrayList<>();
    private final List<Option> options = new ArrayList<>();
    private final List<News> news = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private long seqCounter;
    private HttpServer http;

    private StubServer() {
    }

    /** Starts a server with fresh seed data on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        s.loadSeed();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        s.http.createContext("/", new Routes(s));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts on args[0], else system property stub.port, else 8080, and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        StubServer s = start(port);
        Routes.verbose = true;
        System.out.println("Stub taxi server (stand-in, not the real server) at " + s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- lookups (for tests too)

    public synchronized Driver driver(String login) {
        for (Driver d : drivers) if (d.login.equals(login)) return d;
        return null;
    }

    public synchronized Driver driver(int id) {
        for (Driver d : drivers) if (d.id == id) return d;
        return null;
    }

    public synchronized Driver driverByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Driver d : drivers) if (token.equals(d.token)) return d;
        return null;
    }

    public synchronized Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public synchronized Client client(int id) {
        for (Client c : clients) if (c.id == id) return c;
        return null;
    }

    /** The live lists: tests may add to or change them. */
    public List<Order> orders() {
        return orders;
    }

    public List<Driver> drivers() {
        return drivers;
    }

    public List<Client> clients() {
        return clients;
    }

    public List<Option> options() {
        return options;
    }

    public List<News> news() {
        return news;
    }

    /** Plays the client app: the order's client cancels it. */
    public synchronized void cancelByClient(int orderId) {
        Order o = order(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        // The cancel is the latest news on an order a driver serves, so current.json tells him; a
        // planned order's cancel is not (the push tells him), so current.json passes over it.
        if (o.driverId != null && !planned(o)) touch(o);
        o.state = CANCELLED_BY_CLIENT;
    }

    /** A deferred order assigned to its driver, who has not started serving it yet. */
    static boolean planned(Order o) {
        return o.deferred && o.state.equals("assigned");
    }

    /**
     * The driver's current order: an open order he serves, else a cancel by the client of an order
     * he served, not yet told him, else a planned order of his, else the last order he acted on while
     * this server ran; null if none.
     */
    synchronized Order currentOrder(Driver d) {
        Order best = null;
        for (Order o : orders) {
            if (!Objects.equals(o.driverId, d.id)) continue;
            boolean open = OPEN.contains(o.state);
            if (!open && o.seq == 0) continue;                        // seeded history, or a cancel told
            if (best == null || rank(o) > rank(best)) best = o;
        }
        return best;
    }

    private static long rank(Order o) {
        long tier = planned(o) ? 1 : OPEN.contains(o.state) ? 3 : o.state.equals(CANCELLED_BY_CLIENT) ? 2 : 0;
        return (tier << 40) + (o.seq << 20) + o.id;
    }

    /** Marks the order as just acted on. */
    synchronized void touch(Order o) {
        o.seq = ++seqCounter;
    }

    // ---------------------------------------------------------------- seed data

    /** Shape of stub-data.json. Orders are read raw so "inMinutes" can set a time relative to now. */
    private static class Seed {
        List<Driver> drivers = new ArrayList<>();
        List<Client> clients = new ArrayList<>();
        List<Option> options = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>();
    }

    private void loadSeed() {
        Gson gson = new Gson();
        Seed seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) throw new IllegalStateException("/stub-data.json not on the classpath");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            seed = gson.fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        drivers.addAll(seed.drivers);
        clients.addAll(seed.clients);
        options.addAll(seed.options);
        news.addAll(seed.news);
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject j : seed.orders) {
            Order o = gson.fromJson(j, Order.class);
            if (j.has("inMinutes")) o.time = now + j.get("inMinutes").getAsLong() * 60;
            orders.add(o);
        }
    }
}
