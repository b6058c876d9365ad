/*
 * Contract for loading an Audiobook by its id inside a coroutine.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.galtezo.audioplayer.data.model.Audiobook

interface GetAudioBook {

    suspend fun getBook(bookId: Long): Audiobook
}
