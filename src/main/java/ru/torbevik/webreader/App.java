/*
 * Static holder for the reader's application context and a lazily created SQLite helper for the
 * page-map database. init must run before getContext or getDatabaseHelper, otherwise getContext
 * throws IllegalStateException. The helper is built on the first request and then shared. init and
 * getDatabaseHelper are synchronized on the class, so concurrent first calls build only one
 * helper.
 */
package ru.torbevik.webreader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reader's process-wide state: the application context it was started with and its own
 * database, which keeps the page maps of indexed books ("pages", see EPubPageMap).
 */
public final class App {

    private static final String DATABASE_NAME = "reader_pages.db";
    /**
     * Raising this runs onUpgrade, which drops the table and creates it again.
     */
    private static final int DATABASE_VERSION = 1;

    private static Context context;
    private static SQLiteOpenHelper databaseHelper;

    private App() {
    }

    static synchronized void init(Context appContext) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held for the life of the process.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("The reader is not initialised: ReaderServices.initService was not called");
        }
        return context;
    }

    public static synchronized SQLiteOpenHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            // getContext throws here too if init has not run, and then no helper is created.
            databaseHelper = new PagesDatabaseHelper(getContext());
        }
        return databaseHelper;
    }

    private static final class PagesDatabaseHelper extends SQLiteOpenHelper {

        PagesDatabaseHelper(Context context) {
            // A null cursor factory means SQLite's default cursors are used.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE pages ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "book_id INTEGER NOT NULL, "
                    + "spine_file TEXT NOT NULL, "
                    + "page_start INTEGER NOT NULL, "
                    + "page_count INTEGER NOT NULL, "
                    + "page_chars_count INTEGER NOT NULL, "
                    + "is_portrait INTEGER NOT NULL, "
                    + "settings_hash TEXT NOT NULL)");
            // Composite index for queries that filter on book_id, then settings_hash, then
            // is_portrait, as a leading prefix.
            db.execSQL("CREATE INDEX pages_key ON pages (book_id, settings_hash, is_portrait)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Page maps are a cache: an older layout is dropped and rebuilt on the next indexing.
            db.execSQL("DROP TABLE IF EXISTS pages");
            // Recreates the schema on the emptied database, so every upgrade leaves the table
            // empty.
            onCreate(db);
        }
    }
}
