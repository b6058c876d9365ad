package ru.torbevik.feature.favorites.domain

import ru.torbevik.net.model.Envelope

/**
 * Источник, загружающий [Envelope] по имени либо по ID.
 */
interface EnvelopeSource<out T : Any> {

    suspend fun loadByName(name: String): Envelope<T>

    suspend fun loadById(id: Int): Envelope<T>
}
