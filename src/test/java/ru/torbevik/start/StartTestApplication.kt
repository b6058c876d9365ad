package ru.torbevik.start

import android.provider.Settings
import android.util.Base64
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.torbevik.MyBookApplication
import ru.torbevik.feature.security.OAuth

/**
 * The app as the start tests run it: MyBookApplication on a device that has an ANDROID_ID (a real one always
 * has; Robolectric's has none).
 */
class StartTestApplication : MyBookApplication() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric-start")
        super.onCreate()
    }
}

/**
 * The app's OAuth consumer pair lives in a native library that doesn't load here (Robolectric skips
 * System.loadLibrary in instrumented classes): the start tests sign with a test pair of their own.
 */
@Implements(OAuth::class)
class ShadowOAuth {
    @Implementation
    fun cK(): String = Base64.encodeToString("start-test-consumer-key".toByteArray(), Base64.NO_WRAP)

    @Implementation
    fun cS(): String = Base64.encodeToString("start-test-consumer-secret".toByteArray(), Base64.NO_WRAP)
}
