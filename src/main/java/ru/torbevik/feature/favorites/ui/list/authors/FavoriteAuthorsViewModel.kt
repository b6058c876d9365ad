/*
 * Binds the generic favorites list view model to the authors gateway and supplies the
 * authors-specific empty-list message as its error action text.
 */
package ru.torbevik.feature.favorites.ui.list.authors

import ru.torbevik.feature.favorites.R
import ru.torbevik.favorites.authors.data.FavoriteAuthorsGatewayImpl
import ru.torbevik.favorites.list.base.FavoritesListViewModel
import ru.torbevik.net.FollowedAuthor

class FavoriteAuthorsViewModel(
    favouritesAuthorsGateway: FavoriteAuthorsGatewayImpl
) : FavoritesListViewModel<FollowedAuthor>(favouritesAuthorsGateway) {
    override val errorActionText: Int
        get() = emptyMessageRes

    private val emptyMessageRes = R.string.favorite_authors_list_empty_message
}
