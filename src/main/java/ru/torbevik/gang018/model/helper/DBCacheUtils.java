/*
 * Reads and writes cached reading statistics through the app's content provider. Overall totals
 * live in one table and per-period read-time rows in another, and ReadingStatisticMapper converts
 * between cursor rows, ContentValues and ReadingStatistic.
 */
package ru.torbevik.gang018.model.helper;

import android.content.Context;
import android.database.Cursor;

import u.a.a.a.logging.AppLogger;
import ru.torbevik.MyBookApplication;
import ru.torbevik.data.mapper.ReadingStatisticMapper;
import ru.torbevik.gang018.utils.MybookDatabaseProvider;
import ru.torbevik.net.model.ReadStatisticType;
import ru.torbevik.net.model.ReadingStatistic;

@Deprecated
public final class DBCacheUtils {

    public static Cursor getOverallStats(Context context) {
        return context.getContentResolver().query(MybookDatabaseProvider.buildTableUri("overall_read_stats"), null, null, null, null);
    }

    /**
     * Selects only rows whose period_type_name equals the enum constant's name, sorted ascending
     * by order_value; the caller must close the returned cursor.
     */
    public static Cursor getReadTimeStatsCursor(Context context, ReadStatisticType type) {
        String where = "period_type_name=?";
        String[] whereValue = {String.valueOf(type.name())};
        String order = "order_value ASC";
        return context.getContentResolver().query(MybookDatabaseProvider.buildTableUri("read_time_stats"), null, where, whereValue, order);
    }

    public static ReadingStatistic loadOverAllReadTimeStats() {
        try {
            // Only the first row is mapped, and try-with-resources closes the cursor on every
            // path, including the early return.
            try (Cursor cursor = DBCacheUtils.getOverallStats(MyBookApplication.getInstance())) {
                if (cursor.moveToFirst()) {
                    return new ReadingStatisticMapper().toReadingStatistic(cursor);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, including a null cursor, which throws on moveToFirst, and the
            // method then falls through to return null.
            AppLogger.logException(new Exception("error while read OverAllReadTimeStats", e));
        }
        // Null here means either an empty table or a read error.
        return null;
    }

    public static void saveOverallStats(Context context, ReadingStatistic stats) {
        context.getContentResolver().insert(MybookDatabaseProvider.buildTableUri("overall_read_stats"), new ReadingStatisticMapper().toContentValues(stats));
    }
}
