/*
 * Decides when the push token must be resent, and resends it. The app version from the last
 * successful send is kept in the "device_id.xml" preferences under "push_app_version".
 * needsTokenRefresh compares that value with the injected "appVersion" string. refreshPushToken
 * sends the current YandexMetricaPush token through PushTokenSender and records the version only
 * when the send completes. clearAppVersion removes the record, so the next check asks for a
 * refresh again.
 */
package ru.torbevik.net.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.push.YandexMetricaPush;

import kotlin.Lazy;

import ru.torbevik.MyBookApplication;
import ru.torbevik.push.PushTokenSender;
import ru.torbevik.net.model.profile.Profile;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class PushRegistrar {

    private Lazy<String> appVersion = KoinJavaComponent.inject(String.class, QualifierKt.named("appVersion"));
    private Lazy<PushTokenSender> tokenService = KoinJavaComponent.inject(PushTokenSender.class);

    private String getSavedAppVersion(Context context) {
        return context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                .getString("push_app_version", null);
    }

    private String getPushToken() {
        return YandexMetricaPush.getToken();
    }

    private void saveAppVersion(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                .edit();
        editor.putString("push_app_version", appVersion.getValue());
        editor.apply();
    }

    public void clearAppVersion(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                .edit();
        editor.remove("push_app_version");
        editor.apply();
    }

    /**
     * With a current profile, a missing record or any mismatch returns true; without a profile it
     * returns false whatever is stored.
     */
    public boolean needsTokenRefresh(Context context) {
        Profile profile = MyBookApplication.getCurrentProfile();
        if (profile == null) {
            return false;
        }

        String savedAppVersion = getSavedAppVersion(context);
        return (savedAppVersion == null || !savedAppVersion.equals(appVersion.getValue()));
    }

    @SuppressLint("RxLeakedSubscription")
    public void refreshPushToken(final Context context) {
        final String pushToken = getPushToken();
        // When there is no token yet, nothing is sent and the stored version stays unchanged, so a
        // later check still asks for a refresh.
        if (pushToken == null) {
            return;
        }

        tokenService.getValue().sendRx(pushToken)
                .subscribe(
                        () -> saveAppVersion(context),
                        e -> Timber.e(new Exception("Failed to send new refresh token", e))
                );
    }

}
