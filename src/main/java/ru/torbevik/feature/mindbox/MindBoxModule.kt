/*
 * Registers the MindBox dependencies in a Koin module, all as factories, so each lookup builds a
 * new instance. The API definition takes the OkHttp client by its "mindbox.okhttp" qualifier and a
 * Gson from the container, and puts both into a Retrofit instance fixed to the MindBox push base
 * URL.
 */
package ru.torbevik.feature.mindbox

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Модуль зависимостей для работы с MindBox
 */
object MindBoxModule {

    /**
     * createdAtStart = false keeps these definitions lazy, and override = false makes Koin reject
     * a second definition for the same type and qualifier.
     */
    val module = module(createdAtStart = false, override = false) {
        factory(named("mindbox.okhttp")) {
            createOkHttpClient()
        }
        factory {
            buildMindBoxApi(get(named("mindbox.okhttp")), get())
        }

        factory<MindBoxPushHandler> { MindBoxPushProcessor(get(), get()) }
        factory { MindBoxPushParser(get()) }
        factory { MindBoxPushRenderer(get(), get()) }
        factory { MindBoxAnalytics(get()) }
    }

    private fun buildMindBoxApi(client: OkHttpClient, gson: Gson): MindBoxApi {
        return Retrofit.Builder()
            .baseUrl("https://api.mindbox.ru/v3/mobile-push/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .build()
            .create(MindBoxApi::class.java)
    }

    /**
     * Connect, read and write timeouts are each 30 seconds. Because the definition is a factory,
     * every resolution builds a new client with its own connection pool.
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
