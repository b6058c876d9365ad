/*
 * Test application that makes Robolectric's device look like a real one before MyBookApplication's
 * own startup runs. It also redirects the two server-address strings to the stub server.
 * startServer must run before the application is created: it records the server's base URL, and
 * while that is set, getResources hands out a wrapper that answers those two string ids with it.
 * The shadows below replace natively backed key methods with fixed test values.
 */
package ru.torbevik.start

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.provider.Settings
import android.util.Base64
import androidx.work.impl.WorkManagerImpl
import com.google.android.exoplayer2.offline.DownloadService
import org.robolectric.annotation.Implementation
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.feature.security.EncryptionKey
import ru.torbevik.feature.security.OAuth
import stub.server.MyBookStubServer

/**
 * The app as the start tests run it: MyBookApplication on a device that has an ANDROID_ID, a process name and a
 * network (a real one always has; Robolectric's has none), its manifest's content providers created at start and the
 * app's services bound as the system does, with its server address settings (mybook_domain_address, and the audio
 * player's config_release_base) pointing at the stub server that the test started on a free port.
 */
class StartTestApplication : MyBookApplication() {
    companion object {
        /**
         * Stays null until startServer runs; while it is null, getResources returns the unwrapped
         * resources.
         */
        private var serverAddress: String? = null

        /** Starts stubs/server on a free port; the app's server address points at it. */
        fun startServer(): MyBookStubServer = MyBookStubServer.start(0).also { serverAddress = it.baseUrl() }
    }

    /**
     * Pairs the base Resources object with its wrapper, so one wrapper is reused until super
     * returns a different Resources object.
     */
    private var addressed: Pair<Resources, Resources>? = null

    override fun onCreate() {
        // A fixed ANDROID_ID, so reads of the device id get a non-null value.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric-start")
        // A device's app runs in its default process, named as the package, and is online: WorkManager runs the
        // app's work (statistics upload, payment checks) only there and only then. Its process starts without
        // the WorkManager and the audio download service's download managers (statics) that an earlier test's app made.
        applicationInfo.processName = packageName
        // Both fields are static, so set(null, null) clears them for the whole JVM; otherwise
        // WorkManager would keep an instance built for an earlier test's application.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        (DownloadService::class.java.getDeclaredField("downloadManagerHelpers").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val network = getSystemService(ConnectivityManager::class.java)
        // Marks an active, connected Wi-Fi network for code that asks NetworkInfo.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Also gives that network INTERNET and VALIDATED capabilities, so checks through
        // NetworkCapabilities see it online too.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // A device creates the manifest's content providers as the process starts, before onCreate (Robolectric
        // only at their first query): the VK SDK's, for one, initializes that SDK.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            // attachInfo runs the provider's onCreate with this context, as happens at process
            // start.
            provider.attachInfo(this, info)
            // Registering the instance under its authority makes later queries reach it, instead
            // of a provider Robolectric would create on first query.
            ShadowContentResolver.registerProviderInternal(info.authority, provider)
        }
        // A device binds the app's own services (the book card's LoadingService); Robolectric hands a null binder unless told to.
        System.setProperty("robolectric.bindRealServices", "true")
        // Runs last, so the application's own startup sees the prepared settings, network,
        // providers and cleared statics.
        super.onCreate()
    }

    override fun getResources(): Resources {
        val base = super.getResources()
        val address = serverAddress ?: return base
        // Compared by identity (!==): a new wrapper is built only when super returns another
        // Resources object, and an equal-looking one still counts as new.
        if (addressed?.first !== base) addressed = base to ServerAddressResources(base, address)
        return addressed!!.second
    }

    @Suppress("DEPRECATION")
    private class ServerAddressResources(base: Resources, private val address: String) :
        Resources(base.assets, base.displayMetrics, base.configuration) {
        /**
         * Only these two ids are redirected; every other string and every other resource type
         * comes from the base assets, metrics and configuration.
         */
        override fun getString(id: Int): String =
            if (id == R.string.mybook_domain_address || id == R.string.config_release_base) address else super.getString(id)
    }
}

/**
 * The app's OAuth consumer pair lives in a native library that doesn't load here (Robolectric skips
 * System.loadLibrary in instrumented classes): the start tests sign with a test pair of their own.
 */
@Implements(OAuth::class)
class ShadowOAuth {
    /**
     * Returned Base64-encoded with NO_WRAP, so the value holds no line breaks.
     */
    @Implementation
    fun cK(): String = Base64.encodeToString("start-test-consumer-key".toByteArray(), Base64.NO_WRAP)

    @Implementation
    fun cS(): String = Base64.encodeToString("start-test-consumer-secret".toByteArray(), Base64.NO_WRAP)
}

/**
 * The player's audio key comes from the same native library (hidden keys: not written or replaced here), which
 * doesn't load here either: the player tests give it a 16-byte test key of their own.
 */
@Implements(EncryptionKey::class)
class ShadowEncryptionKey {
    /**
     * Ignores xorNoise and always returns the same 16-character string.
     */
    @Implementation
    fun audioFileEncryptionKey(xorNoise: String): String = "start-test-key16"
}
