/*
 * Switches the app's locale by saving it, refreshing the genre gateway, clearing the cached genres
 * and then asking the application to apply the locale.
 */
package ru.torbevik.feature.settings.domain.interactor

import java.util.Locale
import ru.torbevik.MyBookApplication
import ru.torbevik.locale.usecase.AppLocaleSetter
import ru.torbevik.locale.model.LocaleStorage
import ru.torbevik.gang018.utils.cache.CacheManager.GenresCache
import ru.torbevik.repository.GenreGateway

internal class SetAppLocaleImpl(
    private val application: MyBookApplication,
    private val genrePrefs: GenresCache,
    private val nichesLocalGateway: GenreGateway,
    private val currentApplicationLocaleGateway: LocaleStorage,
) : AppLocaleSetter {
    override suspend fun setLocale(locale: Locale) {
        // The locale is saved first, so the refresh, the cache clear and the apply step all run
        // after it has been stored.
        currentApplicationLocaleGateway.setLocale(locale)
        nichesLocalGateway.refresh()
        genrePrefs.clear()
        application.applyLocale()
    }
}
