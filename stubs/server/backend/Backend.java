package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in for the app's REST backend: a small in-memory HTTP server on 127.0.0.1 that
 * serves the ApiService endpoints under /api/ and does their work for real. Every request must
 * carry the X-API-Key it was started with. Tests and the README's start command start it with
 * {@link #start}; main() runs it on its own until killed.
 *
 * An endpoint is one route(...) line in the constructor plus its handler.
 */
public final class Backend {
    static final int PER_PAGE = 15;

    private static final Set<String> AD_NETWORKS = Set.of("admob", "mopub", "facebook", "adcolony", "custom");
    private static final Set<String> AD_LOCATIONS = Set.of("main", "grid", "discover", "news", "search", "player");
    private static final Set<String> AD_TYPES = Set.of("banner", "interstitial", "native");

    /** Answers one request; the returned object is sent as JSON with status 200. */
    interface Handler {
        Object handle(Request request) throws ApiError;
    }

    public final String apiKey;
    /** The port it listens on (the one chosen by the system when started with 0). */
    public final int port;
    final ObjectMapper mapper = new ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Token to user id. */
    final Map<String, Integer> tokens = new HashMap<>();
    final List<Advertisement> advertisements = new ArrayList<>();
    /** Who follows whom. */
    final Set<Follow> follows = new LinkedHashSet<>();
    /** Sign-ins and their one-time passwords. */
    public final Logins logins;
    /** Clips, their likes, saves and views. */
    public final Clips clips;
    /** Reports and account deletion. */
    public final Settings settings;
    /** Profiles, follows lists and verification requests. */
    public final Profiles profiles;
    public final Notifications notifications;
    /** News sections and articles. */
    public final News news;
    /** Threads, messages, blocks and stickers. */
    public final Messages messages;
    /** Searches, discover sections, challenges and hashtags. */
    public final Discover discover;
    /** Songs by section and their audio files. */
    public final Songs songs;
    /** Comments on clips. */
    public final Comments comments;
    /** Wallets, gifts, redemptions and recharges. */
    public final Wallet wallet;
    public final Promotions promotions;
    /** Registered devices, by id from 1: their user and push token. */
    public final List<Map<String, Object>> devices = new ArrayList<>();

    private Backend(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        route("GET", "profile", this::getProfile);
        route("GET", "advertisements", this::getAdvertisements);
        route("POST", "devices", this::registerDevice);
        route("PUT", "devices/{id}", this::updateDevice);
        logins = Logins.register(this);
        clips = Clips.register(this);
        settings = Settings.register(this);
        profiles = Profiles.register(this);
        notifications = Notifications.register(this);
        news = News.register(this);
        messages = Messages.register(this);
        discover = Discover.register(this);
        songs = Songs.register(this);
        comments = Comments.register(this);
        wallet = Wallet.register(this);
        promotions = Promotions.register(this);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::respond);
        server.createContext("/media/", clips::serveMedia);
        server.createContext("/files/songs/", songs::serveFile);
        server.createContext("/photos/", profiles::servePhoto);
        server.createContext("/payments/", wallet::servePayment);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public static Backend start(int port, String apiKey) {
        try {
            return new Backend(port, apiKey);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8010;
        String apiKey = args.length > 1 ? args[1] : "local-key";
        Backend backend = start(port, apiKey);
        // The server's dispatcher thread keeps the process running after main returns.
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port + "/api/ (X-API-Key: " + apiKey + ")");
    }

    // Stores, for Java callers

    public synchronized User createUser(String name, String username, String email) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                throw new IllegalArgumentException("Username taken: " + username);
            }
        }
        User user = new User(users.size() + 1, name, username, email);
        users.put(user.id, user);
        return user;
    }

    /** A new opaque token for the user; the user may hold several. */
    public synchronized String issueToken(int userId) {
        if (!users.containsKey(userId)) {
            throw new IllegalArgumentException("No user " + userId);
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    public synchronized void addAdvertisement(String network, String location, String type, String unit) {
        addAdvertisement(network, location, type, unit, 0);
    }

    public synchronized void addAdvertisement(String network, String location, String type, String unit, int interval) {
        addAdvertisement(network, location, type, unit, interval, null, null);
    }

    /** An ad of the app's own (network "custom") carries the image it shows and the link a tap opens. */
    public synchronized void addAdvertisement(String network, String location, String type, String unit, int interval, String image, String link) {
        if (!AD_NETWORKS.contains(network) || !AD_LOCATIONS.contains(location) || !AD_TYPES.contains(type)) {
            throw new IllegalArgumentException("Unknown network, location or type: " + network + ", " + location + ", " + type);
        }
        advertisements.add(new Advertisement(advertisements.size() + 1, network, location, type, unit, interval, image, link));
    }

    public synchronized boolean follows(int follower, int followed) {
        return follows.contains(new Follow(follower, followed));
    }

    /**
     * Tells toUser that fromUser acted on them: type "follow", "comment" or "message", about
     * subject (the follower, the clip or the thread). Acting on oneself tells no one.
     */
    synchronized void notify(int toUser, int fromUser, String type, int subject) {
        if (toUser != fromUser) {
            notifications.add(toUser, fromUser, type, subject);
        }
    }

    synchronized User userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    // Handlers

    private Object getProfile(Request request) throws ApiError {
        User user = request.user();
        return Map.of("data", userJson(user, user));
    }

    private Object getAdvertisements(Request request) {
        return paginate(advertisements, request);
    }

    private Object registerDevice(Request request) throws ApiError {
        User user = request.user();
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", devices.size() + 1);
        device.put("user", user.id);
        device.put("platform", request.field("platform"));
        device.put("push_service", request.field("push_service"));
        device.put("push_token", request.field("push_token"));
        devices.add(device);
        return device;
    }

    private Object updateDevice(Request request) throws ApiError {
        User user = request.user();
        int id = Integer.parseInt(request.params.get("id"));
        if (id < 1 || id > devices.size() || !devices.get(id - 1).get("user").equals(user.id)) {
            throw new ApiError(404, "No such device.");
        }
        devices.get(id - 1).put("push_token", request.field("push_token"));
        return devices.get(id - 1);
    }

    // JSON shapes shared by the handlers

    /** The user as the app's User model reads it, seen by viewer (null when signed out). */
    Map<String, Object> userJson(User user, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.name);
        json.put("username", user.username);
        if (viewer != null && viewer.id == user.id) {
            // Only the user sees their own email and phone.
            json.put("email", user.email);
            json.put("phone", user.phone);
        }
        json.put("photo", user.photo);
        json.put("bio", user.bio);
        json.put("location", user.location);
        json.put("verified", user.verified);
        json.put("me", viewer != null && viewer.id == user.id);
        json.put("blocked", viewer != null && messages.blocks(user.id, viewer.id));
        json.put("blocking", viewer != null && messages.blocks(viewer.id, user.id));
        json.put("followers_count", follows.stream().filter(f -> f.followed == user.id).count());
        json.put("followed_count", follows.stream().filter(f -> f.follower == user.id).count());
        // Likes and views are counted over the user's clips.
        List<Clips.Clip> own = clips.clips.stream().filter(clip -> clip.user == user.id).toList();
        json.put("clips_count", own.size());
        json.put("likes_count", own.stream().mapToInt(clip -> clip.likes.size()).sum());
        json.put("views_count", own.stream().mapToInt(clip -> clip.views).sum());
        json.put("links", user.links);
        json.put("level", user.level);
        json.put("followed", viewer != null && follows.contains(new Follow(viewer.id, user.id)));
        json.put("created_at", user.createdAt.toString());
        return json;
    }

    /** Answers with the file's bytes, of the given type, or 404 when there are none. */
    static void sendFile(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One page (query "page", from 1; missing or invalid means 1) of items, as
     * {"data": [...], "meta": {"current_page", "last_page", "per_page", "total"}}.
     */
    static Map<String, Object> paginate(List<?> items, Request request) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.query("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int total = items.size();
        int from = (int) Math.min((long) (page - 1) * PER_PAGE, total);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("current_page", page);
        meta.put("last_page", Math.max(1, (total + PER_PAGE - 1) / PER_PAGE));
        meta.put("per_page", PER_PAGE);
        meta.put("total", total);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("data", new ArrayList<>(items.subList(from, Math.min(from + PER_PAGE, total))));
        json.put("meta", meta);
        return json;
    }

    // Routing

    void route(String method, String path, Handler handler) {
        // Paths without {parameters} match first, so "clips/sections" wins over "clips/{id}".
        routes.add(path.contains("{") ? routes.size() : 0, new Route(method, path.split("/"), handler));
    }

    private void respond(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        // Handlers run one at a time, so the stores need no other locking.
        synchronized (this) {
            Object answer;
            try {
                answer = dispatch(exchange);
            } catch (ApiError e) {
                status = e.status;
                answer = e.errors == null ? Map.of("message", e.getMessage()) : Map.of("message", e.getMessage(), "errors", e.errors);
            } catch (RuntimeException e) {
                status = 500;
                answer = Map.of("message", e.toString());
            }
            body = mapper.writeValueAsBytes(answer);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(HttpExchange exchange) throws ApiError {
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-API-Key"))) {
            throw new ApiError(401, "Invalid API key.");
        }
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            throw new ApiError(404, "Not found.");
        }
        String[] segments = path.substring("/api/".length()).replaceAll("/+$", "").split("/");
        List<String> allowed = new ArrayList<>();
        for (Route route : routes) {
            Map<String, String> params = route.match(segments);
            if (params == null) {
                continue;
            }
            if (route.method.equals(exchange.getRequestMethod())) {
                return route.handler.handle(new Request(this, exchange, params));
            }
            allowed.add(route.method);
        }
        if (allowed.isEmpty()) {
            throw new ApiError(404, "Not found.");
        }
        exchange.getResponseHeaders().set("Allow", String.join(", ", allowed));
        throw new ApiError(405, "Method not allowed.");
    }

    /** One user following another. */
    record Follow(int follower, int followed) {
    }

    /** A method and a path under /api/ whose {name} segments match any one segment. */
    private static final class Route {
        public final String method;
        public final String[] pattern;
        public final Handler handler;

        Route(String method, String[] pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }

        /** The path parameters, or null when the path doesn't match. */
        Map<String, String> match(String[] segments) {
            if (segments.length != pattern.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}") && !segments[i].isEmpty()) {
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
