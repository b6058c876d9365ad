/*
 * Provides one shared Retrofit instance through Koin, with its base URL, Gson instance and OkHttp
 * client all taken from the graph. It also declares the HTTP client modules as dependencies so
 * that those lookups can be resolved.
 */
package ru.torbevik.download

import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.torbevik.ApiUrls
import ru.torbevik.modules.dependsOnList
import org.koin.dsl.module

object AppModules {

    val modules = module {
        single {
            Retrofit.Builder().apply {
                baseUrl(ApiUrls.getApiBaseUrl(get()))

                addConverterFactory(GsonConverterFactory.create(get()))

                // Rx calls are subscribed on the io scheduler. The coroutine adapter added after
                // it lets Deferred-returning service methods work in the same instance.
                addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.io()
                    )
                )

                addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory())

                client(get())
            }.build()
        }
    }.dependsOnList(
        HttpClientConfig.getModules()
    )
}
