/*
 * Holds each spine file's starting page and page count, plus the sum of all page counts. A map is
 * either built from per-chapter page counts or read from the "pages" table, and save writes it
 * back. Rows are keyed by book id, settings hash and a portrait flag, so each combination keeps
 * its own map.
 */
package ru.torbevik.webreader.book;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EPubPageMap implements Serializable {

    public Map<String, PageEntry> pages;
    public int totalPageCount;

    /**
     * Start pages are a running total in the input map's iteration order: counts of 3 then 5 give
     * starts 0 and 3 and a total of 8. Character counts are left at zero.
     */
    public static EPubPageMap fromChapterPageCounts(Map<String, Integer> chapterPageCounts, String settingsHash, boolean isPortrait) {
        EPubPageMap map = new EPubPageMap();
        map.pages = new HashMap<>();

        for (Map.Entry<String, Integer> chapterPageCount : chapterPageCounts.entrySet()) {
            PageEntry pe = new PageEntry();
            pe.pageStart = map.totalPageCount;
            pe.pageCount = chapterPageCount.getValue();
            pe.charsCount = 0;

            map.totalPageCount += pe.pageCount;

            map.pages.put(chapterPageCount.getKey(), pe);
        }

        return map;
    }

    /**
     * Shared by load and save so both match the same rows; the portrait flag is passed as "1" or
     * "0".
     */
    private static String[] buildQueryArgs(long bookId, String settingsHash, boolean isPortrait) {
        return new String[] {
                String.valueOf(bookId),
                settingsHash,
                isPortrait ? "1" : "0"
        };
    }

    /**
     * Returns null when no rows match. Otherwise start pages are taken as stored, and the total is
     * summed again from the row counts.
     */
    public static EPubPageMap load(long bookId, String settingsHash, boolean isPortrait, SQLiteDatabase database) {
        Cursor cursor;
        cursor = database.query(
                "pages",
                new String[] { "_id", "spine_file", "page_start", "page_count", "page_chars_count" },
                "book_id=? AND settings_hash=? AND is_portrait=?",
                buildQueryArgs(bookId, settingsHash, isPortrait),
                null, null, null); // group, having, sorting

        if (cursor.getCount() == 0) {
            cursor.close();

            return null;
        }

        EPubPageMap map = new EPubPageMap();
        map.pages = new HashMap<>();

        String spineFile;
        while (cursor.moveToNext()) {
            // Column indexes follow the projection above: 1 is spine_file, and 2 to 4 are start,
            // count and chars.
            spineFile = cursor.getString(1);

            PageEntry pe = new PageEntry();
            pe.pageStart = cursor.getInt(2);
            pe.pageCount = cursor.getInt(3);
            pe.charsCount = cursor.getInt(4);

            map.totalPageCount += pe.pageCount;

            map.pages.put(spineFile, pe);
        }

        cursor.close();

        return map;
    }

    /**
     * Replaces all rows for this book, settings hash and orientation inside one transaction. Old
     * rows are deleted first, then one row is inserted per spine file.
     */
    public static void save(EPubPageMap map, long bookId, String settingsHash, boolean isPortrait,
                            SQLiteDatabase database) {
        database.beginTransaction();
        try {
            String where = "book_id=? AND settings_hash=? AND is_portrait=?";
            String[] whereArgs = buildQueryArgs(bookId, settingsHash, isPortrait);
            database.delete("pages", where, whereArgs);

            Set<String> spines = map.pages.keySet();
            for (String spine : spines) {
                PageEntry pe = map.pages.get(spine);

                ContentValues cv = new ContentValues();
                cv.put("book_id", bookId);
                cv.put("spine_file", spine);
                cv.put("page_start", pe.pageStart);
                cv.put("page_chars_count", pe.charsCount);
                cv.put("page_count", pe.pageCount);
                cv.put("is_portrait", isPortrait);
                cv.put("settings_hash", settingsHash);

                database.insertOrThrow("pages", null, cv);
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public String toString() {
        return "EPubPageMap{"
                + "chapters=" + pages.size()
                + ", totalPageCount=" + totalPageCount
                + '}';
    }

    /**
     * One spine file's slice of the book: its pages begin at pageStart in the running count and
     * span pageCount pages.
     */
    public static class PageEntry implements Serializable {
        int charsCount;
        public int pageCount;
        public int pageStart; // zero based
    }
}
