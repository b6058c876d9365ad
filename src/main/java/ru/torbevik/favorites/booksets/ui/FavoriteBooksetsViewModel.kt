/*
 * Specializes the shared favorites list view model for booksets, passing the bookset gateway to
 * the base and setting the string resource used as its error action text.
 */
package ru.torbevik.favorites.booksets.ui

import ru.torbevik.databinding3.StringResources
import ru.torbevik.favorites.booksets.data.FavoriteBookSetsGatewayImpl
import ru.torbevik.favorites.list.base.FavoritesListViewModel
import ru.torbevik.net.model.Bookset

class FavoriteBooksetsViewModel(
    favoriteBookSetsGateway: FavoriteBookSetsGatewayImpl
) : FavoritesListViewModel<Bookset>(favoriteBookSetsGateway) {
    override val errorActionText: Int = StringResources.favorite_book_sets_list_empty_message
}
