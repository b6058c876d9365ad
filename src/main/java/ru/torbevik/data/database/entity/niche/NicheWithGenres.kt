/*
 * Bundles one NicheEntity with its list of GenreEntity values; that list may be empty.
 */
package ru.torbevik.data.database.entity.niche

data class NicheWithGenres(
        val niche: NicheEntity,

        val genres: List<GenreEntity>
)
