/*
 * Immutable data holder for a niche, with display text, image fields and two ordering integers.
 */
package ru.torbevik.data.database.entity.niche

import ru.torbevik.data.database.entity.CountersEntity

/**
 * The badge, description, image and picture fields are nullable, and generated equality compares
 * every field, including the nested counters.
 */
data class NicheEntity(
        val id: Long,
        val badge: String?,
        val description: String?,
        val image: String?,
        val name: String,
        val order: Int,
        val orderRecommends: Int,
        val picture: String?,
        val resourceUri: String,
        val slug: String,
        val tourVisible: Boolean,
        val counters: CountersEntity
 )
