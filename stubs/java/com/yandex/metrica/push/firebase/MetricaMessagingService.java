// Stand-in for com.yandex.android:mobmetricapushlib firebase module (not served here): only the members
// this app calls. Shows and reports nothing.
package com.yandex.metrica.push.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MetricaMessagingService extends FirebaseMessagingService {

    public void processPush(Context context, RemoteMessage message) {
    }

    @Override
    public void onNewToken(String token) {
    }
}
