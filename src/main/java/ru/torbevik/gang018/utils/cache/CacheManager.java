/*
 * Process-wide holder of two SharedPreferences files. "mybook" holds plain settings: the
 * first-session flag, last opened book and audiobook ids, a server URL, pending feedback and a
 * sync count. "mybook_sync" holds the timestamps kept by the ExpiringKeyStore subclasses. Each
 * inner class only fixes a key and a time-to-live, and the expiry logic lives in ExpiringKeyStore.
 * Writes to "mybook" use apply(), so they are queued rather than confirmed.
 */
package ru.torbevik.gang018.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import ru.torbevik.MyBookApplication;

public class CacheManager {
    /**
     * Time-to-live values in milliseconds: 300,000 (5 minutes), 21,600,000 (6 hours), 86,400,000
     * (1 day) and 604,800,000 (7 days).
     */
    private static long SHORT_TTL = TimeUnit.MINUTES.toMillis(5);
    private static long MEDIUM_TTL = TimeUnit.HOURS.toMillis(6);
    private static long DAY_TTL = TimeUnit.DAYS.toMillis(1);
    private static long WEEK_TTL = TimeUnit.DAYS.toMillis(7);
    private static CacheManager instance;

    private SharedPreferences prefs;
    private SharedPreferences syncPrefs;

    private GenresCache genres;
    private ExpiringKeyStore subgenres;
    private ExpiringKeyStore booksets;
    private ProfileCache profile;
    private ExpiringKeyStore stats;
    private ExpiringKeyStore shelves;
    private ExpiringKeyStore readTimeStats;
    private ExpiringKeyStore pricesAudio;
    private ExpiringKeyStore syncBookCount;

    /**
     * All the stores share the "mybook_sync" file and are told apart only by their key strings, so
     * each key must stay distinct.
     */
    private CacheManager(Context context) {
        prefs = context.getSharedPreferences("mybook", Context.MODE_PRIVATE);
        syncPrefs = context.getSharedPreferences("mybook_sync", Context.MODE_PRIVATE);
        genres = new GenresCache(syncPrefs);
        subgenres = new SubgenresCache(syncPrefs);
        booksets = new BooksetsCache(syncPrefs);
        profile = new ProfileCache(syncPrefs);
        stats = new StatsCache(syncPrefs);
        shelves = new ShelvesCache(syncPrefs);
        readTimeStats = new ReadTimeStatsCache(syncPrefs);
        pricesAudio = new PricesAudioCache(syncPrefs);
        syncBookCount = new SyncBookCountCache(syncPrefs);
    }


    /**
     * The null check runs under the class lock, so concurrent first calls still build a single
     * instance from the application context.
     */
    public static CacheManager getInstance() {
        synchronized (CacheManager.class) {
            if (instance == null) {
                instance = new CacheManager(MyBookApplication.getInstance());
            }
            return instance;
        }
    }

    /**
     * Each store's clear removes only its main timestamp key; sub-entry keys, the booksets store,
     * the last opened book id, feedback and the other "mybook" settings are left as they are.
     */
    public void clearAll() {
        getProfile().clear();
        getGenres().clear();
        getSubgenres().clear();
        getStats().clear();
        getShelves().clear();
        readTimeStats.clear();
        pricesAudio.clear();
        syncBookCount.clear();
        clearLastOpenedAudiobook();
    }


    /**
     * Non-static inner classes with package-private constructors, so only code in this package
     * holding a CacheManager can create them; this one expires after a week.
     */
    public class SyncBookCountCache extends ExpiringKeyStore {

        SyncBookCountCache(SharedPreferences preferences) {
            super(preferences, "sync_book_count", WEEK_TTL);
        }
    }

    public class PricesAudioCache extends ExpiringKeyStore {

        PricesAudioCache(SharedPreferences preferences) {
            super(preferences, "prices_audio", MEDIUM_TTL);
        }
    }

    public class GenresCache extends ExpiringKeyStore {

        GenresCache(SharedPreferences preferences) {
            super(preferences, "genres", DAY_TTL);
        }

    }


    public class SubgenresCache extends ExpiringKeyStore {

        SubgenresCache(SharedPreferences preferences) {
            super(preferences, "subgenres", DAY_TTL);
        }
    }


    public class BooksetsCache extends ExpiringKeyStore {

        BooksetsCache(SharedPreferences preferences) {
            super(preferences, "booksets", DAY_TTL);
        }


    }

    public class ReadTimeStatsCache extends ExpiringKeyStore {

        ReadTimeStatsCache(SharedPreferences preferences) {
            super(preferences, "readTimeStats", DAY_TTL);
        }
    }


    public class ProfileCache extends ExpiringKeyStore {
        ProfileCache(SharedPreferences preferences) {
            super(preferences, "profile", DAY_TTL);
        }
    }

    /**
     * Stats expire fastest, five minutes after being stamped.
     */
    public class StatsCache extends ExpiringKeyStore {
        StatsCache(SharedPreferences preferences) {
            super(preferences, "stats", SHORT_TTL);
        }
    }

    public class ShelvesCache extends ExpiringKeyStore {

        ShelvesCache(SharedPreferences preferences) {
            super(preferences, "shelves", MEDIUM_TTL);
        }
    }



    public ExpiringKeyStore getSubgenres() {
        return subgenres;
    }

    public GenresCache getGenres() {
        return genres;
    }

    public ExpiringKeyStore getBooksets() {
        return booksets;
    }

    public ExpiringKeyStore getSyncBookCount() {
        return syncBookCount;
    }

    public ProfileCache getProfile() {
        return profile;
    }


    public ExpiringKeyStore getShelves() {
        return shelves;
    }

    public void setFirstSessionAfterInstall(boolean f) {
        prefs.edit()
                .putBoolean("FIRST_SESSION_AFTER_INSTALL", f)
                .apply();
    }

    public boolean isFirstSessionAfterInstall() {
        // Reads true until setFirstSessionAfterInstall(false) has been stored.
        return prefs.getBoolean("FIRST_SESSION_AFTER_INSTALL", true);
    }


    public Long getLastOpenedAudiobookInfoId() {
        // -1 marks an absent id, so a stored id of -1 also reads back as null.
        long id = prefs.getLong("KEY_LAST_OPENED_AUDIOBOOK_INFO_ID", -1);
        return id == -1 ? null : (Long) id;
    }

    /**
     * Passing null removes the key, so the getter then returns null.
     */
    public void setLastOpenedAudiobookInfoId(Long id) {
        SharedPreferences.Editor edit = prefs.edit();
        if (id == null) {
            edit.remove("KEY_LAST_OPENED_AUDIOBOOK_INFO_ID");
        } else {
            edit.putLong("KEY_LAST_OPENED_AUDIOBOOK_INFO_ID", id);
        }
        edit.apply();
    }

    public Long getLastOpenedBookInfoId() {
        long id = prefs.getLong("KEY_LAST_OPENED_BOOK_INFO_ID", -1);
        return id == -1 ? null : (Long) id;
    }

    public void setLastOpenedBookInfoId(Long id) {
        if (id != null) {
            prefs.edit().putLong("KEY_LAST_OPENED_BOOK_INFO_ID", id).apply();
        } else {
            prefs.edit().remove("KEY_LAST_OPENED_BOOK_INFO_ID").apply();
        }

    }


    public void clearLastOpenedAudiobook() {
        setLastOpenedAudiobookInfoId(null);
    }


    public void clearLastOpenedBook() {
        setLastOpenedBookInfoId(null);
    }


    public void setPrivateServerUrl(String url) {
        prefs.edit().putString("PRIVATE_SERVER_URL", url).apply();
    }

    public String getPrivateServerUrl() {
        // Returns null until a URL has been set.
        return prefs.getString("PRIVATE_SERVER_URL", null);
    }

    /**
     * SharedPreferences treats putString with null as a removal, so setFeedback(null, "text")
     * stores only the comment and hasFeedback() then returns false.
     */
    public void setFeedback(String email, String comment) {
        prefs.edit()
                .putString("FEEDBACK_EMAIL", email)
                .putString("FEEDBACK_COMMENT", comment)
                .apply();
    }

    public boolean hasFeedback() {
        return prefs.contains("FEEDBACK_EMAIL");
    }

    public void clearFeedback() {
        prefs.edit()
                .remove("FEEDBACK_EMAIL")
                .remove("FEEDBACK_COMMENT")
                .apply();
    }

    public String getFeedbackEmail() {
        return prefs.getString("FEEDBACK_EMAIL", null);
    }

    public String getFeedbackComment() {
        return prefs.getString("FEEDBACK_COMMENT", null);
    }

    /**
     * Writes the count into "mybook"; the syncBookCount store keeps only a timestamp in
     * "mybook_sync".
     */
    public void setSyncBooksCount(int count) {
        prefs.edit().putInt("KEY_SYNC_BOOKS_COUNT", count).apply();
    }

    public ExpiringKeyStore getStats() {
        return stats;
    }

    public ExpiringKeyStore getReadTimeStats() {
        return readTimeStats;
    }
}
