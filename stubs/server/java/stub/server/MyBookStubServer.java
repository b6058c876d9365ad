/*
 * Stand-in for the app's server (the MyBook API behind the string resource mybook_domain_address,
 * not reachable here): a small working HTTP server on 127.0.0.1 for runs and tests. It answers the
 * endpoints that the app calls through ru.torbevik.net.MyBookApi, PaymentApi, StoryService,
 * partner.api.PodcastApi and partner.api.CitationApi at <base>/api/..., and serves the files the
 * responses point to (/files/books/*.epub, /files/audio/<file id>/*.wav, /files/covers/*.png; the
 * player reads an audio file's id from the path segment before its name).
 *
 * It does the work on its own data: the catalog comes from stubs/server/data/seed.json (StubData);
 * accounts register and sign in with their password checked, and calls then carry the token in the
 * OAuth 1.0 Authorization header that the app's signing interceptor writes (oauth_token="...");
 * shelves, my books, bookmarks, auto-bookmarks, reviews, ratings, citations and follows are kept in
 * memory per account. Search filters by the query, lists page by limit/offset with "next"/"previous"
 * links, unknown ids answer 404 and bad input 400 ({"field": ["message"]}, as the app reads it).
 * Payments, wallets, credits and gifts answer unpaid/declined and never grant a subscription; social
 * sign-in is refused. The OAuth signature itself is not checked (the consumer secret lives in the
 * app's native key library, which this server does not have).
 *
 * Start: MyBookStubServer.start(0) (a free port) or `java -cp gson.jar:classes stub.server.MyBookStubServer PORT`.
 */
package stub.server;

import static stub.server.StubData.array;
import static stub.server.StubData.id;
import static stub.server.StubData.ids;
import static stub.server.StubData.matches;
import static stub.server.StubData.obj;
import static stub.server.StubData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class MyBookStubServer {

    // ---- start / stop --------------------------------------------------------------------------

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubData data;

    private MyBookStubServer(HttpServer http, ExecutorService executor, StubData data) {
        this.http = http;
        this.executor = executor;
        this.data = data;
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one) with the seed of StubData.findDataDir(). */
    public static MyBookStubServer start(int port) {
        try {
            StubData data = new StubData(StubData.findDataDir());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            MyBookStubServer server = new MyBookStubServer(http, executor, data);
            data.origin = "http://127.0.0.1:" + http.getAddress().getPort();
            server.routes();
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for mybook_domain_address: "http://127.0.0.1:PORT/" (the API is under "api/"). */
    public String baseUrl() {
        return data.origin + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last password reset code "sent" to this email or phone (the server sends no mail or SMS), or null. */
    public synchronized String sentCode(String email) {
        return email == null ? null : sentCodes.get(email.toLowerCase(java.util.Locale.ROOT));
    }

    /** The last push token a device (its identifier) sent to push_token/, or null. */
    public synchronized String pushToken(String identifier) {
        return pushTokens.get(identifier);
    }

    public static void main(String[] args) throws InterruptedException {
        MyBookStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MyBook stub server at " + server.baseUrl() + " (API at " + server.baseUrl() + "api/)");
        Thread.currentThread().join();
    }

    // ---- accounts and per-account state --------------------------------------------------------

    private static final class User {
        final long id;
        String email;
        String password;
        String identifier;
        boolean autoreg;
        final String autologinToken = token(20);
        final JsonObject fields = new JsonObject();
        final Set<Long> followedAuthors = new LinkedHashSet<>();
        final Set<Long> followedSeries = new LinkedHashSet<>();
        final Set<Long> followedBooksets = new LinkedHashSet<>();
        final List<Long> favoriteNiches = new ArrayList<>();
        final Map<Long, JsonObject> userBooks = new LinkedHashMap<>();      // book id -> entry
        final Map<Long, JsonObject> bookmarks = new LinkedHashMap<>();
        final Map<Long, JsonObject> citations = new LinkedHashMap<>();
        final Map<Long, JsonObject> textAutoBookmarks = new HashMap<>();    // book id -> bookmark
        final Map<Long, JsonObject> audioAutoBookmarks = new HashMap<>();
        final Map<Long, Integer> ratings = new HashMap<>();
        final Set<Long> seenStories = new LinkedHashSet<>();
        final Map<Long, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> payments = new LinkedHashMap<>();
        final List<JsonObject> readStatistics = new ArrayList<>();
        final List<JsonObject> audioStatistics = new ArrayList<>();
        final Set<Long> onboardingLikes = new LinkedHashSet<>();
        final String joined = isoNoZ(new Date());

        User(long id) {
            this.id = id;
        }
    }

    private static final class Shelf {
        final long id;
        long owner;
        String name;
        String description;
        boolean isPublic;
        final String created = isoNoZ(new Date());
        String changed = created;
        final Map<Long, Long> books = new LinkedHashMap<>();   // book id -> link id

        Shelf(long id, long owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> secrets = new HashMap<>();
    private final Map<Long, Shelf> shelves = new LinkedHashMap<>();
    private final Map<Long, JsonObject> reviews = new LinkedHashMap<>();   // review id -> stored review (user, book)
    private final Map<String, Long> resetCodes = new HashMap<>();           // reset token -> user
    private final Map<String, String> sentCodes = new HashMap<>();          // reset token or email -> code "sent" to the user
    private final List<JsonObject> feedback = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String isoNoZ(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static String isoZ(Date d) {
        return isoNoZ(d) + "Z";
    }

    private static Date parseIsoZ(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s.replace("Z", ""));
        } catch (Exception e) {
            return new Date();
        }
    }

    private final Map<String, JsonObject> registeredDevices = new HashMap<>();   // identifier -> device/ body
    private final Map<String, String> pushTokens = new HashMap<>();              // identifier -> last push_token/ token

    /** Records the device (the identifier of auth/ and registration/) among the account's devices. */
    private void signedInOn(User u, String identifier) {
        if (identifier == null || identifier.isBlank()) return;
        long deviceId = Math.abs((long) identifier.hashCode());
        if (u.devices.containsKey(deviceId)) return;
        JsonObject d = registeredDevices.get(identifier);
        String name = d == null ? "Device " + identifier : str(d, "platform", "android") + " " + str(d, "app_version", "");
        u.devices.put(deviceId, obj("id", deviceId, "created_at", isoNoZ(new Date()), "name", name));
    }

    private JsonObject userAuth(User u) {
        String token = token(15);
        String secret = token(15);
        tokens.put(token, u.id);
        secrets.put(token, secret);
        return obj("token", token, "secret", secret);
    }

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private JsonObject profile(User u) {
        long uid = u.id;
        JsonObject p = obj("id", uid, "resource_uri", "/api/profile/" + uid + "/", "email", u.email, "is_active", true,
                "date_joined", u.joined, "social_auth", new JsonArray(), "is_autoreg", u.autoreg,
                "active_wallet_count", 0, "autologin_token", u.autologinToken, "first_name", "", "last_name", "",
                "avatar", null, "gender", "3", "partner", false, "is_my_partner", false,
                "books_count", u.userBooks.size(), "citations_count", u.citations.size(), "friends_count", 0,
                "reviews_count", reviews.values().stream().filter(r -> r.get("user_id").getAsLong() == uid).count(),
                "rating_count", u.ratings.size(), "unread_activity_count", 0, "display_name", u.email == null ? "Reader " + uid : u.email,
                "followers_count", 0, "following_count", 0,
                "followed_counters", obj("author", u.followedAuthors.size(), "series", u.followedSeries.size(), "bookset", u.followedBooksets.size()),
                "is_followed", false, "is_following", false, "is_expert", false, "title", null, "uploads_count", 0,
                "credits_count", data.seed.get("new_account_credits"), "subscription_id", 0, "email_notifications", false,
                "is_subscribed_to_promotion_and_discount_emails", false, "is_subscribed_to_book_recommendation_emails", false,
                "is_subscribed_to_game_contest_emails", false, "color_scheme", null, "phone", null, "payment_phone", null,
                "had_subscription", false, "subscription_standard_active_till", null, "subscription_pro_active_till", null,
                "subscription_audio_active_till", null, "active_subscription_type", null, "has_trial", false,
                "trial_end_datetime", null, "grace_period", null, "trial_standard_active_till", null, "trial_pro_active_till", null,
                "social_followers_count", 0, "social_following_count", 0, "is_fake_email", false);
        for (Map.Entry<String, JsonElement> e : u.fields.entrySet()) p.add(e.getKey(), e.getValue());
        return p;
    }

    private JsonObject reviewUser(User u, User me) {
        JsonObject p = profile(u);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "resource_uri", "first_name", "last_name", "avatar", "partner", "is_my_partner",
                "date_joined", "books_count", "citations_count", "friends_count", "reviews_count", "rating_count", "display_name",
                "followers_count", "following_count", "is_followed", "is_following", "is_autoreg", "is_expert", "title",
                "uploads_count", "subscription_id", "is_fake_email"}) o.add(k, p.get(k));
        o.addProperty("gender", 3);
        o.add("b2b_slug", JsonNull.INSTANCE);
        o.addProperty("is_me", me != null && me.id == u.id);
        return o;
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    /** An answer other than 200 with a JSON body. */
    private static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement body;
        String location;   // a redirect's address (the card payment page's end)

        Reply(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String field, String message) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        a.add(message);
        o.add(field, a);
        return new Reply(status, o);
    }

    private static Reply notFound() {
        return new Reply(404, obj("detail", "Not found."));
    }

    private static Reply created(JsonElement body) {
        return new Reply(201, body);
    }

    private static final Reply NO_CONTENT = new Reply(204, null);

    private final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Matcher match;
        final String rawBody;
        final User user;
        JsonElement body;

        Req(HttpExchange ex, String path, Matcher match, String rawBody) {
            this.method = ex.getRequestMethod();
            this.path = path;
            this.match = match;
            this.rawBody = rawBody;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            this.user = findUser(ex, query);
        }

        long id(int group) {
            return Long.parseLong(match.group(group));
        }

        int intq(String key, int fallback) {
            try {
                return query.containsKey(key) ? Integer.parseInt(query.get(key)) : fallback;
            } catch (NumberFormatException e) {
                throw error(400, key, "A whole number is required.");
            }
        }

        Long longq(String key) {
            try {
                String v = query.get(key);
                return v == null || v.isEmpty() ? null : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw error(400, key, "A whole number is required.");
            }
        }

        JsonElement json() {
            if (body == null) {
                try {
                    body = rawBody.isBlank() ? new JsonObject() : JsonParser.parseString(rawBody);
                } catch (RuntimeException e) {
                    throw new Reply(400, StubData.obj("detail", "JSON parse error."));
                }
            }
            return body;
        }

        JsonObject obj() {
            JsonElement j = json();
            if (!j.isJsonObject()) throw new Reply(400, StubData.obj("detail", "A JSON object is required."));
            return j.getAsJsonObject();
        }

        String string(String key) {
            JsonElement e = obj().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        User me() {
            if (user == null) throw new Reply(401, StubData.obj("detail", "Authentication credentials were not provided."));
            return user;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * The user of the OAuth 1.0 token in "Authorization: OAuth ..., oauth_token=\"...\"" (the app's
     * signing interceptor writes it only once a token is set). With -Dstub.server.consumer=KEY:SECRET
     * the HMAC-SHA1 signature is checked too; a request with a bad one counts as not signed in.
     */
    private User findUser(HttpExchange ex, Map<String, String> query) {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OAuth ")) return null;
        Map<String, String> oauth = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
        while (m.find()) oauth.put(m.group(1), decode(m.group(2)));
        String token = oauth.get("oauth_token");
        Long uid = token == null ? null : tokens.get(token);
        if (uid == null) return null;
        String consumer = System.getProperty("stub.server.consumer");
        if (consumer != null && !consumer.isEmpty() && !signatureValid(ex, query, oauth, consumer, secrets.get(token))) return null;
        return users.get(uid);
    }

    private boolean signatureValid(HttpExchange ex, Map<String, String> query, Map<String, String> oauth, String consumer, String tokenSecret) {
        int colon = consumer.indexOf(':');
        if (!consumer.substring(0, colon).equals(oauth.get("oauth_consumer_key")) || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) return false;
        List<String> params = new ArrayList<>();
        oauth.forEach((k, v) -> {
            if (!k.equals("oauth_signature") && !k.equals("realm")) params.add(encode(k) + "=" + encode(v));
        });
        query.forEach((k, v) -> params.add(encode(k) + "=" + encode(v)));
        java.util.Collections.sort(params);
        String url = data.origin + ex.getRequestURI().getPath();
        String base = ex.getRequestMethod() + "&" + encode(url) + "&" + encode(String.join("&", params));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            String key = encode(consumer.substring(colon + 1)) + "&" + encode(tokenSecret == null ? "" : tokenSecret);
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = java.util.Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(oauth.get("oauth_signature"));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** OAuth percent-encoding (RFC 5849 3.6). */
    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final Set<String> methods;
        final Pattern pattern;
        final Handler handler;

        Route(String methods, String pattern, Handler handler) {
            this.methods = Set.of(methods.split(","));
            this.pattern = Pattern.compile("/api/" + pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    private void on(String methods, String pattern, Handler handler) {
        routes.add(new Route(methods, pattern, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            // The image resizer (p/<width>x<height>/<image address>) hands the image back unscaled.
            if (path.matches("/p/\\d+x\\d+/.*") && path.contains("/files/")) path = path.substring(path.indexOf("/files/"));
            if (path.startsWith("/files/")) {
                byte[] file = data.files.get(path.substring("/files/".length()));
                if (file == null || !ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                    send(ex, 404, obj("detail", "Not found."));
                } else {
                    sendFile(ex, file, path);
                }
                return;
            }
            if (!path.endsWith("/")) path = path + "/";
            String raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.methods.contains(ex.getRequestMethod())) continue;
                Object result;
                try {
                    synchronized (this) {
                        result = route.handler.handle(new Req(ex, path, m, raw));
                    }
                } catch (Reply reply) {
                    if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
                    send(ex, reply.status, reply.body);
                    return;
                }
                if (result instanceof Reply) {
                    send(ex, ((Reply) result).status, ((Reply) result).body);
                } else {
                    send(ex, 200, StubData.tree(result));
                }
                return;
            }
            send(ex, pathKnown ? 405 : 404, obj("detail", pathKnown ? "Method not allowed." : "Not found."));
        } catch (RuntimeException e) {
            send(ex, 500, obj("detail", String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        if (status == 204 || body == null) {
            ex.sendResponseHeaders(status == 200 ? 204 : status, -1);
            return;
        }
        byte[] bytes = StubData.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Whole file, or one "bytes=a-b" range (the downloader and the player resume and seek). */
    private static void sendFile(HttpExchange ex, byte[] file, String path) throws IOException {
        String type = path.endsWith(".epub") ? "application/epub+zip" : path.endsWith(".wav") ? "audio/wav"
                : path.endsWith(".smil") ? "application/smil+xml" : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = file.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, file.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from >= file.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        int length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file, from, length);
        }
    }

    /** Envelope {meta: {limit, offset, next, previous, total_count}, objects} of one page of the list. */
    private JsonObject page(Req r, List<? extends JsonElement> all, int defaultLimit) {
        int limit = r.intq("limit", defaultLimit);
        if (limit <= 0) limit = defaultLimit;
        int offset = Math.max(0, r.intq("offset", 0));
        int end = Math.min(all.size(), offset + limit);
        List<JsonElement> objects = new ArrayList<>(offset < end ? all.subList(offset, end) : List.of());
        String next = end < all.size() ? pageUrl(r, limit, end) : null;
        String previous = offset > 0 ? pageUrl(r, limit, Math.max(0, offset - limit)) : null;
        return obj("meta", obj("limit", limit, "offset", offset, "next", next, "previous", previous, "total_count", all.size()),
                "objects", array(objects));
    }

    private String pageUrl(Req r, int limit, int offset) {
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("limit", String.valueOf(limit));
        q.put("offset", String.valueOf(offset));
        return data.origin + r.path + "?" + q.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    /** The last number in a resource uri ("/api/books/101/" -> 101), or the number itself. */
    private static Long idOf(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return idOf(e.getAsJsonObject().get("id"));
        Matcher m = Pattern.compile("(\\d+)/?$").matcher(e.getAsString());
        return m.find() ? Long.parseLong(m.group(1)) : null;
    }

    private JsonObject bookOr404(long id) {
        JsonObject b = data.books.get(id);
        if (b == null) throw notFound();
        return b;
    }

    private JsonObject bookFor(Req r, JsonObject b) {
        return bookFor(r, b, false);
    }

    /** The book as the caller sees it: their reading list status and their rating/review of it. */
    private JsonObject bookFor(Req r, JsonObject b, boolean detail) {
        User u = r.user;
        JsonObject ub = u == null ? null : u.userBooks.get(id(b));
        Integer status = ub == null ? null : ub.get("readinglist").getAsInt();
        JsonObject rating = null;
        if (u != null && u.ratings.containsKey(id(b))) {
            JsonObject review = reviewOf(u, id(b));
            rating = obj("id", review == null ? 0 : review.get("id").getAsLong(),
                    "resource_uri", review == null ? null : "/api/book-reviews/" + review.get("id").getAsLong() + "/",
                    "user", "/api/profile/" + u.id + "/", "rating_votes", 0, "comment", review == null ? null : review.get("comment"),
                    "submit_date", review == null ? null : review.get("submit_date"), "book_rating", u.ratings.get(id(b)));
        }
        return detail ? data.bookDetail(b, status, rating) : data.book(b, status, rating);
    }

    private List<JsonObject> booksFor(Req r, List<JsonObject> list) {
        return list.stream().map(b -> bookFor(r, b)).collect(Collectors.toList());
    }

    // ---- endpoints -----------------------------------------------------------------------------

    private void routes() {
        startRoutes();
        catalogRoutes();
        searchRoutes();
        libraryRoutes();
        shelfRoutes();
        bookmarkRoutes();
        socialRoutes();
        statisticRoutes();
        paymentRoutes();
    }

    /** A value of the region the seed data serves (its name is one the app knows: Russia, Ukraine, Estonia). */
    private JsonElement region(String key) { return data.seed.getAsJsonObject("region").get(key); }

    /** Service info, sign-up, sign-in, profile, devices, prices, dashboard. */
    private void startRoutes() {
        on("GET", "info/", r -> obj(
                "region", obj("name", region("name"), "default_language", region("default_language"), "currency", region("currency"), "languages", region("languages"),
                        "payment_methods", data.seed.get("payment_methods"), "rent_payment_methods", data.seed.get("rent_payment_methods"), "is_gifts_available", region("is_gifts_available"),
                        "base_url", baseUrl(), "user_devices_limit", region("user_devices_limit"), "is_gdpr_region", region("is_gdpr_region")),
                "counters", obj("audio", data.counters(b -> true).get("audio"), "standard_free", data.counters(b -> b.get("subscription_id").getAsInt() <= 1).get("books"),
                        "free", data.counters(b -> true).get("free"), "standard", data.counters(b -> b.get("subscription_id").getAsInt() == 1).get("books"),
                        "only_pro", data.counters(b -> b.get("subscription_id").getAsInt() == 2).get("books"),
                        "total", data.books.size(), "is_synced", data.counters(b -> true).get("synced"), "podcast", data.counters(b -> true).get("podcast")),
                "is_dashboard_split_text_audio", true, "is_stories_block_available_to_user", true));
        on("GET", "eula/", r -> obj("offer", data.seed.get("eula").getAsString()));

        on("POST", "registration/", r -> {
            String email = r.string("email");
            String password = r.string("password");
            String identifier = r.string("identifier");
            if (email == null && password == null) {
                if (identifier == null || identifier.isBlank()) throw error(400, "identifier", "This field is required.");
                for (User u : users.values()) if (u.autoreg && identifier.equals(u.identifier)) return created(profile(u));
                User u = new User(ids.incrementAndGet());
                u.autoreg = true;
                u.identifier = identifier;
                users.put(u.id, u);
                throw created(profile(u));
            }
            checkNewAccount(email, password);
            User u = new User(ids.incrementAndGet());
            u.email = email;
            u.password = password;
            u.identifier = identifier;
            JsonElement notes = r.obj().get("is_accepting_email_notifications");
            if (notes != null && !notes.isJsonNull()) u.fields.addProperty("email_notifications", notes.getAsBoolean());
            users.put(u.id, u);
            throw created(profile(u));
        });
        on("POST", "auth/", r -> {
            String email = r.string("email");
            String password = r.string("password");
            String identifier = r.string("identifier");
            if (email == null && password == null) {
                for (User u : users.values()) {
                    if (u.autoreg && identifier != null && identifier.equals(u.identifier)) {
                        signedInOn(u, identifier);
                        return userAuth(u);
                    }
                }
                throw error(400, "identifier", "No account for this device.");
            }
            if (email == null || email.isBlank()) throw error(400, "email", "This field is required.");
            User u = userByEmail(email);
            if (u == null) throw error(400, "email", "No account with this email.");
            if (password == null || !password.equals(u.password)) throw error(400, "password", "Wrong password.");
            signedInOn(u, identifier);
            return userAuth(u);
        });
        on("POST", "checkuser/", r -> {
            String id = r.string("identifier");
            if (id == null || id.isBlank()) throw error(400, "identifier", "This field is required.");
            boolean email = id.contains("@");
            return obj("user_exists", email && userByEmail(id) != null, "partner", null,
                    "type", email ? "email" : id.matches("\\+?\\d{6,}") ? "phone" : "employee_id");
        });
        on("POST", "social/sdk-auth/", r -> {
            throw error(400, "provider", "Social sign-in is not available.");
        });
        on("POST", "autoreg-promote/", r -> {
            User me = r.me();
            if (!me.autoreg) throw error(400, "email", "This account already has an email.");
            String email = r.string("email");
            String password = r.string("password");
            checkNewAccount(email, password);
            me.email = email;
            me.password = password;
            me.autoreg = false;
            return obj("email", email, "password", password, "gender", "3");
        });
        // LoginAndMergeAutoreg calls it with the autoreg account signed in and the token of the account
        // signed into: the autoreg account's books, shelves and bookmarks move to the other one.
        on("POST", "autoreg-merge/", r -> {
            User me = r.me();
            String token = r.string("token");
            Long uid = token == null ? null : tokens.get(token);
            User other = uid == null ? null : users.get(uid);
            if (other == null) throw error(400, "token", "Unknown token.");
            if (other == me) return userAuth(me);
            User from = me.autoreg ? me : other;
            User into = me.autoreg ? other : me;
            if (!from.autoreg || into.autoreg) throw error(400, "token", "One of the accounts must be an autoreg account.");
            from.userBooks.forEach(into.userBooks::putIfAbsent);
            into.bookmarks.putAll(from.bookmarks);
            into.citations.putAll(from.citations);
            from.textAutoBookmarks.forEach(into.textAutoBookmarks::putIfAbsent);
            from.audioAutoBookmarks.forEach(into.audioAutoBookmarks::putIfAbsent);
            from.ratings.forEach(into.ratings::putIfAbsent);
            into.followedAuthors.addAll(from.followedAuthors);
            into.followedSeries.addAll(from.followedSeries);
            into.followedBooksets.addAll(from.followedBooksets);
            for (Shelf s : shelves.values()) if (s.owner == from.id) s.owner = into.id;
            for (JsonObject review : reviews.values()) if (review.get("user_id").getAsLong() == from.id) review.addProperty("user_id", into.id);
            users.remove(from.id);
            tokens.values().removeIf(v -> v == from.id);
            return userAuth(into);
        });
        on("POST", "account/auto-login/", r -> {
            String token = r.string("token");
            for (User u : users.values()) if (u.autologinToken.equals(token)) return userAuth(u);
            throw error(400, "token", "Invalid token.");
        });
        on("POST", "account/reset-password/", r -> {
            // An email gets the code by mail, a phone number (the profile's "phone") by SMS.
            String id = r.string("identifier");
            User u = id == null ? null : userByEmail(id);
            boolean phone = u == null;
            if (phone && id != null) for (User x : users.values()) if (id.equals(str(x.fields, "phone", null))) u = x;
            if (u == null) throw error(400, "identifier", "No account with this email or phone.");
            String reset = token(10);
            String code = String.format("%04d", RANDOM.nextInt(10_000));   // the app's code field takes 4 digits
            resetCodes.put(reset, u.id);
            sentCodes.put(reset, code);
            sentCodes.put(id.toLowerCase(java.util.Locale.ROOT), code);
            // No mail or SMS goes out: the code is printed here and kept for sentCode(email or phone).
            System.out.println("stub server: password reset code for " + id + ": " + code);
            return obj("identifier_type", phone ? "phone" : "email", "reset_token", reset, "next_attempt_timeout", 60);
        });
        on("POST", "account/confirm-code/", r -> {
            String reset = r.string("reset_token");
            String code = r.string("code");
            Long uid = reset == null ? null : resetCodes.get(reset);
            if (uid == null || code == null || !code.equals(sentCodes.get(reset))) throw error(400, "code", "Wrong code.");
            resetCodes.remove(reset);
            sentCodes.remove(reset);
            return userAuth(users.get(uid));
        });
        on("POST", "account/set-password/", r -> {
            User me = r.me();
            String password = r.string("new_password");
            if (password == null || password.length() < 6) throw error(400, "new_password", "At least 6 characters.");
            me.password = password;
            return NO_CONTENT;
        });
        on("POST", "change-password/", r -> {
            User me = r.me();
            String old = r.string("old_password");
            String password = r.string("new_password");
            if (me.password != null && !me.password.equals(old)) throw error(400, "old_password", "Wrong password.");
            if (password == null || password.length() < 6) throw error(400, "new_password", "At least 6 characters.");
            me.password = password;
            throw created(obj("detail", "Password changed."));
        });
        on("POST", "change-email/", r -> {
            User me = r.me();
            String email = r.string("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw error(400, "email", "Enter a valid email address.");
            User other = userByEmail(email);
            if (other != null && other != me) throw error(400, "email", "A user with this email already exists.");
            me.email = email;
            me.autoreg = false;
            throw created(obj("email", email));
        });

        on("GET", "profile/", r -> {
            User me = r.me();
            return obj("meta", obj("limit", 1, "offset", 0, "next", null, "previous", null, "total_count", 1), "objects", array(List.of(profile(me))));
        });
        on("PATCH", "profile/(\\d+)/", r -> {
            User me = r.me();
            if (r.id(1) != me.id) throw new Reply(403, obj("detail", "You can change only your own profile."));
            Set<String> editable = Set.of("first_name", "last_name", "gender", "display_name", "phone", "payment_phone", "avatar",
                    "email_notifications", "is_subscribed_to_promotion_and_discount_emails",
                    "is_subscribed_to_book_recommendation_emails", "is_subscribed_to_game_contest_emails", "color_scheme");
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                if (!editable.contains(e.getKey())) throw error(400, e.getKey(), "This field can't be changed.");
                me.fields.add(e.getKey(), e.getValue());
            }
            return profile(me);
        });

        on("POST", "device/", r -> {
            String identifier = r.string("identifier");
            if (identifier == null || identifier.isBlank()) throw error(400, "identifier", "This field is required.");
            registeredDevices.put(identifier, r.obj());
            if (r.user != null) signedInOn(r.user, identifier);
            throw created(r.obj());
        });
        on("POST", "push_token/", r -> {
            if (r.string("token") == null) throw error(400, "token", "This field is required.");
            pushTokens.put(r.string("identifier"), r.string("token"));
            throw created(r.obj());
        });
        on("GET", "user-devices/", r -> page(r, new ArrayList<>(r.me().devices.values()), 20));
        on("GET", "prices/", r -> {
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement e : data.seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                String price = p.get("price").getAsString();
                products.add(obj("days", p.get("days"), "months", p.get("months"), "product_id", p.get("product_id"),
                        "subscription", p.get("subscription"), "trial_days", p.get("trial_days"), "credit_addition", p.get("credit_addition"),
                        "price", obj("advert_price", price, "advert_price_for_user", price, "advert_upgrade_price", null,
                                "final_redeem_code_discount_price", null, "full_price", price, "full_price_for_user", price,
                                "full_upgrade_price", null, "redeem_code_discount", null, "redeem_code_discount_percent", null)));
            }
            return obj("currency", obj("code", "RUB"), "products", array(products));
        });
        on("GET", "promo-campaign/", r -> {
            throw new Reply(404, obj("detail", "No promo campaign."));   // the seed runs none
        });
        on("POST", "feedback/", r -> {
            String comment = r.string("comment");
            String email = r.string("email");
            if (comment == null || comment.isBlank()) throw error(400, "comment", "This field is required.");
            if (email == null || !email.contains("@")) throw error(400, "email", "Enter a valid email address.");
            String id = String.valueOf(feedback.size() + 1);
            JsonObject f = obj("id", id, "resource_uri", "/api/feedback/" + id + "/", "comment", comment, "email", email,
                    "type", r.string("type") == null ? "support" : r.string("type"), "logs", "");
            feedback.add(f);
            throw created(f);
        });
        on("GET", "universal_link/", r -> {
            String url = r.query.get("url");
            if (url == null) throw error(400, "url", "This field is required.");
            Matcher m = Pattern.compile("/(books|author|sets|series|catalog)/(?:a/)?([\\w-]+)/").matcher(url);
            if (!m.find()) throw notFound();
            String kind = m.group(1);
            String key = m.group(2);
            switch (kind) {
                case "books": return obj("type", "book", "object", obj("id", bookOr404(Long.parseLong(key)).get("id")));
                case "author": if (!data.authors.containsKey(Long.parseLong(key))) throw notFound(); return obj("type", "author", "object", obj("id", Long.parseLong(key)));
                case "sets": if (!data.booksets.containsKey(Long.parseLong(key))) throw notFound(); return obj("type", "set", "object", obj("id", Long.parseLong(key)));
                case "series": if (!data.series.containsKey(Long.parseLong(key))) throw notFound(); return obj("type", "series", "object", obj("id", Long.parseLong(key)));
                default:
                    for (JsonObject g : data.genres.values()) if (str(g, "slug", "").equals(key)) return obj("type", "genre", "object", data.genreShort(g));
                    for (JsonObject n : data.niches.values()) if (str(n, "slug", "").equals(key)) return obj("type", "niche", "object", obj("id", id(n), "name", str(n, "name", ""), "parent_genre", data.nicheShort(n)));
                    throw notFound();
            }
        });

        // Dashboard: a "book_list" of new books, then a "bookset" block per selection of the asked book type, then the
        // recommendations: a "book_list" of /api/reco/, which the app shows as its recommendations block.
        on("GET", "dashboard/", r -> {
            String type = r.query.getOrDefault("dashboard_book_type", "");
            if (!type.equals("text") && !type.equals("audio") && !type.isEmpty()) throw error(400, "dashboard_book_type", "Use text or audio.");
            List<JsonObject> blocks = new ArrayList<>();
            String filter = type.isEmpty() ? "" : "type=" + type + "&";
            blocks.add(obj("id", type.isEmpty() ? 1 : type.equals("text") ? 2 : 3, "cache", 0, "resource_uri", "/api/books/?" + filter + "limit=10",
                    "textColor", null, "background_color", null, "title", type.equals("audio") ? "New audiobooks" : "New books",
                    "type", "book_list", "label", null, "book_count", data.filterBooks(type.isEmpty() ? Map.of() : Map.of("type", type)).size()));
            // The audiobooks' dashboard shows the videos.
            if (type.equals("audio")) for (JsonObject v : data.videos.values()) {
                blocks.add(obj("id", 200 + id(v), "cache", 0, "resource_uri", "/api/videos/" + id(v) + "/", "textColor", null,
                        "background_color", null, "title", str(v, "name", ""), "type", "video", "label", null, "book_count", null));
            }
            for (JsonObject s : data.booksets.values()) {
                if (!type.isEmpty() && !type.equals(str(s, "booktype", "text"))) continue;
                blocks.add(obj("id", 100 + id(s), "cache", 0, "resource_uri", "/api/booksets/" + id(s) + "/?booklimit=10",
                        "textColor", null, "background_color", str(s, "color", null), "title", str(s, "name", ""),
                        "type", "bookset", "label", null, "book_count", data.booksetBookIds(s).size()));
            }
            blocks.add(obj("id", 4, "cache", 0, "resource_uri", "/api/reco/onboarding/?limit=10", "textColor", null,
                    "background_color", null, "title", "Recommended", "type", "book_list", "label", null, "book_count", null));
            return page(r, blocks, 2);   // small pages: the app pages on through meta.next
        });

        on("GET", "videos/(\\d+)/", r -> {
            JsonObject v = data.videos.get(r.id(1));
            if (v == null) throw notFound();
            return obj("id", id(v), "name", str(v, "name", ""), "link", str(v, "link", ""));
        });

        on("GET", "stories/", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : data.stories.values()) {
                list.add(obj("id", id(s), "preview_image", data.url("/files/covers/story" + id(s) + ".png"),
                        "preview_caption", str(s, "preview_caption", ""), "background_color_hex", str(s, "background_color_hex", "000000"),
                        "created_at", str(s, "created_at", ""), "is_seen", r.user != null && r.user.seenStories.contains(id(s))));
            }
            return page(r, list, 20);
        });
        on("GET", "stories/(\\d+)/", r -> {
            JsonObject s = data.stories.get(r.id(1));
            if (s == null) throw notFound();
            List<JsonObject> screens = new ArrayList<>();
            int order = 0;
            for (JsonElement e : s.getAsJsonArray("screens")) {
                JsonObject sc = e.getAsJsonObject();
                screens.add(obj("order", order++, "background_color_hex", str(s, "background_color_hex", "000000"),
                        "content_image", data.url("/files/covers/story" + id(s) + ".png"), "content_title", str(sc, "title", ""),
                        "content_text", str(sc, "text", ""), "cta_button_text", str(sc, "button_text", ""),
                        "cta_button_url", str(sc, "button_url", ""), "duration", sc.get("duration").getAsLong()));
            }
            JsonObject first = screens.get(0);
            JsonObject story = obj("id", id(s), "is_seen", r.user != null && r.user.seenStories.contains(id(s)), "screens", array(screens));
            for (String k : List.of("background_color_hex", "content_image", "content_title", "content_text", "cta_button_text", "cta_button_url", "duration")) story.add(k, first.get(k));
            return story;
        });
        // A magazine article (ArticleFragment): its full text for a free one, else its first paragraph as the preview.
        on("GET", "articles/(\\d+)/", r -> {
            JsonObject a = data.articles.get(r.id(1));
            if (a == null) throw notFound();
            int subscription = a.get("subscription_id").getAsInt();
            return obj("id", id(a), "name", str(a, "name", ""), "magazine_name", str(a, "magazine_name", ""),
                    "cover", data.url("/files/covers/article" + id(a) + ".png"), "content", data.url("/files/articles/" + id(a) + ".html"),
                    "preview", data.url("/files/articles/" + id(a) + "-preview.html"), "tags", array(new ArrayList<>()),
                    "description", str(a, "description", ""), "author_name", str(a, "author_name", ""),
                    "subscription_id", String.valueOf(subscription), "is_available_for_user", subscription == 0);
        });
        on("POST,PATCH,PUT", "stories/(\\d+)/mark_seen/", r -> {
            User me = r.me();
            if (!data.stories.containsKey(r.id(1))) throw notFound();
            me.seenStories.add(r.id(1));
            return NO_CONTENT;
        });
    }

    private void checkNewAccount(String email, String password) {
        if (email == null || email.isBlank()) throw error(400, "email", "This field is required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw error(400, "email", "Enter a valid email address.");
        if (userByEmail(email) != null) throw error(400, "email", "A user with this email already exists.");
        if (password == null || password.length() < 6) throw error(400, "password", "The password must have at least 6 characters.");
    }

    /** Books, authors, genres and niches, series and podcasts, booksets. */
    private void catalogRoutes() {
        on("GET", "books/", r -> page(r, booksFor(r, data.filterBooks(r.query)), 20));
        on("GET", "(?:v1/)?books/(\\d+)/", r -> bookFor(r, bookOr404(r.id(1)), true));
        on("GET", "authors/(\\d+)/", r -> {
            JsonObject a = data.authors.get(r.id(1));
            if (a == null) throw notFound();
            return data.author(a, r.user != null && r.user.followedAuthors.contains(r.id(1)));
        });
        on("POST", "authors/(\\d+)/(subscribe|unsubscribe)/", r -> {
            User me = r.me();
            if (!data.authors.containsKey(r.id(1))) throw notFound();
            if (r.match.group(2).equals("subscribe")) me.followedAuthors.add(r.id(1)); else me.followedAuthors.remove(r.id(1));
            return NO_CONTENT;
        });
        on("GET", "catalog/niches/", r -> page(r, data.niches.values().stream().map(n -> data.genre(n, true)).collect(Collectors.toList()), 50));
        on("GET", "catalog/niches/favorites/", r -> page(r, data.niches.values().stream().map(n -> obj("id", id(n), "name", str(n, "name", ""),
                "slug", str(n, "slug", ""), "picture", data.url("/files/covers/niche" + id(n) + ".png"), "description", str(n, "description", "")))
                .collect(Collectors.toList()), 50));
        on("GET", "catalog/niches/(\\d+)/", r -> {
            JsonObject n = data.niches.get(r.id(1));
            if (n == null) throw notFound();
            return data.genre(n, true);
        });
        on("GET", "catalog/genres/(\\d+)/", r -> {
            JsonObject g = data.genres.get(r.id(1));
            if (g == null) throw notFound();
            return data.genre(g, false);
        });
        on("GET,POST", "userniche/", r -> {
            User me = r.me();
            if (r.method.equals("POST")) {
                if (!r.json().isJsonArray()) throw new Reply(400, obj("detail", "A list is required."));
                List<Long> chosen = new ArrayList<>();
                for (JsonElement e : r.json().getAsJsonArray()) {
                    Long id = idOf(e.isJsonObject() ? e.getAsJsonObject().get("niche") : e);
                    if (id == null || !data.niches.containsKey(id)) throw error(400, "niche", "Unknown niche " + id + ".");
                    chosen.add(id);
                }
                me.favoriteNiches.clear();
                me.favoriteNiches.addAll(chosen);
                throw created(r.json());
            }
            return page(r, me.favoriteNiches.stream().map(id -> obj("niche", id)).collect(Collectors.toList()), 50);
        });

        on("GET", "catalog/series/", r -> {
            boolean podcasts = "1".equals(r.query.get("is_podcast"));
            String subs = r.query.get("subscription_id__in");
            List<JsonObject> list = data.series.values().stream()
                    .filter(s -> (s.has("is_podcast") && s.get("is_podcast").getAsBoolean()) == podcasts)
                    .filter(s -> subs == null || subs.isEmpty() || List.of(subs.split(",")).contains(str(s, "subscription_id", "free")))
                    .map(s -> data.seriesJson(s, r.user != null && r.user.followedSeries.contains(id(s)))).collect(Collectors.toList());
            return page(r, list, 20);
        });
        on("GET", "catalog/(series|podcasts)/(\\d+)/", r -> {
            JsonObject s = data.series.get(r.id(2));
            if (s == null) throw notFound();
            return data.seriesJson(s, r.user != null && r.user.followedSeries.contains(r.id(2)));
        });
        on("POST", "catalog/(?:series|podcasts)/(\\d+)/(subscribe|unsubscribe)/", r -> {
            User me = r.me();
            if (!data.series.containsKey(r.id(1))) throw notFound();
            if (r.match.group(2).equals("subscribe")) me.followedSeries.add(r.id(1)); else me.followedSeries.remove(r.id(1));
            return NO_CONTENT;
        });
        on("GET", "catalog/series/(\\d+)/books/", r -> {
            JsonObject s = data.series.get(r.id(1));
            if (s == null) throw notFound();
            Map<String, String> q = new HashMap<>(r.query);
            q.remove("limit");
            q.remove("offset");
            String type = q.remove("type");
            if (type != null && (type.equals("text") || type.equals("audio"))) q.put("type", type);
            q.put("series__in", String.valueOf(id(s)));
            List<JsonObject> list = data.filterBooks(q);
            list.sort((a, b) -> Integer.compare(order(a), order(b)));
            if ("-order".equals(type)) java.util.Collections.reverse(list);
            return page(r, list.stream().map(b -> obj("id", id(b), "order", order(b), "resource_uri", "/api/v1/books/" + id(b) + "/",
                    "book", bookFor(r, b))).collect(Collectors.toList()), 20);
        });
        on("GET", "catalog/podcasts/(\\d+)/episodes/", r -> {
            List<JsonObject> episodes = episodes(r.id(1));
            if ("-episode_order".equals(r.query.get("o")) || "-created".equals(r.query.get("o"))) java.util.Collections.reverse(episodes);
            return page(r, episodes.stream().map(b -> obj("id", id(b), "order", order(b), "resource_uri", "/api/v1/books/" + id(b) + "/",
                    "book", bookFor(r, b))).collect(Collectors.toList()), 20);
        });
        on("GET", "catalog/podcasts/(\\d+)/playlist/", r -> array(episodes(r.id(1)).stream().map(data::podcastEpisode).collect(Collectors.toList())));
        on("GET", "catalog/podcasts/listened/", r -> {
            User me = r.me();
            List<JsonObject> list = data.series.values().stream().filter(s -> s.has("is_podcast"))
                    .filter(s -> episodes(id(s)).stream().anyMatch(b -> me.audioAutoBookmarks.containsKey(id(b)) || me.userBooks.containsKey(id(b))))
                    .map(s -> data.seriesJson(s, me.followedSeries.contains(id(s)))).collect(Collectors.toList());
            return page(r, list, 20);
        });

        on("GET", "booksets/", r -> {
            String type = r.query.get("booktype");
            Long rubric = r.longq("rubrics");
            Long book = r.longq("book");
            int bookLimit = r.intq("booklimit", 10);
            // authored_by=1: selections made by readers, that is the public shelves (with the book, when given).
            if ("1".equals(r.query.get("authored_by"))) {
                return page(r, shelves.values().stream().filter(s -> s.isPublic && (book == null || s.books.containsKey(book)))
                        .map(s -> authoredBookset(s, bookLimit)).collect(Collectors.toList()), 20);
            }
            List<JsonObject> list = data.booksets.values().stream()
                    .filter(s -> type == null || !(type.equals("text") || type.equals("audio")) || type.equals(str(s, "booktype", "text")))
                    .filter(s -> rubric == null || ids(s, "rubrics").contains(rubric))
                    .filter(s -> book == null || book <= 0 || data.booksetBookIds(s).contains(book))
                    .map(s -> data.bookset(s, bookLimit, r.user != null && r.user.followedBooksets.contains(id(s)))).collect(Collectors.toList());
            // MyBookApi.getBooksetsByType (booktype, limit, offset; no booklimit) reads a plain list, the other callers an envelope.
            if (!r.query.containsKey("booklimit") && !r.query.containsKey("rubrics")) {
                JsonArray objects = page(r, list, 20).getAsJsonArray("objects");
                return objects;
            }
            return page(r, list, 20);
        });
        on("GET", "booksets/(\\d+)/", r -> {
            JsonObject s = data.booksets.get(r.id(1));
            if (s == null) throw notFound();
            return data.bookset(s, r.intq("booklimit", 10), r.user != null && r.user.followedBooksets.contains(r.id(1)));
        });
        on("GET", "booksets/(\\d+)/books/", r -> {
            JsonObject s = data.booksets.get(r.id(1));
            if (s == null) throw notFound();
            List<JsonObject> list = new ArrayList<>();
            int order = 0;
            for (long b : data.booksetBookIds(s)) {
                order++;
                list.add(obj("order", order, "description", "", "book", bookFor(r, data.books.get(b)), "id", id(s) * 1000 + order,
                        "resource_uri", "/api/booksets/" + id(s) + "/books/" + b + "/"));
            }
            return page(r, list, 20);
        });
        on("POST", "booksets/(\\d+)/(subscribe|unsubscribe)/", r -> {
            User me = r.me();
            if (!data.booksets.containsKey(r.id(1))) throw notFound();
            if (r.match.group(2).equals("subscribe")) me.followedBooksets.add(r.id(1)); else me.followedBooksets.remove(r.id(1));
            return NO_CONTENT;
        });

        on("GET", "profile/(\\d+)/followed-authors/", r -> {
            User u = followedOwner(r);
            return page(r, u.followedAuthors.stream().map(data.authors::get).map(a -> obj("id", id(a), "cover_name", StubData.authorName(a),
                    "photo", data.url("/files/covers/author" + id(a) + ".png"), "active_book_count", data.author(a, true).get("active_book_count")))
                    .collect(Collectors.toList()), 20);
        });
        on("GET", "profile/(\\d+)/followed-series/", r -> {
            User u = followedOwner(r);
            String type = r.query.get("type");
            return page(r, u.followedSeries.stream().map(data.series::get)
                    .filter(s -> type == null || type.isEmpty() || type.equals(s.has("is_podcast") ? "podcast" : "series"))
                    .map(s -> data.seriesJson(s, true)).collect(Collectors.toList()), 20);
        });
        on("GET", "profile/(\\d+)/followed-booksets/", r -> {
            User u = followedOwner(r);
            return page(r, u.followedBooksets.stream().map(data.booksets::get).map(s -> data.bookset(s, 10, true)).collect(Collectors.toList()), 20);
        });

        on("GET", "book-recommend/(\\d+)/", r -> {
            JsonObject b = bookOr404(r.id(1));
            List<Long> genres = ids(b, "genres");
            List<JsonObject> similar = data.books.values().stream()
                    .filter(x -> id(x) != id(b) && !x.has("podcast") && str(x, "type", "").equals(str(b, "type", "")))
                    .filter(x -> ids(x, "genres").stream().anyMatch(g -> data.genres.get(g).get("niche").equals(data.genres.get(genres.get(0)).get("niche"))))
                    .collect(Collectors.toList());
            return obj("source", "genre", "books", array(booksFor(r, similar)));
        });
        // Asked with an author id (AuthorViewModel): the other authors with books in the niches of the author's books.
        on("GET", "reco/similar-authors/(\\d+)/", r -> {
            if (!data.authors.containsKey(r.id(1))) throw notFound();
            List<Long> own = List.of(r.id(1));
            Set<Long> niches = data.books.values().stream().filter(x -> ids(x, "authors").contains(r.id(1)))
                    .flatMap(x -> ids(x, "genres").stream()).map(g -> data.genres.get(g).get("niche").getAsLong()).collect(Collectors.toSet());
            return array(data.authors.values().stream().filter(a -> !own.contains(id(a)))
                    .filter(a -> data.books.values().stream().anyMatch(x -> ids(x, "authors").contains(id(a))
                            && ids(x, "genres").stream().anyMatch(g -> niches.contains(data.genres.get(g).get("niche").getAsLong()))))
                    .map(a -> data.author(a, r.user != null && r.user.followedAuthors.contains(id(a)))).collect(Collectors.toList()));
        });
        on("GET,POST", "reco/onboarding/", r -> {
            if (r.method.equals("POST")) {
                User me = r.me();
                JsonElement likes = r.obj().get("likes");
                if (likes == null || !likes.isJsonArray()) throw error(400, "likes", "This field is required.");
                for (JsonElement e : likes.getAsJsonArray()) {
                    if (!data.books.containsKey(e.getAsLong())) throw error(400, "likes", "Unknown book " + e.getAsLong() + ".");
                    me.onboardingLikes.add(e.getAsLong());
                }
                throw created(r.obj());
            }
            return page(r, booksFor(r, recommended(r.user)), 10);
        });
        on("POST", "reco-proxy/", r -> {
            int limit = r.obj().has("limit") ? r.obj().get("limit").getAsInt() : 10;
            List<JsonObject> list = recommended(r.user);
            JsonObject d = r.obj().has("data") && r.obj().get("data").isJsonObject() ? r.obj().getAsJsonObject("data") : new JsonObject();
            if (d.has("book_ids") && d.get("book_ids").isJsonArray()) {
                Set<Long> given = new LinkedHashSet<>();
                d.getAsJsonArray("book_ids").forEach(e -> given.add(e.getAsLong()));
                list.removeIf(b -> given.contains(id(b)));
            }
            return obj("books", array(booksFor(r, list.subList(0, Math.min(limit, list.size())))));
        });
        // Text position (xpath with p[N], part) to audio position and back, by the book's map file.
        on("GET", "mapfiles/(\\d+)/convert_text_to_audio/", r -> {
            StubData.MapFile m = mapFileOr404(r.id(1));
            String part = r.query.get("part");
            String xpath = r.query.get("xpath");
            Matcher n = Pattern.compile("p\\[(\\d+)]").matcher(xpath == null ? "" : xpath);
            if (part == null || !n.find()) throw error(400, "xpath", "xpath with p[N] and part are required.");
            long parNum = Long.parseLong(n.group(1));
            StubData.Par best = null;
            for (StubData.Par p : m.pars) {
                if (!p.part.equals(part) && !p.part.equals(part + ".xhtml") && !p.part.equals(part + ".html")) continue;
                if (best == null || (p.parNum <= parNum && p.parNum > best.parNum) || (best.parNum > parNum && p.parNum < best.parNum)) best = p;
            }
            if (best == null) throw notFound();
            return obj("book_id", m.id, "audiobook_id", m.audiobook, "position", best.begin, "file", best.fileId);
        });
        on("GET", "mapfiles/(\\d+)/convert_audio_to_text/", r -> {
            StubData.MapFile m = mapFileOr404(r.id(1));
            Long position = r.longq("position");
            Long file = r.longq("file");
            if (position == null || file == null) throw error(400, "position", "position and file are required.");
            StubData.Par best = null;
            for (StubData.Par p : m.pars) {
                if (p.fileId != file) continue;
                if (best == null || (p.begin <= position && p.begin > best.begin) || (best.begin > position && p.begin < best.begin)) best = p;
            }
            if (best == null) throw error(400, "file", "Unknown file of this audiobook.");
            return obj("book_id", m.id, "audiobook_id", m.audiobook, "xpath", best.xpath, "part", best.part);
        });
    }

    private JsonObject authoredBookset(Shelf s, int bookLimit) {
        User owner = users.get(s.owner);
        JsonObject o = shelf(s);
        String picture = o.get("image").isJsonNull() ? data.url("/files/covers/niche1.png") : o.get("image").getAsString();
        return obj("id", s.id, "name", s.name, "slug", "shelf-" + s.id, "booktype", "text", "absolute_url", "/shelves/" + s.id + "/",
                "resource_uri", "/api/bookshelf/" + s.id + "/", "active_book_count", s.books.size(), "date", s.created.substring(0, 10),
                "publish_date", s.created.substring(0, 10), "description", s.description == null ? "" : s.description,
                "short_description", s.description == null ? "" : s.description, "picture", picture, "preview", picture,
                "is_recommended", "0", "is_authored", true, "is_followed_by_user", false,
                "books", array(s.books.keySet().stream().limit(Math.max(0, bookLimit)).map(b -> data.book(data.books.get(b), null, null)).collect(Collectors.toList())),
                "rubrics", new JsonArray(),
                "authored_by", obj("id", s.owner, "is_me", false, "avatar", "", "first_name", "", "last_name", "",
                        "display_name", owner == null || owner.email == null ? "Reader " + s.owner : owner.email));
    }

    private StubData.MapFile mapFileOr404(long id) {
        StubData.MapFile m = data.mapFiles.get(id);
        if (m == null) throw notFound();
        return m;
    }

    private User followedOwner(Req r) {
        User u = users.get(r.id(1));
        if (u == null) throw notFound();
        return u;
    }

    private static int order(JsonObject b) {
        return b.has("order") ? b.get("order").getAsInt() : b.has("episode_order") ? b.get("episode_order").getAsInt() : 0;
    }

    private List<JsonObject> episodes(long podcastId) {
        JsonObject s = data.series.get(podcastId);
        if (s == null || !s.has("is_podcast")) throw notFound();
        return data.books.values().stream().filter(b -> b.has("podcast") && b.get("podcast").getAsLong() == podcastId)
                .sorted((a, b) -> Integer.compare(order(a), order(b))).collect(Collectors.toList());
    }

    /** Books the user has not in their list yet, those of the liked books' niches first. */
    private List<JsonObject> recommended(User u) {
        Set<Long> liked = new LinkedHashSet<>();
        if (u != null) {
            for (long id : u.onboardingLikes) ids(data.books.get(id), "genres").forEach(g -> liked.add(data.genres.get(g).get("niche").getAsLong()));
            liked.addAll(u.favoriteNiches);
        }
        List<JsonObject> list = data.books.values().stream().filter(b -> !b.has("podcast"))
                .filter(b -> u == null || !u.userBooks.containsKey(id(b))).collect(Collectors.toList());
        list.sort((a, b) -> Boolean.compare(!inNiches(b, liked), !inNiches(a, liked)) * -1);
        return list;
    }

    private boolean inNiches(JsonObject b, Set<Long> niches) {
        return ids(b, "genres").stream().anyMatch(g -> niches.contains(data.genres.get(g).get("niche").getAsLong()));
    }

    /** search/ and its parts, search/suggest/. */
    private void searchRoutes() {
        on("GET", "search/(books|audiobooks|podcasts|series|authors|genres|niches|booksets|tags|rightholders)/", r -> {
            String q = r.query.get("q");
            if (q == null || q.isBlank()) throw error(400, "q", "This field is required.");
            return page(r, searchPart(r, r.match.group(1), q), 20);
        });
        on("GET", "search/", r -> {
            String q = r.query.get("q");
            if (q == null || q.isBlank()) throw error(400, "q", "This field is required.");
            int limit = r.intq("limit", 5);
            JsonObject o = new JsonObject();
            for (String part : List.of("books", "audiobooks", "podcasts", "series", "authors", "genres", "niches", "booksets", "tags", "rightholders")) {
                List<JsonObject> found = searchPart(r, part, q);
                o.addProperty(part + "_count", found.size());
                o.add(part, array(found.subList(0, Math.min(limit, found.size()))));
            }
            return o;
        });
        on("GET", "search/suggest/", r -> {
            List<JsonObject> list = new ArrayList<>();
            int order = 0;
            for (JsonElement e : data.seed.getAsJsonArray("popular_requests")) {
                order++;
                list.add(obj("id", order, "order", order, "phrase", e.getAsString(), "resource_uri", "/api/search/suggest/" + order + "/",
                        "created_at", "2024-01-01T00:00:00", "updated_at", "2024-01-01T00:00:00"));
            }
            return page(r, list, 10);
        });
    }

    private List<JsonObject> searchPart(Req r, String part, String q) {
        switch (part) {
            case "books":
            case "audiobooks":
                String type = part.equals("books") ? "text" : "audio";
                return booksFor(r, data.books.values().stream().filter(b -> type.equals(str(b, "type", "")) && !b.has("podcast"))
                        .filter(b -> matches(q, str(b, "name", ""), ids(b, "authors").stream().map(a -> StubData.authorName(data.authors.get(a))).collect(Collectors.joining(" "))))
                        .collect(Collectors.toList()));
            case "podcasts":
            case "series":
                boolean podcast = part.equals("podcasts");
                return data.series.values().stream().filter(s -> s.has("is_podcast") == podcast && matches(q, str(s, "name", ""), str(s, "description", "")))
                        .map(s -> data.seriesJson(s, r.user != null && r.user.followedSeries.contains(id(s)))).collect(Collectors.toList());
            case "authors":
                return data.authors.values().stream().filter(a -> matches(q, StubData.authorName(a)))
                        .map(a -> data.author(a, r.user != null && r.user.followedAuthors.contains(id(a)))).collect(Collectors.toList());
            case "genres":
                return data.genres.values().stream().filter(g -> matches(q, str(g, "name", ""))).map(data::genreShort).collect(Collectors.toList());
            case "niches":
                return data.niches.values().stream().filter(n -> matches(q, str(n, "name", ""))).map(n -> data.genre(n, true)).collect(Collectors.toList());
            case "booksets":
                return data.booksets.values().stream().filter(s -> matches(q, str(s, "name", ""), str(s, "description", "")))
                        .map(s -> data.bookset(s, 10, r.user != null && r.user.followedBooksets.contains(id(s)))).collect(Collectors.toList());
            case "tags":
                return data.tags.values().stream().filter(t -> matches(q, str(t, "name", ""))).map(data::tag).collect(Collectors.toList());
            default:
                return data.rightholders.values().stream().filter(h -> matches(q, str(h, "name", ""))).map(data::rightholder).collect(Collectors.toList());
        }
    }

    // ---- my books --------------------------------------------------------------------------------

    private JsonObject userBook(Req r, User u, JsonObject entry) {
        long bookId = entry.get("book_id").getAsLong();
        return obj("id", entry.get("id"), "resource_uri", "/api/bookuserlist/" + entry.get("id").getAsLong() + "/",
                "created_at", entry.get("created_at"), "changed_at", entry.get("changed_at"), "user", "/api/profile/" + u.id + "/",
                "book_info_id", bookId, "book", bookFor(r, data.books.get(bookId)),
                "bookuserstatuses", array(List.of(obj("readinglist", entry.get("readinglist")))), "source", entry.get("source"));
    }

    /** Adds or moves a book in the user's list; true when it was new. */
    private boolean putUserBook(User u, JsonElement book, JsonElement readinglist, JsonElement source) {
        Long bookId = idOf(book);
        if (bookId == null || !data.books.containsKey(bookId)) throw error(400, "book", "Unknown book.");
        int list = readinglist == null || readinglist.isJsonNull() ? 1 : readinglist.getAsInt();
        if (list < 0 || list > 3) throw error(400, "readinglist", "Use 0 to 3.");
        String now = isoNoZ(new Date());
        JsonObject entry = u.userBooks.get(bookId);
        boolean isNew = entry == null;
        if (isNew) {
            entry = obj("id", ids.incrementAndGet(), "book_id", bookId, "created_at", now);
            u.userBooks.put(bookId, entry);
        }
        entry.addProperty("readinglist", list);
        entry.addProperty("changed_at", now);
        entry.add("source", source == null ? JsonNull.INSTANCE : source);
        return isNew;
    }

    private Long userBookIdToBook(User u, long id) {
        if (u.userBooks.containsKey(id)) return id;   // a book id
        for (JsonObject e : u.userBooks.values()) if (e.get("id").getAsLong() == id) return e.get("book_id").getAsLong();
        return null;
    }

    private void libraryRoutes() {
        on("GET", "bookuserlist/", r -> {
            User me = r.me();
            Long list = r.longq("readinglist");
            String type = r.query.get("type");
            boolean expiring = "1".equals(r.query.get("have_time_to_read")) || "1".equals(r.query.get("have_time_to_read_subscription_increased"));
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> entries = new ArrayList<>(me.userBooks.values());
            java.util.Collections.reverse(entries);
            for (JsonObject e : entries) {
                JsonObject b = data.books.get(e.get("book_id").getAsLong());
                if (list != null && list >= 0 && e.get("readinglist").getAsLong() != list) continue;
                if (type != null && !type.isEmpty() && !type.equals(str(b, "type", "")) && !(type.equals("podcast") && b.has("podcast"))) continue;
                if (expiring) continue;   // nothing is given for a limited time here
                out.add(userBook(r, me, e));
            }
            return page(r, out, 20);
        });
        on("POST", "bookuserlist/", r -> {
            User me = r.me();
            boolean isNew = putUserBook(me, r.obj().get("book"), r.obj().get("readinglist"), r.obj().get("source"));
            JsonObject out = userBook(r, me, me.userBooks.get(idOf(r.obj().get("book"))));
            throw new Reply(isNew ? 201 : 200, out);
        });
        on("PATCH", "bookuserlist/", r -> {
            User me = r.me();
            List<String> created = new ArrayList<>();
            List<String> updated = new ArrayList<>();
            List<String> deleted = new ArrayList<>();
            JsonObject body = r.obj();
            if (body.has("objects")) {
                for (JsonElement e : body.getAsJsonArray("objects")) {
                    JsonObject o = e.getAsJsonObject();
                    boolean isNew = putUserBook(me, o.get("book"), o.get("readinglist"), o.get("source"));
                    String uri = "/api/bookuserlist/" + me.userBooks.get(idOf(o.get("book"))).get("id").getAsLong() + "/";
                    (isNew ? created : updated).add(uri);
                }
            }
            if (body.has("deleted_objects")) {
                for (JsonElement e : body.getAsJsonArray("deleted_objects")) {
                    Long id = idOf(e);
                    Long bookId = id == null ? null : e.getAsString().contains("/books/") ? (me.userBooks.containsKey(id) ? id : null) : userBookIdToBook(me, id);
                    if (bookId != null && me.userBooks.remove(bookId) != null) deleted.add(e.getAsString());
                }
            }
            return obj("created", created, "updated", updated, "deleted", deleted, "errors", null);
        });
        on("DELETE", "bookuserlist/(\\d+)/", r -> {
            User me = r.me();
            Long bookId = userBookIdToBook(me, r.id(1));
            if (bookId == null) throw notFound();
            me.userBooks.remove(bookId);
            return NO_CONTENT;
        });
    }

    // ---- shelves ---------------------------------------------------------------------------------

    private JsonObject shelf(Shelf s) {
        Long first = s.books.keySet().stream().findFirst().orElse(null);
        return obj("id", s.id, "resource_uri", "/api/bookshelf/" + s.id + "/", "name", s.name, "created_at", s.created,
                "changed_at", s.changed, "image", first == null ? null : data.url("/files/covers/book" + first + ".png"),
                "description", s.description, "is_public", s.isPublic, "book_count", s.books.size());
    }

    private JsonObject v1Shelf(Shelf s) {
        JsonObject o = shelf(s);
        List<JsonObject> books = new ArrayList<>();
        s.books.forEach((book, link) -> books.add(obj("id", link, "resource_uri", "/api/bookusershelf/" + link + "/",
                "book", "/api/v1/books/" + book + "/", "bookshelf", "/api/bookshelf/" + s.id + "/")));
        o.add("shelves_books", array(books));
        o.addProperty("status", 0);
        return o;
    }

    private List<Shelf> myShelves(User me) {
        List<Shelf> list = shelves.values().stream().filter(s -> s.owner == me.id).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private Shelf shelfOr404(Req r, long id, boolean write) {
        Shelf s = shelves.get(id);
        if (s == null || (s.owner != r.me().id && (write || !s.isPublic))) throw notFound();
        return s;
    }

    private void editShelf(Shelf s, JsonObject body, boolean creating) {
        if (body.has("name") && !body.get("name").isJsonNull()) {
            String name = body.get("name").getAsString().trim();
            if (name.isEmpty()) throw error(400, "name", "This field may not be blank.");
            if (name.length() > 100) throw error(400, "name", "At most 100 characters.");
            s.name = name;
        } else if (creating) {
            throw error(400, "name", "This field is required.");
        }
        if (body.has("description")) s.description = body.get("description").isJsonNull() ? null : body.get("description").getAsString();
        if (body.has("is_public") && !body.get("is_public").isJsonNull()) s.isPublic = body.get("is_public").getAsBoolean();
        s.changed = isoNoZ(new Date());
    }

    private void addToShelf(Shelf s, JsonElement book) {
        Long bookId = idOf(book);
        if (bookId == null || !data.books.containsKey(bookId)) throw error(400, "book", "Unknown book.");
        s.books.putIfAbsent(bookId, ids.incrementAndGet());
        s.changed = isoNoZ(new Date());
    }

    private void shelfRoutes() {
        on("GET", "bookshelf/", r -> {
            User me = r.me();
            Long with = r.longq("book");
            Long without = r.longq("book_ne");
            return page(r, myShelves(me).stream().filter(s -> with == null || s.books.containsKey(with))
                    .filter(s -> without == null || !s.books.containsKey(without)).map(this::shelf).collect(Collectors.toList()), 20);
        });
        on("POST", "bookshelf/", r -> {
            Shelf s = new Shelf(ids.incrementAndGet(), r.me().id);
            editShelf(s, r.obj(), true);
            shelves.put(s.id, s);
            throw created(shelf(s));
        });
        on("GET", "bookshelf/(\\d+)/", r -> shelf(shelfOr404(r, r.id(1), false)));
        on("PATCH,PUT", "bookshelf/(\\d+)/", r -> {
            Shelf s = shelfOr404(r, r.id(1), true);
            editShelf(s, r.obj(), false);
            return shelf(s);
        });
        on("DELETE", "(?:v1/)?bookshelf/(\\d+)/", r -> {
            shelves.remove(shelfOr404(r, r.id(1), true).id);
            return NO_CONTENT;
        });
        on("GET", "bookshelf/(\\d+)/books/", r -> {
            Shelf s = shelfOr404(r, r.id(1), false);
            List<Long> list = new ArrayList<>(s.books.keySet());
            java.util.Collections.reverse(list);
            return page(r, list.stream().map(id -> bookFor(r, data.books.get(id))).collect(Collectors.toList()), 20);
        });
        on("POST", "bookshelf/(\\d+)/bookusershelf/", r -> {
            Shelf s = shelfOr404(r, r.id(1), true);
            addToShelf(s, r.obj().get("book"));
            long bookId = idOf(r.obj().get("book"));
            throw created(obj("id", s.books.get(bookId), "book", "/api/v1/books/" + bookId + "/", "bookshelf", "/api/bookshelf/" + s.id + "/"));
        });
        on("DELETE", "bookshelf/(\\d+)/bookusershelf/", r -> {
            Shelf s = shelfOr404(r, r.id(1), true);
            Long book = r.longq("book");
            if (book == null) throw error(400, "book", "This field is required.");
            if (s.books.remove(book) == null) throw notFound();
            s.changed = isoNoZ(new Date());
            return NO_CONTENT;
        });
        on("GET", "v1/bookshelf/", r -> array(myShelves(r.me()).stream().map(this::v1Shelf).collect(Collectors.toList())));   // a plain list, as getV1Shelves reads it
        // Offline changes: shelves (objects with a name) or shelf books (objects with book and bookshelf), and deleted uris.
        on("PATCH", "bookusershelf/", r -> {
            User me = r.me();
            JsonObject body = r.obj();
            if (body.has("objects")) {
                for (JsonElement e : body.getAsJsonArray("objects")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("bookshelf") && o.has("book")) {
                        Long shelfId = idOf(o.get("bookshelf"));
                        if (shelfId == null) throw error(400, "bookshelf", "Unknown shelf.");
                        addToShelf(shelfOr404(r, shelfId, true), o.get("book"));
                    } else {
                        Long shelfId = idOf(o.get("resource_uri"));
                        Shelf s = shelfId == null ? null : shelves.get(shelfId);
                        if (s == null || s.owner != me.id) {
                            s = new Shelf(ids.incrementAndGet(), me.id);
                            editShelf(s, o, true);
                            shelves.put(s.id, s);
                        } else {
                            editShelf(s, o, false);
                        }
                    }
                }
            }
            if (body.has("deleted_objects")) {
                for (JsonElement e : body.getAsJsonArray("deleted_objects")) {
                    String uri = e.getAsString();
                    Long id = idOf(e);
                    if (id == null) continue;
                    if (uri.contains("bookshelf/")) {
                        Shelf s = shelves.get(id);
                        if (s != null && s.owner == me.id) shelves.remove(id);
                    } else {
                        for (Shelf s : myShelves(me)) s.books.values().removeIf(link -> link.equals(id));
                    }
                }
            }
            return page(r, myShelves(me).stream().map(this::v1Shelf).collect(Collectors.toList()), 100);
        });
    }

    // ---- bookmarks and auto-bookmarks ----------------------------------------------------------

    private JsonObject saveBookmark(User me, JsonObject in) {
        Long bookId = idOf(in.get("book"));
        if (bookId == null || !data.books.containsKey(bookId)) throw error(400, "book", "Unknown book.");
        Long id = in.has("id") && !in.get("id").isJsonNull() && in.get("id").getAsLong() > 0 ? in.get("id").getAsLong() : null;
        JsonObject b = id == null ? null : me.bookmarks.get(id);
        if (b == null) {
            id = ids.incrementAndGet();
            b = obj("id", id, "resource_uri", "/api/bookmarks/" + id + "/",
                    "created_at", in.has("created_at") && !in.get("created_at").isJsonNull() ? in.get("created_at") : isoNoZ(new Date()));
            me.bookmarks.put(id, b);
        }
        b.addProperty("book", "/api/v1/books/" + bookId + "/");
        for (String k : List.of("part", "title", "first_line", "xpath", "offset", "status", "is_preview")) {
            if (in.has(k)) b.add(k, in.get(k));
        }
        if (!b.has("offset")) b.addProperty("offset", 0);
        return b;
    }

    private JsonObject textAutoBookmark(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("server_time_now", System.currentTimeMillis() / 1000);
        return o;
    }

    private JsonObject audioAutoBookmark(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("server_time_now", isoZ(new Date()));
        return o;
    }

    private void bookmarkRoutes() {
        on("GET", "bookmarks/", r -> {
            User me = r.me();
            Long book = r.longq("book");
            List<JsonObject> list = me.bookmarks.values().stream().filter(b -> book == null || book <= 0 || book.equals(idOf(b.get("book"))))
                    .collect(Collectors.toList());
            String o = r.query.getOrDefault("o", "");
            if (o.contains("created")) list.sort((a, b) -> str(a, "created_at", "").compareTo(str(b, "created_at", "")));
            if (o.startsWith("-")) java.util.Collections.reverse(list);
            return page(r, list, 20);
        });
        on("POST", "bookmarks/", r -> created(saveBookmark(r.me(), r.obj())));
        on("PATCH", "bookmarks/", r -> {
            User me = r.me();
            JsonObject body = r.obj();
            List<JsonObject> saved = new ArrayList<>();
            if (body.has("objects")) for (JsonElement e : body.getAsJsonArray("objects")) saved.add(saveBookmark(me, e.getAsJsonObject()));
            List<String> deleted = new ArrayList<>();
            if (body.has("deleted_objects")) {
                for (JsonElement e : body.getAsJsonArray("deleted_objects")) {
                    Long id = idOf(e);
                    if (id != null && me.bookmarks.remove(id) != null) deleted.add(e.getAsString());
                }
            }
            return obj("objects", array(saved), "deleted_objects", deleted);
        });
        on("DELETE", "bookmarks/(\\d+)/", r -> {
            if (r.me().bookmarks.remove(r.id(1)) == null) throw notFound();
            return NO_CONTENT;
        });

        on("GET", "auto-bookmarks/(\\d+)/", r -> {
            JsonObject b = r.me().textAutoBookmarks.get(r.id(1));
            if (b == null) throw notFound();
            return textAutoBookmark(b);
        });
        on("POST", "auto-bookmarks/", r -> {
            User me = r.me();
            JsonObject in = r.obj();
            Long bookId = idOf(in.get("book"));
            if (bookId == null || !data.books.containsKey(bookId)) throw error(400, "book", "Unknown book.");
            if (!in.has("xpath") || !in.has("part") || !in.has("time")) throw error(400, "xpath", "xpath, part and time are required.");
            JsonObject old = me.textAutoBookmarks.get(bookId);
            // A bookmark made earlier than the stored one does not replace it.
            if (old == null || in.get("time").getAsLong() >= old.get("time").getAsLong()) {
                long version = old == null ? 1 : old.get("version").getAsLong() + 1;
                JsonObject b = obj("part", in.get("part"), "time", in.get("time"), "offset", in.has("offset") ? in.get("offset") : 0,
                        "xpath", in.get("xpath"), "server_time", System.currentTimeMillis() / 1000,
                        "resource_uri", "/api/auto-bookmarks/" + bookId + "/", "book", bookId,
                        "is_preview", in.has("is_preview") ? in.get("is_preview") : false, "version", version, "device_name", in.get("device_name"));
                me.textAutoBookmarks.put(bookId, b);
                throw created(textAutoBookmark(b));
            }
            return textAutoBookmark(old);
        });
        on("DELETE", "auto-bookmarks/(\\d+)/", r -> {
            if (r.me().textAutoBookmarks.remove(r.id(1)) == null) throw notFound();
            return NO_CONTENT;
        });
        on("GET", "audio-auto-bookmarks/(\\d+)/", r -> {
            JsonObject b = r.me().audioAutoBookmarks.get(r.id(1));
            if (b == null) throw notFound();
            return audioAutoBookmark(b);
        });
        on("POST", "audio-auto-bookmarks/", r -> {
            User me = r.me();
            JsonObject in = r.obj();
            Long bookId = idOf(in.get("book"));
            JsonObject book = bookId == null ? null : data.books.get(bookId);
            if (book == null || !"audio".equals(str(book, "type", ""))) throw error(400, "book", "Unknown audiobook.");
            Long file = idOf(in.get("file"));
            if (file == null || data.audioFiles(book).stream().noneMatch(f -> f.get("id").getAsLong() == file)) throw error(400, "file", "Unknown file of this book.");
            if (!in.has("position") || !in.has("bookmarked_at")) throw error(400, "position", "position and bookmarked_at are required.");
            JsonObject old = me.audioAutoBookmarks.get(bookId);
            Date at = parseIsoZ(in.get("bookmarked_at").getAsString());
            if (old == null || !at.before(parseIsoZ(old.get("bookmarked_at").getAsString()))) {
                long version = old == null ? 1 : old.get("version").getAsLong() + 1;
                JsonObject b = obj("position", in.get("position"), "file", file, "bookmarked_at", isoZ(at), "server_bookmarked_at", isoZ(new Date()),
                        "resource_uri", "/api/audio-auto-bookmarks/" + bookId + "/", "book", bookId, "version", version, "device_name", in.get("device_name"));
                me.audioAutoBookmarks.put(bookId, b);
                throw created(audioAutoBookmark(b));
            }
            return audioAutoBookmark(old);
        });
    }

    // ---- reviews, ratings, citations ----------------------------------------------------------

    private JsonObject review(Req r, JsonObject stored) {
        User author = users.get(stored.get("user_id").getAsLong());
        long bookId = stored.get("book_id").getAsLong();
        boolean mine = r.user != null && author != null && r.user.id == author.id;
        return obj("id", stored.get("id"), "resource_uri", "/api/book-reviews/" + stored.get("id").getAsLong() + "/",
                "comment", "1".equals(r.query.get("html")) ? "<p>" + str(stored, "comment", "") + "</p>" : str(stored, "comment", ""),
                "book_rating", stored.get("book_rating"), "submit_date", stored.get("submit_date"), "rating_votes", 0,
                "my_review", mine, "livelib_url", null, "user", author == null ? null : reviewUser(author, r.user),
                "book", bookFor(r, data.books.get(bookId)));
    }

    private JsonObject reviewOf(User u, long bookId) {
        return reviews.values().stream().filter(x -> x.get("user_id").getAsLong() == u.id && x.get("book_id").getAsLong() == bookId)
                .findFirst().orElse(null);
    }

    private void editReview(JsonObject stored, JsonObject body) {
        String comment = body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : null;
        if (comment == null || comment.isBlank()) throw error(400, "comment", "This field may not be blank.");
        int rating;
        try {
            rating = (int) Double.parseDouble(body.get("book_rating").getAsString());
        } catch (RuntimeException e) {
            throw error(400, "book_rating", "A number from 1 to 5 is required.");
        }
        if (rating < 1 || rating > 5) throw error(400, "book_rating", "A number from 1 to 5 is required.");
        stored.addProperty("comment", comment);
        stored.addProperty("book_rating", rating);
        stored.addProperty("submit_date", isoNoZ(new Date()));
    }

    private void socialRoutes() {
        on("GET", "book-reviews/", r -> {
            Long book = r.longq("book");
            Long user = r.longq("user");
            // A rating given without a text is a review with a blank comment: listed only for its user.
            List<JsonObject> list = reviews.values().stream()
                    .filter(x -> book == null || x.get("book_id").getAsLong() == book)
                    .filter(x -> user == null ? !str(x, "comment", "").isBlank() : x.get("user_id").getAsLong() == user)
                    .map(x -> review(r, x)).collect(Collectors.toList());
            java.util.Collections.reverse(list);
            return page(r, list, 20);
        });
        on("POST", "book-reviews/", r -> {
            User me = r.me();
            Long bookId = idOf(r.obj().get("book"));
            if (bookId == null || !data.books.containsKey(bookId)) throw error(400, "book", "Unknown book.");
            JsonObject stored = reviewOf(me, bookId);
            if (stored != null && !str(stored, "comment", "").isBlank()) throw error(400, "book", "You have already reviewed this book.");
            if (stored == null) stored = obj("id", ids.incrementAndGet(), "user_id", me.id, "book_id", bookId);
            editReview(stored, r.obj());
            reviews.put(stored.get("id").getAsLong(), stored);
            me.ratings.put(bookId, stored.get("book_rating").getAsInt());
            throw created(review(r, stored));
        });
        on("PUT,PATCH", "book-reviews/(\\d+)/", r -> {
            User me = r.me();
            JsonObject stored = reviews.get(r.id(1));
            if (stored == null) throw notFound();
            if (stored.get("user_id").getAsLong() != me.id) throw new Reply(403, obj("detail", "Only the author can change a review."));
            editReview(stored, r.obj());
            me.ratings.put(stored.get("book_id").getAsLong(), stored.get("book_rating").getAsInt());
            return review(r, stored);
        });
        on("DELETE", "book-reviews/(\\d+)/", r -> {
            User me = r.me();
            JsonObject stored = reviews.get(r.id(1));
            if (stored == null) throw notFound();
            if (stored.get("user_id").getAsLong() != me.id) throw new Reply(403, obj("detail", "Only the author can delete a review."));
            reviews.remove(r.id(1));
            return NO_CONTENT;
        });
        on("POST", "books/(\\d+)/rate/", r -> {
            User me = r.me();
            bookOr404(r.id(1));
            JsonElement v = r.obj().get("book_rating");
            int rating = v == null || v.isJsonNull() ? 0 : v.getAsInt();
            if (rating < 1 || rating > 5) throw error(400, "book_rating", "A number from 1 to 5 is required.");
            me.ratings.put(r.id(1), rating);
            JsonObject stored = reviewOf(me, r.id(1));
            if (stored == null) {
                stored = obj("id", ids.incrementAndGet(), "user_id", me.id, "book_id", r.id(1), "comment", "");
                reviews.put(stored.get("id").getAsLong(), stored);
            }
            stored.addProperty("book_rating", rating);
            stored.addProperty("submit_date", isoNoZ(new Date()));
            return NO_CONTENT;
        });
        on("POST", "books/(\\d+)/unrate/", r -> {   // takes the rating and the review away
            User me = r.me();
            bookOr404(r.id(1));
            if (me.ratings.remove(r.id(1)) == null) throw notFound();
            JsonObject stored = reviewOf(me, r.id(1));
            if (stored != null) reviews.remove(stored.get("id").getAsLong());
            return NO_CONTENT;
        });

        // Citations: what CitationApi (user-citations/) stores is what citations/ lists.
        on("GET", "user-citations/", r -> {
            User me = r.me();
            Long book = r.longq("book");
            List<JsonObject> list = me.citations.values().stream().filter(c -> book == null || book.equals(citationBook(c))).collect(Collectors.toList());
            return page(r, list, 20);
        });
        // The book card's quotes (Citation): everyone's quotes of the book, the quote's fields at the top.
        on("GET", "citations/", r -> {
            Long book = r.longq("book");
            List<JsonObject> list = new ArrayList<>();
            for (User u : users.values()) {
                for (JsonObject c : u.citations.values()) {
                    if (book != null && !book.equals(citationBook(c)) || !c.has("citation") || !c.get("citation").isJsonObject()) continue;
                    JsonObject o = c.getAsJsonObject("citation").deepCopy();
                    o.add("id", c.get("id"));
                    o.add("created_at", c.get("created_at"));
                    o.addProperty("book", "/api/v1/books/" + citationBook(c) + "/");
                    o.addProperty("resource_uri", "/api/citations/" + c.get("id").getAsLong() + "/");
                    o.addProperty("my_citation", r.user == u);
                    list.add(o);
                }
            }
            return page(r, list, 20);
        });
        on("POST", "user-citations/", r -> {
            if (r.obj().has("objects") || r.obj().has("deleted_objects")) return updateCitations(r);
            throw created(saveCitation(r.me(), r.obj(), null));
        });
        on("PUT,PATCH", "user-citations/(\\d+)/", r -> {
            User me = r.me();
            if (!me.citations.containsKey(r.id(1))) throw notFound();
            return saveCitation(me, r.obj(), r.id(1));
        });
        // Bulk change (CitationApi.updateCitation): {"objects": [annotations], "deleted_objects": [ids]}
        // -> {"created", "updated", "deleted", "errors", "unidentified_errors"}.
        on("PUT,PATCH", "user-citations/", this::updateCitations);
        on("DELETE", "(?:user-citations|citations)/(\\d+)/", r -> {
            if (r.me().citations.remove(r.id(1)) == null) throw notFound();
            return NO_CONTENT;
        });
    }

    private JsonObject updateCitations(Req r) {
        User me = r.me();
        JsonObject body = r.obj();
        List<JsonObject> created = new ArrayList<>();
        List<JsonObject> updated = new ArrayList<>();
        JsonObject errors = new JsonObject();
        if (body.has("objects")) {
            int index = 0;
            for (JsonElement e : body.getAsJsonArray("objects")) {
                JsonObject o = e.getAsJsonObject();
                Long id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsLong() : null;
                boolean known = id != null && me.citations.containsKey(id);
                try {
                    (known ? updated : created).add(saveCitation(me, o, known ? id : null));
                } catch (Reply bad) {
                    errors.add(String.valueOf(index), bad.body.getAsJsonObject().get("book"));
                }
                index++;
            }
        }
        List<Long> deleted = new ArrayList<>();
        if (body.has("deleted_objects")) {
            for (JsonElement e : body.getAsJsonArray("deleted_objects")) {
                Long id = idOf(e);
                if (id != null && me.citations.remove(id) != null) deleted.add(id);
            }
        }
        return obj("created", array(created), "updated", array(updated), "deleted", deleted, "errors", errors,
                "unidentified_errors", new JsonObject());
    }

    private static Long citationBook(JsonObject c) {
        if (c.has("book")) return idOf(c.get("book"));
        if (c.has("citation") && c.get("citation").isJsonObject()) return idOf(c.getAsJsonObject("citation").get("book"));
        return null;
    }

    private JsonObject saveCitation(User me, JsonObject in, Long id) {
        Long book = citationBook(in);
        if (book == null || !data.books.containsKey(book)) throw error(400, "book", "Unknown book.");
        JsonObject c = in.deepCopy();
        if (id == null) {
            id = ids.incrementAndGet();
            c.addProperty("created_at", isoNoZ(new Date()));
        } else {
            c.add("created_at", me.citations.get(id).get("created_at"));
        }
        c.add("createdAt", c.get("created_at"));   // Annotation names it so
        c.addProperty("id", id);
        c.addProperty("resource_uri", "/api/user-citations/" + id + "/");
        me.citations.put(id, c);
        return c;
    }

    // ---- statistics ------------------------------------------------------------------------------

    private JsonObject bookCount(User u, String type) {
        int[] counts = new int[4];
        for (JsonObject e : u.userBooks.values()) {
            if (!type.equals(str(data.books.get(e.get("book_id").getAsLong()), "type", ""))) continue;
            int list = e.get("readinglist").getAsInt();
            if (list >= 1 && list <= 3) counts[list]++;
        }
        return obj("wishlist", counts[1], "reading", counts[2], "read", counts[3], "have_time_to_read", 0,
                "have_time_to_read_subscription_increased", 0);
    }

    /** Reading time of page turns (ReadStatisticsServerModel, time in seconds): gaps under 10 minutes count, a longer one starts a session. */
    private static long[] readingTime(List<JsonObject> records) {
        List<Long> times = records.stream().map(x -> x.get("time").getAsLong()).sorted().collect(Collectors.toList());
        long seconds = 0;
        long sessions = times.isEmpty() ? 0 : 1;
        for (int i = 1; i < times.size(); i++) {
            long gap = times.get(i) - times.get(i - 1);
            if (gap < 600) seconds += gap; else sessions++;
        }
        return new long[]{seconds, sessions};
    }

    private JsonObject readingStatistic(long id, Long book, List<JsonObject> records) {
        long[] t = readingTime(records);
        long bytes = records.stream().mapToLong(x -> x.has("chars_page") ? x.get("chars_page").getAsLong() : 0).sum();
        return obj("id", id, "time", t[0], "bytes_total", bytes, "sessions", t[1], "book", book == null ? -1 : book);
    }

    private void statisticRoutes() {
        on("POST", "statistics/", r -> {
            User me = r.me();
            JsonElement items = r.obj().get("objects");
            if (items == null || !items.isJsonArray()) throw error(400, "objects", "This field is required.");
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                Long book = idOf(s.get("book"));
                if (book == null || !data.books.containsKey(book)) throw error(400, "book", "Unknown book.");
                if (!s.has("time")) throw error(400, "time", "This field is required.");
            }
            items.getAsJsonArray().forEach(e -> me.readStatistics.add(e.getAsJsonObject()));
            throw created(obj("count", items.getAsJsonArray().size()));
        });
        on("POST", "audio-statistics/", r -> {
            User me = r.me();
            JsonElement items = r.obj().get("objects");
            if (items == null || !items.isJsonArray()) throw error(400, "objects", "This field is required.");
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (!data.books.containsKey(s.has("book_id") ? s.get("book_id").getAsLong() : -1)) throw error(400, "book_id", "Unknown book.");
                // The same uuid sent again (a retry) is counted once.
                if (me.audioStatistics.stream().noneMatch(x -> x.get("uuid").equals(s.get("uuid")))) me.audioStatistics.add(s);
            }
            throw created(obj("count", items.getAsJsonArray().size()));
        });
        on("GET", "stat/bookuserlist/bystatus/", r -> obj("text", bookCount(r.me(), "text"), "audio", bookCount(r.me(), "audio")));
        on("GET", "stat/byuser/", r -> {
            User me = r.me();
            return page(r, List.of(readingStatistic(me.id, null, me.readStatistics)), 20);
        });
        on("GET", "stat/bybook/", r -> {
            User me = r.me();
            Long only = r.longq("book");
            Map<Long, List<JsonObject>> byBook = new LinkedHashMap<>();
            for (JsonObject x : me.readStatistics) byBook.computeIfAbsent(idOf(x.get("book")), k -> new ArrayList<>()).add(x);
            List<JsonObject> list = new ArrayList<>();
            byBook.forEach((book, records) -> {
                if (only == null || only.equals(book)) list.add(readingStatistic(book, book, records));
            });
            return page(r, list, 20);
        });
        // Reading time per day, week (from Monday) or month, of text page turns and audio listening seconds.
        on("GET", "stat/read/(bydays|byweeks|bymonths)/", r -> {
            User me = r.me();
            String kind = r.match.group(1);
            Map<String, List<JsonObject>> turns = new java.util.TreeMap<>();
            Map<String, Long> listened = new java.util.TreeMap<>();
            for (JsonObject x : me.readStatistics) turns.computeIfAbsent(period(kind, new Date(x.get("time").getAsLong() * 1000)), k -> new ArrayList<>()).add(x);
            for (JsonObject x : me.audioStatistics) listened.merge(period(kind, parseIsoZ(str(x, "date", ""))), x.get("seconds").getAsLong(), Long::sum);
            Set<String> periods = new java.util.TreeSet<>(turns.keySet());
            periods.addAll(listened.keySet());
            return array(periods.stream().map(p -> obj("date", p + "T00:00:00",
                    "duration", readingTime(turns.getOrDefault(p, List.of()))[0] + listened.getOrDefault(p, 0L))).collect(Collectors.toList()));
        });
    }

    private static String period(String kind, Date date) {
        java.time.LocalDate d = date.toInstant().atZone(java.time.ZoneOffset.UTC).toLocalDate();
        if (kind.equals("byweeks")) d = d.minusDays(d.getDayOfWeek().getValue() - 1);
        if (kind.equals("bymonths")) d = d.withDayOfMonth(1);
        return d.toString();
    }

    // ---- wallets, payments, credits, gifts: all unpaid or declined -----------------------------

    private JsonObject paymentStatus(JsonObject p) {
        return obj("uuid", p.get("uuid"), "status", "declined", "amount", "0.00", "auto_rebill", false, "created", p.get("created"),
                "currency", "RUB", "is_trial_payment", false, "is_upgrade", false, "phone", "", "pro_payed_from", null, "pro_payed_till", null,
                "standard_payed_from", null, "standard_payed_till", null, "audio_payed_from", null, "audio_payed_till", null,
                "subscription_months", p.has("sub_months") ? p.get("sub_months") : 0, "subscription_type", p.get("sub_type"),
                "failure_messages", List.of("Payments are not accepted by this server."), "wallet", null);
    }

    private void paymentRoutes() {
        on("GET", "wallets/", r -> page(r, List.of(), 20));
        on("POST", "wallets/(\\d+)/deactivate/", r -> {
            r.me();
            throw notFound();
        });
        on("GET", "credits/", r -> {
            r.me();
            return page(r, List.of(), 20);
        });
        // A rent paid with credits (the welcome credits of the seed): checked, then declined like any payment.
        on("POST", "credits/", r -> {
            r.me();
            JsonElement wanted = r.obj().has("data_rent") ? r.obj().getAsJsonObject("data_rent").get("rent_product_id") : null;
            JsonObject rent = null;
            for (JsonObject b : data.books.values()) {
                if (b.has("rent_product") && b.getAsJsonObject("rent_product").get("id").equals(wanted)) rent = b.getAsJsonObject("rent_product");
            }
            if (rent == null) throw error(400, "data_rent", "Unknown rent product.");
            if (data.seed.get("new_account_credits").getAsInt() < rent.get("credit_price").getAsInt()) throw error(400, "credits", "Not enough credits.");
            throw new Reply(400, obj("detail", "Payments are not accepted by this server."));
        });
        // A payment is recorded and declined at once: nothing is charged, no subscription is given.
        on("POST", "payments/", r -> {
            User me = r.me();
            JsonObject body = r.obj();
            if (!body.has("provider")) throw error(400, "provider", "This field is required.");
            // A store receipt (PaymentApi.payRent) is not verified here.
            if (body.has("receipt")) throw new Reply(400, obj("detail", "Receipt not verified."));
            // A rent: of a book the seed sells for rent (its rent_product), paid like a subscription.
            JsonElement rent = null;
            if (body.has("data_rent")) {
                JsonElement wanted = body.getAsJsonObject("data_rent").get("rent_product_id");
                for (JsonObject b : data.books.values()) {
                    if (b.has("rent_product") && b.getAsJsonObject("rent_product").get("id").equals(wanted)) rent = b.get("rent_product");
                }
                if (rent == null) throw error(400, "data_rent", "Unknown rent product.");
            } else if (!body.has("data")) throw error(400, "data", "This field is required.");
            String uuid = UUID.randomUUID().toString();
            JsonObject d = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data")
                    : body.has("data_rent") ? body.getAsJsonObject("data_rent") : new JsonObject();
            String subType = d.has("sub_type") && !d.get("sub_type").isJsonNull() ? d.get("sub_type").getAsString() : "standard";
            JsonObject p = obj("uuid", uuid, "created", isoNoZ(new Date()), "sub_type", rent != null ? null : subType.equals("pro") || subType.equals("audio") ? subType : "standard",
                    "sub_months", d.has("sub_months") ? d.get("sub_months") : 0,
                    "method", d.has("payment_method") ? d.get("payment_method") : JsonNull.INSTANCE, "rent_product", rent);
            me.payments.put(uuid, p);
            // The payment goes on at its payment page (the bank's or the operator's), which declines it.
            throw created(obj("uuid", uuid, "redirect_url", baseUrl() + "api/payments/" + uuid + "/page/"));
        });
        on("GET", "payments/", r -> {
            User me = r.me();
            return page(r, me.payments.values().stream().map(p -> {
                JsonObject o = paymentStatus(p);
                o.addProperty("amount_converted", "0.00");
                o.add("method", obj("name", p.get("method"), "slug", p.get("method")));
                o.addProperty("subscription_days", 0);
                o.addProperty("is_trial", false);
                o.addProperty("is_intro_offer", false);
                o.add("gift", JsonNull.INSTANCE);
                o.add("receipt_ofd_link", JsonNull.INSTANCE);
                o.add("rent_product", p.get("rent_product"));
                return o;
            }).collect(Collectors.toList()), 20);
        });
        on("GET", "payments/([\\w-]+)/", r -> {
            JsonObject p = r.me().payments.get(r.match.group(1));
            if (p == null) throw notFound();
            return paymentStatus(p);
        });
        // The payment page (opened by the app's web view or HTTP client, not signed in): the payment is
        // declined and the page ends where the real gateways end a declined payment: the card's and
        // PayPal's at the app's fail address with the reason, MTS's and Megafon's at their error result.
        on("GET", "payments/([\\w-]+)/page/", r -> {
            JsonObject p = null;
            for (User u : users.values()) if (p == null) p = u.payments.get(r.match.group(1));
            if (p == null) throw notFound();
            if (!r.query.isEmpty()) return obj("detail", "Payment declined.");
            String method = p.get("method").isJsonNull() ? "card" : p.get("method").getAsString();
            Reply declined = new Reply(303, obj("detail", "Payment declined."));
            declined.location = method.equals("mts") ? baseUrl() + "api/payments/" + r.match.group(1) + "/page/?ErrorCode=1"
                    : method.equals("megafon") ? baseUrl() + "api/payments/" + r.match.group(1) + "/page/?status=megafon_error"
                    : "mybook://payment/fail?comment=" + encode("Payment declined: payments are not accepted by this server.");
            throw declined;
        });
        on("POST", "payments/([\\w-]+)/process_redirect_url/", r -> {
            if (!r.me().payments.containsKey(r.match.group(1))) throw notFound();
            throw new Reply(400, obj("detail", "Payment declined."));
        });
        on("POST", "android/payment/start/", r -> {
            r.me();
            String product = r.string("product_id");
            if (product == null) throw error(400, "product_id", "This field is required.");
            throw new Reply(400, obj("detail", "Payments are not accepted by this server."));
        });
        on("POST", "android/payment/verify/", r -> {
            r.me();
            throw new Reply(400, obj("detail", "Purchase not verified."));
        });
        on("POST", "gift-activate/", r -> {
            r.me();
            String code = r.string("code");
            if (code == null || code.isBlank()) throw error(400, "code", "This field is required.");
            throw error(400, "code", "Gift code not found.");
        });
    }
}
