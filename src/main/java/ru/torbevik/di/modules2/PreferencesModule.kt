package ru.torbevik.di.modules2

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.torbevik.e0.l0.a.f.a.prefs.SharedPrefsRateLocalGateway
import ru.torbevik.e0.l0.a.h.gateway.RateLocalGateway
import ru.torbevik.e0.l0.a.h.interactor.IncreaseApplicationLaunchCount

object PreferencesModule {

    val module = module {
        // The preferences file name is passed as a definition parameter
        factory { (name: String) -> androidContext().getSharedPreferences(name, Context.MODE_PRIVATE) }
        // The rate-us state (launch count the Application raises on every start) lives in preferences.
        factory<RateLocalGateway> { SharedPrefsRateLocalGateway(androidContext()) }
        factory { IncreaseApplicationLaunchCount(get()) }
    }
}
