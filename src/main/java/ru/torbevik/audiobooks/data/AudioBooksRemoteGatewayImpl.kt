/*
 * Fetches one book from the network: the Rx result of the API call is awaited in the coroutine,
 * then parsed into a BookInfo.
 */
package ru.torbevik.audiobooks.data

import kotlinx.coroutines.rx2.await
import ru.torbevik.audiobooks.gateway.RemoteGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.parseToBookInfo

internal class AudioBooksRemoteGatewayImpl(
    private val api: MyBookApi
) : RemoteGateway {

    override suspend fun getBook(bookId: Long): BookInfo =
        api.getBookInfoById(bookId).await().parseToBookInfo()

}
