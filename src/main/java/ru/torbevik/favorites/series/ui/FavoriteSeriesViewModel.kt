/*
 * Specializes the shared favorites list view model for series, passing the series gateway to the
 * base and setting the string resource used as its error action text.
 */
package ru.torbevik.favorites.series.ui

import ru.torbevik.databinding3.StringResources
import ru.torbevik.favorites.bookseries.data.FavoriteBookSeriesGatewayImpl
import ru.torbevik.favorites.list.base.FavoritesListViewModel
import ru.torbevik.net.model.Series

class FavoriteSeriesViewModel(
    favoriteSeriesGateway: FavoriteBookSeriesGatewayImpl
) : FavoritesListViewModel<Series>(favoriteSeriesGateway) {
    override val errorActionText: Int = StringResources.favorite_series_list_empty_message
}
