/*
 * Data access for catalog niches: every read returns niches together with their genres, and writes
 * either add one entity or clear all of them.
 */
package ru.torbevik.data.database.catalog

import ru.torbevik.data.database.entity.niche.NicheEntity
import ru.torbevik.data.database.entity.niche.NicheWithGenres

interface NicheDao {
    /**
     * All three getters return niches paired with their genres, not bare NicheEntity rows.
     */
    suspend fun getAllWithGenres(): List<NicheWithGenres>

    /**
     * Uses the same NicheWithGenres result type, so callers handle the audio and free variants the
     * same way as the full list.
     */
    suspend fun getWithAudioCounters(): List<NicheWithGenres>

    suspend fun getWithFreeCounters(): List<NicheWithGenres>

    /**
     * Inserts a bare NicheEntity, while the getters return NicheWithGenres.
     */
    suspend fun insert(niche: NicheEntity)

    suspend fun deleteAll()
}
