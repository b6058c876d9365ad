package ru.torbevik.series2

import ru.torbevik.favorites.booksets.data.FavoriteBookSeriesType
import ru.torbevik.feature.podcast.domain.usecase.IsPodcastInMyBooksEnabledUseCase as PodcastInMyBooksFeature

class SeriesLabelProvider(private val isPodcastInMyBooksEnabled: PodcastInMyBooksFeature) : FavoriteBookSeriesType {

    /**
     * Series type name is exposed only while podcasts in my books are enabled; otherwise null.
     */
    override fun getTypeName(): String? = if (isPodcastInMyBooksEnabled()) {
        "series"
    } else {
        null
    }
}
