package ru.torbevik.data3;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import u.a.a.a.logging.AppLogger;

public class BaseRepository {

    /**
     * Both formatters are shared statics and SimpleDateFormat is not thread-safe, so every use
     * is synchronized on the class.
     */
    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.getDefault());
    private static SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private Context context;

    public BaseRepository(Context context) {
        this.context = context;
    }
    public Context getContext() {
        return context;
    }

    /**
     * Example: "2020-01-02T03:04:05.123456" becomes "2020-01-02 03:04:05.123"; the fraction is
     * cut to its first three digits before parsing, so it is read as milliseconds. On a parse
     * failure the input is returned unchanged.
     */
    public static synchronized String convertApiToDb(String isoTime) {
        try {
            Date date = isoFormat.parse(trimFraction(isoTime));
            return dbFormat.format(date);
        } catch (Exception e) {
            AppLogger.log(BaseRepository.class.getSimpleName(), "apiToDb:" + e.getMessage());
        }
        return isoTime;
    }

    /**
     * On a parse failure the input string is returned unchanged, so callers may get a non-ISO
     * value back.
     */
    public static synchronized String convertDbToApi(String dbTime) {
        try {
            Date date = dbFormat.parse(dbTime);
            return isoFormat.format(date);
        } catch (Exception e) {
            AppLogger.log(BaseRepository.class.getSimpleName(), "dbToApi:" + e.getMessage());
        }
        return dbTime;
    }

    public static synchronized String now() {
        return isoFormat.format(new Date());
    }

    private static String trimFraction(String isoTime) {
        int dot = isoTime.lastIndexOf('.');
        if (dot < 0 || isoTime.length() - dot - 1 <= 3) {
            return isoTime;
        }
        return isoTime.substring(0, dot + 4);
    }
}
