/*
 * Registers Koin factories for two local storage gateways, so each injection builds a new
 * instance; the counters gateway is assembled from injected preferences and a Gson serializer.
 */
package ru.torbevik.di.modules2

import org.koin.android.ext.koin.androidContext
import android.content.SharedPreferences
import com.google.gson.Gson
import org.koin.core.parameter.parametersOf
import ru.torbevik.data.BooksLocalGateway
import ru.torbevik.data.counters.CountersGateway

object CacheModule {

    val module= org.koin.dsl.module {
            // Android context resolved from the scope by Koin's Android extension
            factory<BooksLocalGateway> { BooksLocalGateway(androidContext()) }
            factory<CountersGateway> {
                // The preferences are requested with this name passed as a Koin parameter to their
                // definition.
                val prefs = get<SharedPreferences>{ parametersOf("catalog_book_counters") }
                val gson = get<Gson>()
                CountersGateway(prefs, gson)
            }
    }
}
