/*
 * Registers Firebase services with Koin. FirebaseApp is initialized once as a singleton, and the
 * Analytics and Crashlytics factories resolve that singleton first, so initialization runs before
 * their getInstance calls.
 */
package ru.torbevik.di.modules2

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.torbevik.remoteconfig.RemoteConfigFetcher

val firebaseModule = module {
    single {
        FirebaseApp.initializeApp(get())
    }

    // getInstance receives the FirebaseApp singleton through get(), so resolving Remote Config
    // also forces initialization.
    factory {
        FirebaseRemoteConfig.getInstance(get())
    }

    factory {
        RemoteConfigFetcher(firebaseRemoteConfig = get())
    }

    factory {
        initFirebase()
        FirebaseAnalytics.getInstance(get())
    }

    factory {
        initFirebase()
        FirebaseCrashlytics.getInstance()
    }

    factory {
        FirebasePerformance.getInstance()
    }
}

// Resolves the FirebaseApp singleton so that Firebase is initialized before use
fun Scope.initFirebase() {
    resolveFirebaseApp()
}

private fun Scope.resolveFirebaseApp() {
    get<FirebaseApp>()
}
