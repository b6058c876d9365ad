/*
 * Gives synchronous callers the genres cached in genreGateway. runBlocking blocks the calling
 * thread until the gateway answers, so a call from the main thread holds the UI for that time.
 */
package ru.torbevik.catalog

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.net.model.GenreShort
import ru.torbevik.repository.GenreGateway

/**
 * Gives the genres stored with the catalog niches, for screens that build a niche of their own
 * (such as the free books niche) while they are being set up. The read is from the local store
 * only: an empty list when the niches were never loaded.
 */
class GenresProvider : KoinComponent {

    private val genreGateway: GenreGateway by inject()

    fun getGenres(): List<GenreShort> = runBlocking { genreGateway.getCachedShortGenres() }
}
