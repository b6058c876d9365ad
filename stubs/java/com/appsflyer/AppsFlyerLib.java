// Stand-in for com.appsflyer:af-android-sdk (not served here): only the members this app calls.
// Tracks and sends nothing; the conversion listener is never called.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    protected AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionDataListener, Context context) {
        return this;
    }

    public void setDebugLog(boolean shouldEnable) {
    }

    public void setCustomerUserId(String id) {
    }

    public void startTracking(Application application, String devKey) {
    }

    public void setCurrencyCode(String currencyCode) {
    }

    public void trackEvent(Context context, String eventName, Map<String, ?> eventValues) {
    }

    public void updateServerUninstallToken(Context context, String token) {
    }

    /** No AppsFlyer id exists here: answers an empty id. */
    public String getAppsFlyerUID(Context context) {
        return "";
    }
}
