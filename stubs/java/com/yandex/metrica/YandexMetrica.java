// Stand-in for com.yandex.android:mobmetricalib (not served here): only the members this app calls.
// Reports nothing.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void registerReferrerBroadcastReceivers(BroadcastReceiver... anotherReferrerReceivers) {
    }

    public static void reportEvent(String eventName, Map<String, ?> attributes) {
    }

    public static void reportError(String message, Throwable error) {
    }

    public static void reportUserProfile(UserProfile profile) {
    }

    public static void setUserProfileID(String profileID) {
    }

    public static void pauseSession(Activity activity) {
    }

    public static void resumeSession(Activity activity) {
    }
}
