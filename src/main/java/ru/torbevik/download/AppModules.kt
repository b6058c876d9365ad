package ru.torbevik.download

import l.a.f0.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.y.a.GsonConverterFactory
import ru.torbevik.ApiUrls
import ru.torbevik.modules.dependsOnList
import t.a.d.module

object AppModules {

    val modules = module {
        // A single Retrofit instance takes its base URL, Gson instance and OkHttpClient from the
        // graph, which is why the HttpClientConfig modules are loaded alongside it.
        single {
            Retrofit.Builder().apply {
                baseUrl(ApiUrls.getApiBaseUrl(get()))

                addConverterFactory(GsonConverterFactory.create(get()))

                // Rx calls subscribe on this scheduler unless the caller picks another one.
                addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.b()
                    )
                )

                addCallAdapterFactory(f.h.a.a.a.a.a.a())

                client(get())
            }.build()
        }
    }.dependsOnList(
        HttpClientConfig.getModules()
    )
}
