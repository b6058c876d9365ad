/*
 * Declares the Room database type for the app's local data. Each abstract accessor returns one
 * DAO, and callers reach stored data only through those DAOs. The class keeps no state or logic of
 * its own, so supporting a new DAO means adding one more accessor here.
 */
package ru.torbevik.data.database

import androidx.room.RoomDatabase
import ru.torbevik.data.database.catalog.NicheDao
import ru.torbevik.data.database.catalog.GenreDao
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

/**
 * No accessor has a body. A concrete subclass must supply every DAO, and each accessor returns its
 * DAO type exactly as imported above.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun audioFileDao(): AudioFileDao

    abstract fun audioFileEncryptionStatusDao(): AudioFileEncryptionStatusDao

    abstract fun authorOfBookDao(): AuthorOfBookDao

    abstract fun readStatisticsDao(): ReadStatisticsDao

    abstract fun genreDao(): GenreDao

    abstract fun nicheDao(): NicheDao

    abstract fun paymentVerificationDao(): PaymentVerificationDao

    abstract fun podcastEpisodeDao(): PodcastEpisodeDao

    abstract fun profileDao(): ProfileDao

    abstract fun textBookmarkDao(): TextBookmarkDao

    abstract fun userDeviceDao(): UserDeviceDao

    abstract fun audioAutoBookmarkDao(): AudioAutoBookmarkDao

    abstract fun listenStatisticsDao(): ListenStatisticsDao

    abstract fun audioBookmarkDao(): AudioBookmarkDao
}
