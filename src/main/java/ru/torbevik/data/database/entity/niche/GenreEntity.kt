/*
 * Immutable data holder for a genre, with ids, required name, slug and URI strings, an optional
 * description and embedded counters.
 */
package ru.torbevik.data.database.entity.niche

import ru.torbevik.data.database.entity.CountersEntity

data class GenreEntity(
        val id: Long,
        val nicheId: Long,
        val description: String?,
        val name: String,
        val resourceUri: String,
        val slug: String,
        val counters: CountersEntity
)
