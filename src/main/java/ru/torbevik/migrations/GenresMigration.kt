/*
 * Migration for 3.18.0 that clears the genres cache when an upgrade crosses that version or a
 * first launch is at it.
 */
package ru.torbevik.migrations

import ru.torbevik.gang018.utils.cache.CacheManager.GenresCache
import ru.torbevik.appversion.AppMigration
import ru.torbevik.appversion.parseAppVersion

/**
 * Миграция для очистки кэша жанров
 */
class GenresMigration(
    private val genresPrefs: GenresCache
) : AppMigration(parseAppVersion("3.18")) {

    override fun invoke() {
        genresPrefs.clear()
    }
}
