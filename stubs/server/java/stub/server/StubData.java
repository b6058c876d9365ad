/*
 * Part of the stand-in for the app's server (MyBook API, not reachable here): the catalog read from
 * the seed file (stubs/server/data/seed.json) and turned into the JSON shapes the app's models read
 * (snake_case names, as the app's Gson maps them), plus the files made from it (StubFiles).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class StubData {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject seed;
    final Map<Long, JsonObject> authors = new LinkedHashMap<>();
    final Map<Long, JsonObject> niches = new LinkedHashMap<>();
    final Map<Long, JsonObject> genres = new LinkedHashMap<>();
    final Map<Long, JsonObject> tags = new LinkedHashMap<>();
    final Map<Long, JsonObject> series = new LinkedHashMap<>();
    final Map<Long, JsonObject> books = new LinkedHashMap<>();
    final Map<Long, JsonObject> booksets = new LinkedHashMap<>();
    final Map<Long, JsonObject> stories = new LinkedHashMap<>();
    final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    final Map<Long, JsonObject> articles = new LinkedHashMap<>();
    final Map<Long, JsonObject> actors = new LinkedHashMap<>();
    final Map<Long, JsonObject> rightholders = new LinkedHashMap<>();
    final Map<Long, JsonObject> translators = new LinkedHashMap<>();
    /** Served files: path under /files/ to bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** "http://127.0.0.1:PORT" (no slash at the end), set once the port is known. */
    String origin = "";

    StubData(Path dataDir) throws IOException {
        seed = JsonParser.parseString(Files.readString(dataDir.resolve("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        index("authors", authors);
        index("niches", niches);
        index("genres", genres);
        index("tags", tags);
        index("series", series);
        index("books", books);
        index("booksets", booksets);
        index("stories", stories);
        index("videos", videos);
        index("articles", articles);
        index("actors", actors);
        index("rightholders", rightholders);
        index("translators", translators);
        makeFiles();
    }

    /** The data folder: system property stub.server.data, else stubs/server/data from the working dir or a parent. */
    static Path findDataDir() {
        String prop = System.getProperty("stub.server.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            for (String rel : new String[]{"stubs/server/data", "data"}) {
                Path c = p.resolve(rel);
                if (Files.isRegularFile(c.resolve("seed.json"))) return c;
            }
        }
        throw new IllegalStateException("seed.json not found: set -Dstub.server.data=.../stubs/server/data");
    }

    private void index(String key, Map<Long, JsonObject> into) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
    }

    private void makeFiles() {
        for (JsonObject b : books.values()) {
            long id = id(b);
            files.put("covers/book" + id + ".png", StubFiles.png(str(b, "cover_color", "#888888"), 60, 90));
            if ("text".equals(str(b, "type", ""))) {
                List<List<String>> chapters = new ArrayList<>();
                for (JsonElement ch : b.getAsJsonArray("chapters")) {
                    List<String> paragraphs = new ArrayList<>();
                    for (JsonElement p : ch.getAsJsonArray()) paragraphs.add(p.getAsString());
                    chapters.add(paragraphs);
                }
                String author = authorName(authors.get(b.getAsJsonArray("authors").get(0).getAsLong()));
                byte[] epub = StubFiles.epub(id, str(b, "name", ""), author, str(b, "lang", "en"), chapters);
                files.put("books/" + id + ".epub", epub);
                files.put("books/" + id + "-preview.epub", StubFiles.epub(id, str(b, "name", ""), author,
                        str(b, "lang", "en"), chapters.subList(0, 1)));
            } else {
                int n = b.has("files") ? b.get("files").getAsInt() : 1;
                int seconds = b.has("seconds_per_file") ? b.get("seconds_per_file").getAsInt() : 2;
                for (int i = 1; i <= n; i++) files.put("audio/" + (id * 100 + i) + "/" + id + "-" + i + ".wav", StubFiles.wav(seconds, 220 * i + (int) (id % 7) * 20));
            }
        }
        makeMapFiles();
        for (JsonObject a : authors.values()) files.put("covers/author" + id(a) + ".png", StubFiles.png("#9e9e9e", 40, 40));
        for (JsonObject s : series.values()) files.put("covers/series" + id(s) + ".png", StubFiles.png(s.has("is_podcast") ? "#3fb37f" : "#607d8b", 60, 60));
        for (JsonObject s : booksets.values()) files.put("covers/bookset" + id(s) + ".png", StubFiles.png(str(s, "color", "#795548"), 120, 60));
        for (JsonObject n : niches.values()) files.put("covers/niche" + id(n) + ".png", StubFiles.png(str(n, "color", "#795548"), 60, 60));
        for (JsonObject s : stories.values()) files.put("covers/story" + id(s) + ".png", StubFiles.png("#" + str(s, "background_color_hex", "795548"), 60, 100));
        for (JsonObject a : articles.values()) {
            List<String> pars = new ArrayList<>();
            for (JsonElement p : a.getAsJsonArray("paragraphs")) pars.add("<p>" + p.getAsString() + "</p>");
            String head = "<html><body><h1>" + str(a, "name", "") + "</h1>";
            files.put("articles/" + id(a) + ".html", (head + String.join("", pars) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            files.put("articles/" + id(a) + "-preview.html", (head + pars.get(0) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            files.put("covers/article" + id(a) + ".png", StubFiles.png("#607d8b", 120, 60));
        }
    }

    /** One paragraph of a text book aligned to a stretch of an audio file of its connected audiobook. */
    static final class Par {
        final String part;
        final long parNum;
        final String xpath;
        final long fileId;
        final String fileUrl;
        final int begin;
        final int end;

        Par(String part, long parNum, long fileId, String fileUrl, int begin, int end) {
            this.part = part;
            this.parNum = parNum;
            this.xpath = "div[1]/p[" + parNum + "]/text()[1]";
            this.fileId = fileId;
            this.fileUrl = fileUrl;
            this.begin = begin;
            this.end = end;
        }
    }

    /** A map file (text-audio alignment); one per text book with a connected audiobook, with the text book's id. */
    static final class MapFile {
        final long id;
        final long audiobook;
        final List<Par> pars;

        MapFile(long id, long audiobook, List<Par> pars) {
            this.id = id;
            this.audiobook = audiobook;
            this.pars = pars;
        }
    }

    final Map<Long, MapFile> mapFiles = new LinkedHashMap<>();

    private void makeMapFiles() {
        for (JsonObject text : books.values()) {
            if (!"text".equals(str(text, "type", "")) || !text.has("connected_book")) continue;
            JsonObject audio = books.get(text.get("connected_book").getAsLong());
            List<JsonObject> audioFiles = audioFiles(audio);
            List<Par> pars = new ArrayList<>();
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<smil><body>");
            JsonArray chapters = text.getAsJsonArray("chapters");
            for (int c = 0; c < chapters.size(); c++) {
                JsonObject file = audioFiles.get(Math.min(c, audioFiles.size() - 1));
                int n = chapters.get(c).getAsJsonArray().size();
                int step = Math.max(1, file.get("seconds").getAsInt() / n);
                String part = "part" + (c + 1) + ".xhtml";
                xml.append("<seq id=\"s").append(c + 1).append("\">");
                for (int p = 0; p < n; p++) {
                    Par par = new Par(part, p + 1, file.get("id").getAsLong(), file.get("url").getAsString(), p * step, (p + 1) * step);
                    pars.add(par);
                    xml.append("<par id=\"p").append(c + 1).append('_').append(p + 1).append("\"><text xpath=\"").append(par.xpath)
                            .append("\" src=\"").append(part).append("\" part=\"").append(part).append("\" parNum=\"").append(p + 1)
                            .append("\"/><audio clipBegin=\"").append(clip(par.begin)).append("\" clipEnd=\"").append(clip(par.end))
                            .append("\" src=\"").append(par.fileUrl).append("\"/></par>");
                }
                xml.append("</seq>");
            }
            long id = id(text);
            files.put("mapfiles/" + id + ".smil", xml.append("</body></smil>").toString().getBytes(StandardCharsets.UTF_8));
            mapFiles.put(id, new MapFile(id, id(audio), pars));
        }
    }

    private static String clip(int seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The map files of a book (text or audio side) as BookInfo.mapfiles lists them. */
    JsonArray mapFilesOf(long bookId) {
        JsonArray out = new JsonArray();
        for (MapFile m : mapFiles.values()) {
            if (m.id != bookId && m.audiobook != bookId) continue;
            out.add(obj("id", m.id, "url", "/files/mapfiles/" + m.id + ".smil", "book", m.id, "audiobook", m.audiobook, "modified", "2024-01-01T00:00:00"));
        }
        return out;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static List<Long> ids(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsLong());
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    String url(String path) {
        return origin + path;
    }

    static String authorName(JsonObject a) {
        return a == null ? "" : (str(a, "first_name", "") + " " + str(a, "last_name", "")).trim();
    }

    static boolean matches(String query, String... texts) {
        if (query == null || query.trim().isEmpty()) return true;
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    // ---- JSON shapes the app reads -------------------------------------------------------------

    JsonObject author(JsonObject a, boolean followed) {
        long id = id(a);
        long count = books.values().stream().filter(b -> ids(b, "authors").contains(id) && !b.has("podcast")).count();
        return obj("id", id, "first_name", str(a, "first_name", ""), "last_name", str(a, "last_name", ""),
                "genitive_full_name", authorName(a), "cover_name", authorName(a), "active_book_count", count,
                "resource_uri", "/api/authors/" + id + "/", "absolute_url", "/author/" + id + "/",
                "photo", url("/files/covers/author" + id + ".png"), "description", str(a, "description", ""),
                "seo_description", str(a, "description", ""), "is_followed_by_user", followed);
    }

    /** Translator (net/model/Translator): its name and its books' counters. */
    JsonObject translator(JsonObject t) {
        long id = id(t);
        return obj("id", id, "resource_uri", "/api/translators/" + id + "/", "name", authorName(t), "cover_name", authorName(t),
                "counters", counters(b -> ids(b, "translators").contains(id)));
    }

    JsonObject counters(Predicate<JsonObject> inSet) {
        List<JsonObject> list = books.values().stream().filter(inSet).collect(Collectors.toList());
        long audio = list.stream().filter(b -> "audio".equals(str(b, "type", ""))).count();
        long podcast = list.stream().filter(b -> b.has("podcast")).count();
        long free = list.stream().filter(b -> b.get("subscription_id").getAsInt() == 0).count();
        long synced = list.stream().filter(b -> b.has("connected_book")).count();
        return obj("books", list.size(), "text", list.size() - audio, "audio", audio, "free", free, "synced", synced, "podcast", podcast);
    }

    JsonObject nicheShort(JsonObject n) {
        return obj("id", id(n), "name", str(n, "name", ""), "slug", str(n, "slug", ""), "resource_uri", "/api/catalog/niches/" + id(n) + "/");
    }

    /** A genre (subgenre of a niche) as GenreShort: with its niche as parent_genre. */
    JsonObject genreShort(JsonObject g) {
        long id = id(g);
        return obj("id", id, "name", str(g, "name", ""), "slug", str(g, "slug", ""),
                "resource_uri", "/api/catalog/genres/" + id + "/", "absolute_url", "/catalog/" + str(g, "slug", "") + "/",
                "counters", counters(b -> ids(b, "genres").contains(id)),
                "parent_genre", nicheShort(niches.get(g.get("niche").getAsLong())));
    }

    /** A genre with counters; for a niche also its genres. */
    JsonObject genre(JsonObject g, boolean isNiche) {
        long id = id(g);
        Predicate<JsonObject> in = isNiche
                ? b -> ids(b, "genres").stream().anyMatch(gid -> genres.containsKey(gid) && genres.get(gid).get("niche").getAsLong() == id)
                : b -> ids(b, "genres").contains(id);
        JsonObject o = obj("id", id, "name", str(g, "name", ""), "slug", str(g, "slug", ""),
                "resource_uri", (isNiche ? "/api/catalog/niches/" : "/api/catalog/genres/") + id + "/",
                "absolute_url", "/catalog/" + str(g, "slug", "") + "/", "description", str(g, "description", null),
                "image", isNiche ? url("/files/covers/niche" + id + ".png") : null,
                "picture", isNiche ? url("/files/covers/niche" + id + ".png") : null,
                "counters", counters(in), "is_niche", isNiche);
        if (isNiche) {
            o.add("genres", array(genres.values().stream().filter(x -> x.get("niche").getAsLong() == id)
                    .map(x -> genre(x, false)).collect(Collectors.toList())));
        } else {
            o.add("parent_genre", nicheShort(niches.get(g.get("niche").getAsLong())));
            o.add("niche", nicheShort(niches.get(g.get("niche").getAsLong())));
        }
        return o;
    }

    JsonObject seriesJson(JsonObject s, boolean followed) {
        long id = id(s);
        boolean podcast = s.has("is_podcast") && s.get("is_podcast").getAsBoolean();
        Predicate<JsonObject> in = b -> podcast ? b.has("podcast") && b.get("podcast").getAsLong() == id
                : b.has("series") && b.get("series").getAsLong() == id;
        JsonObject counters = counters(in);
        JsonObject a = s.has("author") ? authors.get(s.get("author").getAsLong()) : null;
        return obj("id", id, "name", str(s, "name", ""), "slug", str(s, "slug", ""),
                "active_book_count", counters.get("books"), "absolute_url", (podcast ? "/podcast/" : "/series/") + id + "/",
                "resource_uri", (podcast ? "/api/catalog/podcasts/" : "/api/catalog/series/") + id + "/",
                "order", 0, "is_followed_by_user", followed, "counters", counters,
                "cover", url("/files/covers/series" + id + ".png"), "description", str(s, "description", ""),
                "subscription_id", str(s, "subscription_id", "free"), "author", a == null ? null : author(a, false),
                "is_podcast", podcast, "type", podcast ? "podcast" : "series");
    }

    /** Files of an audio book as the player reads them (BookFile). */
    List<JsonObject> audioFiles(JsonObject b) {
        long id = id(b);
        int n = b.has("files") ? b.get("files").getAsInt() : 1;
        int seconds = b.has("seconds_per_file") ? b.get("seconds_per_file").getAsInt() : 2;
        List<JsonObject> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            String path = "/files/audio/" + (id * 100 + i) + "/" + id + "-" + i + ".wav";
            out.add(obj("id", id * 100 + i, "bytes", files.get(path.substring(7)).length, "order", i, "seconds", seconds,
                    "resource_uri", "/api/audiofiles/" + (id * 100 + i) + "/", "title", str(b, "name", "") + " " + i, "url", path));
        }
        return out;
    }

    /** BookInfo (books/ version 6), with the caller's reading status and rating (UserRatingResponse) when known. */
    JsonObject book(JsonObject b, Integer readingStatus, JsonObject userRating) {
        long id = id(b);
        boolean text = "text".equals(str(b, "type", ""));
        int subscription = b.get("subscription_id").getAsInt();
        List<JsonObject> bookAuthors = ids(b, "authors").stream().map(authors::get).map(a -> author(a, false)).collect(Collectors.toList());
        JsonObject actor = b.has("actor") ? actors.get(b.get("actor").getAsLong()) : null;
        JsonObject actorJson = actor == null ? null : obj("id", id(actor), "cover_name", str(actor, "name", ""),
                "active_book_count", 1, "resource_uri", "/api/actors/" + id(actor) + "/", "photo", null, "slug", "actor-" + id(actor));
        List<JsonObject> seriesList = new ArrayList<>();
        if (b.has("series")) seriesList.add(seriesJson(series.get(b.get("series").getAsLong()), false));
        if (b.has("podcast")) seriesList.add(seriesJson(series.get(b.get("podcast").getAsLong()), false));
        JsonObject connected = null;
        if (b.has("connected_book")) {
            JsonObject c = books.get(b.get("connected_book").getAsLong());
            connected = obj("id", id(c), "resource_uri", "/api/v1/books/" + id(c) + "/", "name", str(c, "name", ""),
                    "default_cover", url("/files/covers/book" + id(c) + ".png"), "subscription_id", c.get("subscription_id").getAsInt(),
                    "type", str(c, "type", ""));
        }
        List<String> bookfiles = new ArrayList<>();
        long bytes;
        long seconds = 0;
        int characters = 0;
        if (text) {
            bytes = files.get("books/" + id + ".epub").length;
            for (JsonElement ch : b.getAsJsonArray("chapters")) for (JsonElement p : ch.getAsJsonArray()) characters += p.getAsString().length();
        } else {
            bytes = 0;
            for (JsonObject f : audioFiles(b)) {
                bookfiles.add(f.get("url").getAsString());
                bytes += f.get("bytes").getAsLong();
                seconds += f.get("seconds").getAsLong();
            }
        }
        String rating = b.has("rating") ? b.get("rating").getAsString() : null;
        return obj("id", id, "name", str(b, "name", ""), "type", str(b, "type", "text"), "audio_type", str(b, "audio_type", null),
                "resource_uri", "/api/v1/books/" + id + "/", "absolute_url", "/books/" + id + "/",
                "default_cover", url("/files/covers/book" + id + ".png"), "cover_color", str(b, "cover_color", "#888888"),
                "annotation", str(b, "annotation", ""), "lang", str(b, "lang", "en"), "source", "stub",
                "available", "1", "available_for_user", subscription == 0 ? 1 : 0, "available_for_user_only", false,
                "available_for_rent", b.has("rent_product"), "is_rented", false, "is_available_for_reading_in_rent", false,
                "subscription_id", subscription, "adult", b.has("adult") ? b.get("adult").getAsInt() : 0,
                "is_synced", b.has("connected_book"), "connected_book", connected, "is_uploaded", "0",
                "written_dt", str(b, "written_dt", null), "first_impression_dt", str(b, "created", "2024-01-01T00:00:00"),
                "bytes", bytes, "seconds", seconds, "character_count", text ? characters : 0,
                "authors", array(bookAuthors), "main_author", bookAuthors.isEmpty() ? null : bookAuthors.get(0),
                "main_actor", actorJson, "actors", actorJson == null ? new JsonArray() : array(List.of(actorJson)),
                "genres", array(ids(b, "genres").stream().map(genres::get).map(this::genreShort).collect(Collectors.toList())),
                "tags", array(ids(b, "tags").stream().map(tags::get).map(this::tag).collect(Collectors.toList())),
                "series", array(seriesList),
                "rightholder", rightholder(rightholders.values().iterator().next()),
                "translators", array(ids(b, "translators").stream().map(translators::get).map(this::translator).collect(Collectors.toList())),
                "mapfiles", mapFilesOf(id),
                "bookfile", text ? "/files/books/" + id + ".epub" : bookfiles.get(0),
                "bookfiles", new JsonArray(),
                "preview", text ? "/files/books/" + id + "-preview.epub" : null,
                "rating", rating == null ? null : obj("rating", Double.parseDouble(rating), "votes", 10, "scores", 10),
                "user_rating", userRating,
                "reading_status", readingStatus, "read_count", 0, "citations_count", 0, "reviews_count", 0,
                "rent_product", b.get("rent_product"), "rent_valid_till", null, "planned_dt", null, "partner_planned_dt", null,
                "episode_order", b.has("episode_order") ? b.get("episode_order").getAsInt() : null);
    }

    /**
     * books/{id}/: the app reads this one by hand (BookLoaders.parseToBookInfo) and takes an audiobook's
     * "bookfiles" as file objects (Audiofile: id, url, seconds, bytes, title, order); lists carry none,
     * since BookInfo there holds them as strings.
     */
    JsonObject bookDetail(JsonObject b, Integer readingStatus, JsonObject userRating) {
        JsonObject o = book(b, readingStatus, userRating);
        if (!"text".equals(str(b, "type", ""))) o.add("bookfiles", array(audioFiles(b)));
        return o;
    }

    JsonObject tag(JsonObject t) {
        long id = id(t);
        return obj("id", id, "name", str(t, "name", ""), "active_book_count", books.values().stream().filter(b -> ids(b, "tags").contains(id)).count(),
                "resource_uri", "/api/tags/" + id + "/");
    }

    JsonObject rightholder(JsonObject r) {
        return obj("id", id(r), "name", str(r, "name", ""), "slug", str(r, "slug", ""), "description", str(r, "description", ""),
                "photo", null, "resource_uri", "/api/rightholders/" + id(r) + "/", "counters", counters(b -> true), "active_book_count", books.size());
    }

    List<Long> booksetBookIds(JsonObject s) {
        return ids(s, "books");
    }

    JsonObject bookset(JsonObject s, int bookLimit, boolean followed) {
        long id = id(s);
        List<Long> ids = booksetBookIds(s);
        List<JsonObject> list = ids.stream().limit(Math.max(bookLimit, 0)).map(books::get).map(b -> book(b, null, null)).collect(Collectors.toList());
        String picture = url("/files/covers/bookset" + id + ".png");
        return obj("id", id, "name", str(s, "name", ""), "slug", str(s, "slug", ""), "booktype", str(s, "booktype", "text"),
                "absolute_url", "/sets/" + id + "/", "resource_uri", "/api/booksets/" + id + "/",
                "active_book_count", ids.size(), "date", "2024-01-01", "publish_date", "2024-01-01",
                "description", str(s, "description", ""), "short_description", str(s, "short_description", ""),
                "picture", picture, "preview", picture, "is_recommended", "0", "is_authored", false,
                "is_followed_by_user", followed, "books", array(list),
                "rubrics", array(ids(s, "rubrics").stream().map(this::rubric).collect(Collectors.toList())),
                "authored_by", obj("id", 0, "is_me", false, "avatar", "", "first_name", "Stub", "last_name", "Editor", "display_name", "Stub Editor"));
    }

    JsonObject rubric(long id) {
        for (JsonElement e : seed.getAsJsonArray("rubrics")) {
            JsonObject r = e.getAsJsonObject();
            if (id(r) == id) return obj("id", id, "name", str(r, "name", ""), "slug", str(r, "slug", ""), "resource_uri", "/api/rubrics/" + id + "/");
        }
        return obj("id", id, "name", "", "slug", "", "resource_uri", "/api/rubrics/" + id + "/");
    }

    JsonObject podcastEpisode(JsonObject b) {
        long id = id(b);
        List<JsonObject> f = audioFiles(b);
        return obj("id", id, "resource_uri", "/api/v1/books/" + id + "/", "name", str(b, "name", ""),
                "default_cover", url("/files/covers/book" + id + ".png"), "subscription_id", b.get("subscription_id").getAsInt(),
                "main_author", author(authors.get(ids(b, "authors").get(0)), false), "audio_file", f.get(0),
                "episode_order", b.get("episode_order").getAsInt());
    }

    /** Books filtered by the books/ query keys the app sends (FilterUrlMapper). */
    List<JsonObject> filterBooks(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : books.values()) {
            if (!in(q, "genres__in", ids(b, "genres"))) continue;
            if (!in(q, "genres", ids(b, "genres"))) continue;
            if (!in(q, "authors__in", ids(b, "authors"))) continue;
            if (!in(q, "authors", ids(b, "authors"))) continue;
            if (!in(q, "tag", ids(b, "tags"))) continue;
            if (!in(q, "translators__in", ids(b, "translators"))) continue;
            if (!in(q, "actors__in", b.has("actor") ? List.of(b.get("actor").getAsLong()) : List.of())) continue;
            List<Long> bookSeries = new ArrayList<>();
            if (b.has("series")) bookSeries.add(b.get("series").getAsLong());
            if (b.has("podcast")) bookSeries.add(b.get("podcast").getAsLong());
            if (!in(q, "series__in", bookSeries)) continue;
            List<Long> bookNiches = ids(b, "genres").stream().map(g -> genres.get(g).get("niche").getAsLong()).collect(Collectors.toList());
            if (!in(q, "niches__in", bookNiches) || !in(q, "niches", bookNiches)) continue;
            List<Long> sets = booksets.values().stream().filter(s -> booksetBookIds(s).contains(id(b))).map(StubData::id).collect(Collectors.toList());
            if (!in(q, "booksets__in", sets)) continue;
            if (!in(q, "subscription_id__in", List.of(b.get("subscription_id").getAsLong()))) continue;
            if (!in(q, "rightholders", List.of(1L))) continue;
            String type = q.get("type");
            if (type != null && !type.isEmpty() && !type.equals("all") && !type.equals(str(b, "type", ""))
                    && !(type.equals("podcast") && b.has("podcast"))) continue;
            if ("1".equals(q.get("is_synced")) && !b.has("connected_book")) continue;
            if (q.containsKey("language") && !q.get("language").isEmpty() && !q.get("language").equals(str(b, "lang", ""))) continue;
            if (!matches(q.get("q"), str(b, "name", ""))) continue;
            out.add(b);
        }
        String order = q.getOrDefault("o", "");
        if (order.contains("name")) out.sort((a, c) -> str(a, "name", "").compareTo(str(c, "name", "")));
        if (order.startsWith("-")) java.util.Collections.reverse(out);
        return out;
    }

    /** True when the key is absent or one of its comma-separated ids is among the values. */
    private static boolean in(Map<String, String> q, String key, List<Long> values) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) return true;
        for (String part : v.split(",")) {
            try {
                if (values.contains(Long.parseLong(part.trim()))) return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
