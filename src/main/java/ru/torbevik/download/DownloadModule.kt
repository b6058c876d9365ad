/*
 * Supplies Fetch download manager through Koin. The singleton Fetch is built from a
 * FetchConfiguration, which wraps an OkHttp-based downloader whose own dependency comes from the
 * graph.
 */
package ru.torbevik.download

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object DownloadModule {

    val module: Module = module {
        single {
            Fetch.getInstance(get<FetchConfiguration>())
        }

        // As a factory, each lookup builds a new configuration; the single Fetch above receives
        // one when it is first created.
        factory {
            val context = androidContext()
            val downloader = get<Downloader<*, *>>()

            FetchConfiguration.Builder(context)
                .setHttpDownloader(downloader)
                .enableAutoStart(true)
                .enableFileExistChecks(true)
                .enableHashCheck(true)
                .setGlobalNetworkType(NetworkType.ALL)
                .enableRetryOnNetworkGain(true)
                .enableLogging(false)
                .setProgressReportingInterval(300)
                .setHasActiveDownloadsCheckInterval(10 * 1000L)
                .build()
        }

        factory<Downloader<*, *>> {
            // SEQUENTIAL fetches each file as one stream rather than in parallel chunks.
            OkHttpDownloader(get(), Downloader.FileDownloaderType.SEQUENTIAL)
        }
    }
}
