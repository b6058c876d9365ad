/*
 * Creates and migrates the reader.db SQLite database at schema version 3, with books, pages and
 * themes tables.
 */
package ru.torbevik.webreader.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ReaderDbHelper extends SQLiteOpenHelper {

    public ReaderDbHelper(Context context) {
        super(context, "reader.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the version-3 pages schema directly, with is_portrait and
        // settings_hash already present, so no migration runs.
        db.execSQL(createBooksTable());
        db.execSQL(createPagesTable());
        db.execSQL(createThemesTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("ReaderDB", "onUpgrade: old= " + oldVersion + ", new=" + newVersion);

        // The steps run in order, so an upgrade from 1 to 3 first adds the two columns and then
        // empties pages.
        if (newVersion > 1 && oldVersion < 2) {
            migrateFrom1To2(db);
        }

        if (newVersion > 2 && oldVersion < 3) {
            migrateFrom2To3(db);
        }
    }

    private void migrateFrom1To2(SQLiteDatabase db) {
        Log.d("ReaderDB", "migrate from 1 to 2");
        // With DEFAULT 0, existing rows read is_portrait as 0, while settings_hash stays null.
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", "pages", "is_portrait"));
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", "pages", "settings_hash"));
    }

    // удаляет все сохранённые страницы
    private void migrateFrom2To3(SQLiteDatabase db) {
        Log.d("ReaderDB", "migrate from 2 to 3");
        // Only pages is cleared, and books and themes keep their rows.
        db.execSQL(String.format("DELETE FROM %s", "pages"));
    }

    private String createBooksTable() {
        return "CREATE TABLE books (_id integer primary key,cover text,position text,opened integer default 0);";
    }

    private String createPagesTable() {
        return "CREATE TABLE pages (_id integer primary key,book_id integer,page_chars_count integer,page_count integer,page_start integer,spine_file text,is_portrait integer default 0,settings_hash text);";
    }

    private String createThemesTable() {
        return "CREATE TABLE themes (_id integer primary key,name text,bg_color integer,link_color integer,text_color integer,modified_date integer,builtin integer default 0,use_dark_chrome integer);";
    }
}
