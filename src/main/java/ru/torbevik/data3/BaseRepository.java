package ru.torbevik.data3;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import u.a.a.a.logging.AppLogger;

public class BaseRepository {

    /**
     * Both formatters are shared statics and SimpleDateFormat is not thread-safe, so concurrent
     * conversions can corrupt results.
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
     * Example: "2020-01-02T03:04:05.123456" becomes "2020-01-02 03:04:05.xxx"; the six-digit
     * fraction is read by SimpleDateFormat as a millisecond count, not microseconds. On a parse
     * failure the input is returned unchanged.
     */
    public static String convertApiToDb(String isoTime) {
        try {
            Date date = isoFormat.parse(isoTime);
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
    public static String convertDbToApi(String dbTime) {
        try {
            Date date = dbFormat.parse(dbTime);
            return isoFormat.format(date);
        } catch (Exception e) {
            AppLogger.log(BaseRepository.class.getSimpleName(), "dbToApi:" + e.getMessage());
        }
        return dbTime;
    }

    public static String now() {
        return isoFormat.format(new Date());
    }
}
