/*
 * Decides whether the running build is newer than the last one recorded. It compares the fixed
 * code 40917 with an int kept in the default shared preferences under app_versionCode. The
 * expected use is to call isVersionOutdated and then saveVersionCode once the newer version has
 * been handled.
 */
package ru.torbevik.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class AppVersionPrefs {

    public static boolean isVersionOutdated(@NonNull final Context context) {
        // version code of the running build
        final int currentVersion = 40917;
        final int savedVersion = getStoredVersionCode(context);
        // The key is absent on first launch and reads as 0, so a fresh install counts as outdated
        // until saveVersionCode runs.
        return currentVersion > savedVersion;
    }

    public static void saveVersionCode(@NonNull final Context context) {
        getPreferences(context).edit()
                .putInt("app_versionCode", 40917)
                .apply();
    }

    private static int getStoredVersionCode(@NonNull final Context context) {
        return getPreferences(context).getInt("app_versionCode", 0);
    }

    @NonNull
    private static SharedPreferences getPreferences(@NonNull final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
