/*
 * Static helpers for database-backed models: column reads that give a default for a missing or
 * NULL column, and conversion between Date and one fixed text pattern.
 */
package ru.torbevik.net.model;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the models that are stored in the local database: reading columns by name and
 * the one text form dates are stored in.
 */
public abstract class MybookModel {

    /**
     * The stored date form, e.g. "2016-12-09 14:59:05.000"; the same as the database rows of the
     * other tables (BaseRepository).
     */
    private static final String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * The int of the named column; 0 when the column is missing or NULL.
     */
    public static int getInt(Cursor cursor, String column) {
        // getColumnIndex gives -1 for an unknown column, so the index is checked before isNull.
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return 0;
        }
        return cursor.getInt(index);
    }

    /**
     * The string of the named column; null when the column is missing or NULL.
     */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /**
     * The named column read back as written by {@link #dateToString}; the epoch (new Date(0)) when
     * it is missing or unreadable.
     */
    public static Date getDate(Cursor cursor, String column) {
        Date date = stringToDate(getString(cursor, column));
        // Callers never get null here, so they cannot tell a missing date from a stored time of 0.
        return date != null ? date : new Date(0);
    }

    public static String dateToString(Date date) {
        if (date == null) {
            return null;
        }
        // A new SimpleDateFormat is made on each call because the class is not thread-safe.
        // Locale.ROOT keeps ASCII digits in any device locale, and the device time zone applies in
        // both directions.
        return new SimpleDateFormat(DB_DATE_FORMAT, Locale.ROOT).format(date);
    }

    public static Date stringToDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            // The millisecond part is required: a value without it throws ParseException and comes
            // back as null.
            return new SimpleDateFormat(DB_DATE_FORMAT, Locale.ROOT).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
