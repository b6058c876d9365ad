/*
 * Turns a book's download progress into a stream: a one-second ticker on the IO dispatcher drives
 * repeated reads through GetAudioBookDownloadProgress, and invokeJava exposes the same stream as
 * an RxJava Flowable.
 */
package ru.torbevik.player.download

import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.runBlocking
import ru.torbevik.download.data.DownloadProgress

class ObserveAudioBookDownloadProgress(
        private val getAudioBookDownloadProgress: GetAudioBookDownloadProgress
) {

    // Re-reads the download progress once a second.
    suspend fun getProgressFlow(id: Long): Flow<DownloadProgress> {
        // A zero initial delay makes the first read happen on the first tick, without waiting a
        // second.
        return ticker(delayMillis = 1000, initialDelayMillis = 0, context = Dispatchers.IO)
                .consumeAsFlow()
                .map { getAudioBookDownloadProgress.getProgress(id) }
    }

    fun invokeJava(id: Long): Flowable<DownloadProgress> = runBlocking { getProgressFlow(id).asFlowable() }
}
