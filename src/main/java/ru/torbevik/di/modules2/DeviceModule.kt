/*
 * Declares Koin bindings for device identity: the Android ID and a fixed version string as named
 * singletons, plus factories for the advertising ID provider and the push token sender.
 */
package ru.torbevik.di.modules2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import org.koin.core.qualifier.named
import ru.torbevik.ads.id.AdvertisingIdProvider
import ru.torbevik.ads.id.AdvertisingIdProviderImpl
import ru.torbevik.push.PushTokenSender

class DeviceModule {
    @SuppressLint("HardwareIds")
    val module = org.koin.dsl.module {
        // Read on first request only, then the same string is reused for the container's lifetime.
        single<String>(named("deviceId")) {
            Settings.Secure.getString(
                get<Context>().contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

        single<String>(named("appVersion")) {
            "3.30.1"
        }

        factory<AdvertisingIdProvider> {
            AdvertisingIdProviderImpl(get())
        }

        // Sends a new push token under this device's id (the messaging service, PushRegistrar).
        factory { PushTokenSender(get(), get(named("deviceId")), get()) }

    }
}
