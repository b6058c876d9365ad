/*
 * Lists the tabs of the favourites screen, each carrying the string resource used as its title.
 */
package ru.torbevik.favourites.tabs

import ru.torbevik.databinding3.StringResources

enum class FavouriteTab(val titleRes: Int) {

    AUTHORS(StringResources.favorite_authors),
    SERIES(StringResources.favorite_series),
    SETS(StringResources.favorite_sets)
}
