/*
 * Persists the rate-prompt state in the app's default SharedPreferences under four fixed keys:
 * launch count, dialog show count, a done flag and the next allowed date. Reads fall back to 0 or
 * false when a key was never written.
 */
package ru.torbevik.e0.l0.a.f.a.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway

class SharedPrefsRateLocalGateway(context: Context) : RateLocalGateway {

    /**
     * All instances built from contexts of the same app share this one default preferences file,
     * so they see the same counters.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override suspend fun getLaunchCount(): Int {
        return preferences.getInt(LAUNCH_COUNT, 0)
    }

    override suspend fun setLaunchCount(count: Int) {
        preferences.edit().putInt(LAUNCH_COUNT, count).apply()
    }

    override suspend fun isDone(): Boolean {
        return preferences.getBoolean(IS_DONE, false)
    }

    override suspend fun getDialogShowCount(): Int {
        return preferences.getInt(DIALOG_SHOW_COUNT, 0)
    }

    override suspend fun getNextAvailableDate(unit: TimeUnit): Long {
        // The date is stored only in milliseconds, and the value comes back unchanged whatever
        // unit is passed in. 0 means no date has been set yet.
        val time = preferences.getLong(DATE, 0)
        return TimeUnit.MILLISECONDS.toMillis(time)
    }

    override suspend fun setDialogShowCount(count: Int) {
        preferences.edit().putInt(DIALOG_SHOW_COUNT, count).apply()
    }

    override suspend fun setDone(done: Boolean) {
        preferences.edit().putBoolean(IS_DONE, done).apply()
    }

    override suspend fun setNextAvailableDate(amount: Long, unit: TimeUnit) {
        // The amount is converted to milliseconds before it is stored, so 2 with DAYS becomes
        // 172800000. apply() updates memory at once and writes to disk in the background.
        preferences.edit().putLong(DATE, unit.toMillis(amount)).apply()
    }

    private companion object {
        const val DATE = "RATE_NEXT_AVAILABLE_DATE"
        const val IS_DONE = "RATE_IS_DONE"
        const val LAUNCH_COUNT = "RATE_LAUNCH_COUNT"
        const val DIALOG_SHOW_COUNT = "RATE_DIALOG_SHOW_COUNT"
    }
}
