/*
 * Supplies the nullable series type name sent with followed-series requests.
 */
package ru.torbevik.favorites.booksets.data

interface FavoriteBookSeriesType {
    fun getTypeName(): String?

    companion object
}
