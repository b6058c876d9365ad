package ru.torbevik.data.database

import androidx.room.RoomDatabase
import ru.torbevik.data.database.catalog.CollectionDao
import ru.torbevik.data.database.catalog.SyncItemDao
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

/**
 * Room entry point for the app database; each abstract method returns the DAO for one group of
 * tables.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these DAO getters.
     */
    abstract fun authorDao(): AuthorDao

    abstract fun tokenDao(): TokenDao

    abstract fun genreDao(): GenreDao

    abstract fun quoteDao(): QuoteDao

    abstract fun syncItemDao(): SyncItemDao

    abstract fun collectionDao(): CollectionDao

    abstract fun userDao(): UserDao

    abstract fun seriesDao(): SeriesDao

    abstract fun profileDao(): ProfileDao

    abstract fun downloadDao(): DownloadDao

    abstract fun historyDao(): HistoryDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun pageDao(): PageDao

    abstract fun noteDao(): NoteDao
}
