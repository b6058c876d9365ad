/*
 * Blocking wrappers that let callers outside coroutines use the genre gateway's suspend calls. The
 * gateway is fetched from Koin on first use.
 */
package ru.torbevik.data3

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import ru.torbevik.repository.GenreGateway
import ru.torbevik.net.model.GenreShort

class DbGenres : KoinComponent {
    private val repository: GenreGateway by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<GenreGateway>() }

    /**
     * runBlocking holds the calling thread until the gateway returns.
     */
    fun queryGenresWithAudioBooks(): List<GenreShort> = runBlocking { repository.getShortGenresList() }

    fun queryGenresWithFreeBooks(): List<GenreShort> = runBlocking { repository.getCachedShortGenres() }
}
