package ru.torbevik.data.database.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.database.dao.AuthorDao
import ru.torbevik.data.database.dao.BookmarkDao
import ru.torbevik.data.database.dao.DownloadDao
import ru.torbevik.data.database.dao.GenreDao
import ru.torbevik.data.database.dao.NoteDao
import ru.torbevik.data.database.dao.PageDao
import ru.torbevik.data.database.dao.QuoteDao
import ru.torbevik.data.database.dao.SeriesDao
import ru.torbevik.data.database.dao.UserDao
import ru.torbevik.data.database.dao.audio.ProfileDao
import ru.torbevik.data.database.dao.bookmarks.TokenDao
import ru.torbevik.data.database.dao.catalog.HistoryDao
import ru.torbevik.data.database.catalog.CollectionDao
import ru.torbevik.data.database.catalog.SyncItemDao
import ru.torbevik.data.database.migration.migrations

object DatabaseModule {
    /**
     * Koin module for the Room database and its DAOs. The database is a single instance, so every
     * DAO comes from the same AppDatabase and shares one connection pool.
     */
    val module: Module = module {
        single { buildDatabase(androidContext()) }
        // DAOs are registered as factories and fetched from the singleton on each injection. They
        // hold no state of their own, so a new reference per request costs little.
        factory<PageDao> { get<AppDatabase>().pageDao() }
        factory<BookmarkDao> { get<AppDatabase>().bookmarkDao() }
        factory<QuoteDao> { get<AppDatabase>().quoteDao() }
        factory<DownloadDao> { get<AppDatabase>().downloadDao() }
        factory<CollectionDao> { get<AppDatabase>().collectionDao() }
        factory<SyncItemDao> { get<AppDatabase>().syncItemDao() }
        factory<TokenDao> { get<AppDatabase>().tokenDao() }
        factory<NoteDao> { get<AppDatabase>().noteDao() }
        factory<SeriesDao> { get<AppDatabase>().seriesDao() }
        factory<GenreDao> { get<AppDatabase>().genreDao() }
        factory<AuthorDao> { get<AppDatabase>().authorDao() }
        factory<HistoryDao> { get<AppDatabase>().historyDao() }
        factory<ProfileDao> { get<AppDatabase>().profileDao() }
        factory<UserDao> { get<AppDatabase>().userDao() }
    }

    /**
     * The file name "app" fixes where the data lives on disk. Renaming it opens an empty database,
     * and the existing data is left behind in the old file.
     */
    private fun buildDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(context, AppDatabase::class.java, "app")
            .allowMainThreadQueries()
            .addMigrations(*migrations)
            .build()
    }
}
