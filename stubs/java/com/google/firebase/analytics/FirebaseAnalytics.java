// Stand-in for com.google.firebase:firebase-analytics (not served here): only the members this app calls.
// Records nothing and sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * getInstance ignores its context; real Firebase Analytics uses the context to set up its shared
 * instance.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setUserId(String id) {
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    public static class Event {
        public static final String SIGN_UP = "sign_up";

        protected Event() {
        }
    }

    public static class Param {
        public static final String SIGN_UP_METHOD = "sign_up_method";

        protected Param() {
        }
    }
}
