/*
 * Supplies the series type name "series" only while podcasts in My Books are enabled, and null
 * otherwise.
 */
package ru.torbevik.series2

import ru.torbevik.favorites.booksets.data.FavoriteBookSeriesType
import ru.torbevik.feature.podcast.domain.usecase.IsPodcastInMyBooksEnabledUseCase

class SeriesLabelProvider(private val isPodcastInMyBooksEnabled: IsPodcastInMyBooksEnabledUseCase) : FavoriteBookSeriesType {

    override fun getTypeName(): String? = if (isPodcastInMyBooksEnabled()) {
        "series"
    } else {
        null
    }
}
