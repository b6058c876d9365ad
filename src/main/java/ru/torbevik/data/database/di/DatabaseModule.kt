/*
 * Registers a Koin module that builds one Room database for the app and exposes each DAO by asking
 * that shared instance. Consumers inject DAO interfaces directly, and Koin creates the database
 * the first time any of them is resolved.
 */
package ru.torbevik.data.database.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.database.dao.AudioFileDao
import ru.torbevik.data.database.dao.AudioAutoBookmarkDao
import ru.torbevik.data.database.dao.TextBookmarkDao
import ru.torbevik.data.database.dao.AuthorOfBookDao
import ru.torbevik.data.database.dao.AudioBookmarkDao
import ru.torbevik.data.database.dao.ListenStatisticsDao
import ru.torbevik.data.database.dao.ReadStatisticsDao
import ru.torbevik.data.database.dao.PodcastEpisodeDao
import ru.torbevik.data.database.dao.PaymentVerificationDao
import ru.torbevik.data.database.dao.audio.ProfileDao
import ru.torbevik.data.database.dao.bookmarks.AudioFileEncryptionStatusDao
import ru.torbevik.data.database.dao.catalog.UserDeviceDao
import ru.torbevik.data.database.catalog.NicheDao
import ru.torbevik.data.database.catalog.GenreDao
import ru.torbevik.data.database.migration.migrations

object DatabaseModule {
    val module: Module = module {
        // A single binding gives every DAO below the same database. androidContext() fails unless
        // Koin was started with an Android context.
        single { buildDatabase(androidContext()) }
        // Factories call the accessor again on each injection, but all of them resolve through the
        // one database.
        factory<ListenStatisticsDao> { get<AppDatabase>().listenStatisticsDao() }
        factory<AudioAutoBookmarkDao> { get<AppDatabase>().audioAutoBookmarkDao() }
        factory<ReadStatisticsDao> { get<AppDatabase>().readStatisticsDao() }
        factory<TextBookmarkDao> { get<AppDatabase>().textBookmarkDao() }
        factory<NicheDao> { get<AppDatabase>().nicheDao() }
        factory<GenreDao> { get<AppDatabase>().genreDao() }
        factory<AudioFileEncryptionStatusDao> { get<AppDatabase>().audioFileEncryptionStatusDao() }
        factory<AudioBookmarkDao> { get<AppDatabase>().audioBookmarkDao() }
        factory<PodcastEpisodeDao> { get<AppDatabase>().podcastEpisodeDao() }
        factory<AuthorOfBookDao> { get<AppDatabase>().authorOfBookDao() }
        factory<AudioFileDao> { get<AppDatabase>().audioFileDao() }
        factory<UserDeviceDao> { get<AppDatabase>().userDeviceDao() }
        factory<ProfileDao> { get<AppDatabase>().profileDao() }
        factory<PaymentVerificationDao> { get<AppDatabase>().paymentVerificationDao() }
    }

    /**
     * The file name "app" identifies the on-disk database, so changing it opens a new, empty one.
     * Room runs the spread migrations on version upgrades and throws when opening if no path
     * exists. allowMainThreadQueries stops Room from rejecting queries on the main thread.
     */
    private fun buildDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(context, AppDatabase::class.java, "app")
            .allowMainThreadQueries()
            .addMigrations(*migrations)
            .build()
    }
}
