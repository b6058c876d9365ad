/*
 * Koin definitions that wire ExoPlayer's offline downloads and progressive playback. The single
 * DatabaseProvider backs both the shared SimpleCache and the download index, and that cache feeds
 * the DownloadManager through a CacheDataSource.Factory built from three named source and sink
 * factories resolved from the graph. The remaining factories build a fresh object on each lookup:
 * media source factory, renderers, extractors, error policy and notification helper. Resolving the
 * channel-id factory calls showChannel every time, so anything asking for that id also gets the
 * channel registered first.
 */
package ru.torbevik.exoplayer.di

import androidx.core.app.NotificationManagerCompat
import app.res.StringIds2
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.modules.dependsOnList
import ru.torbevik.notification.channel.NotificationChannelSpec
import ru.torbevik.notification.manager.NotificationChannelPresenter
import ru.torbevik.player.download.GetAudioFilesDownloadDirectory
import ru.torbevik.exoplayer.extractors.MediaExtractorsFactory
import ru.torbevik.exoplayer.renderer.AudioRenderersFactory
import ru.galtezo.audioplayer.player.network.NetworkLoadErrorPolicy

val playerModules = dependsOnList(
    module {
        // Registers the downloads notification channel and provides its id
        factory(named("app.notifications.channel.exoplayer")) {
            val channel = NotificationChannelSpec(
                id = "player.downloads",
                channelName = StringIds2.player_notification_downloads_channel_name,
                importance = NotificationManagerCompat.IMPORTANCE_LOW
            )
            // The returned string must equal the channel's id above, since the notification helper
            // posts to this value; change both together.
            get<NotificationChannelPresenter>().showChannel(channel)
            "player.downloads"
        }

        factory {
            GetAudioFilesDownloadDirectory(context = androidContext())
        }

        // Kept single so the cache and the download index share one database.
        single<DatabaseProvider> {
            ExoDatabaseProvider(androidContext())
        }

        single<Cache> {
            // A size limit of Long.MAX_VALUE means the evictor never removes entries for size, so
            // downloaded audio stays until removed explicitly.
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(Long.MAX_VALUE)
            // SimpleCache locks its folder and cannot be opened twice on the same directory, which
            // is why this is a single rather than a factory.
            SimpleCache(get<GetAudioFilesDownloadDirectory>().getDownloadDirectory(), cacheEvictor, get<DatabaseProvider>())
        }

        factory<LoadErrorHandlingPolicy> {
            NetworkLoadErrorPolicy()
        }
        factory<ExtractorsFactory> { MediaExtractorsFactory() }
        factory<RenderersFactory> { AudioRenderersFactory(context = get()) }
        factory<ProgressiveMediaSource.Factory> {
            // This is the unqualified DataSource.Factory binding, separate from the three named
            // ones the download manager uses.
            val dataSourceFactory: DataSource.Factory = get()
            val errorPolicy: LoadErrorHandlingPolicy = get()

            ProgressiveMediaSource.Factory(dataSourceFactory).apply {
                setLoadErrorHandlingPolicy(errorPolicy)
            }
        }

        single {
            val databaseProvider: DatabaseProvider = get()
            val cache: Cache = get()
            val downloadIndex = DefaultDownloadIndex(databaseProvider)
            val upstreamDataSourceFactory = get<DataSource.Factory>(named("data.source.upstream"))
            val cacheDataSourceFactory = get<DataSource.Factory>(named("data.source.reading"))
            val cacheWritingDataSourceFactory = get<DataSink.Factory>(named("data.sink.writing"))
            val cacheDataSourceFactorySinkFactory = CacheDataSource.Factory()
            // setCache returns the same builder, so apply configures that instance: cache misses
            // go upstream, hits read from the cache and new data is written through the sink.
            cacheDataSourceFactorySinkFactory.setCache(cache).apply {
                setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                setCacheReadDataSourceFactory(cacheDataSourceFactory)
                setCacheWriteDataSinkFactory(cacheWritingDataSourceFactory)
            }

            DownloadManager(
                androidContext(),
                downloadIndex,
                DefaultDownloaderFactory(
                    cacheDataSourceFactorySinkFactory,
                    Executors.newCachedThreadPool()
                )
            ).apply {
                // With only the NETWORK requirement, the manager holds downloads back while there
                // is no connectivity and resumes them when it returns.
                setRequirements(
                    Requirements(
                        Requirements.NETWORK
                    )
                )
            }
        }

        factory {
            // Resolving the named id runs showChannel, so the channel exists before the helper
            // builds notifications for it.
            DownloadNotificationHelper(androidContext(), get(named("app.notifications.channel.exoplayer")))
        }
    },
    bindings
)
