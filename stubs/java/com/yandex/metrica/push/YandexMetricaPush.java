// Stand-in for com.yandex.android:mobmetricapushlib (not served here): only the members this app calls.
// Registers nothing: there is no push token and no channel of its own.
package com.yandex.metrica.push;

import android.app.NotificationChannel;
import android.content.Context;

public final class YandexMetricaPush {

    private YandexMetricaPush() {
    }

    public static void init(Context context) {
    }

    public static String getToken() {
        return null;
    }

    public static NotificationChannel getDefaultNotificationChannel() {
        return null;
    }
}
