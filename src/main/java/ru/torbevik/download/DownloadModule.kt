package ru.torbevik.download

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2core.Downloader
import f.m.a.OkHttpDownloader
import t.a.a.b.b.androidContext
import t.a.c.h.Module
import t.a.d.module

object DownloadModule {

    /**
     * Fetch is a single built from one configuration, while the configuration and the downloader
     * are factories, so each lookup outside Fetch builds a new instance.
     */
    val module: Module = module {
        single {
            Fetch.getInstance(get<FetchConfiguration>())
        }

        factory {
            val context = androidContext()
            val downloader = get<Downloader<*, *>>()

            FetchConfiguration.Builder(context)
                .i(downloader)
                .b(true)
                .d(true)
                .c(true)
                .g(NetworkType.ALL)
                .f(true)
                .e(false)
                .j(300)
                .h(10 * 1000L)
                .build()
        }

        // The downloader takes whatever client get() resolves to and downloads each file
        // sequentially.
        factory<Downloader<*, *>> {
            OkHttpDownloader(get(), Downloader.FileDownloaderType.SEQUENTIAL)
        }
    }
}
