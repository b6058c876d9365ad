/*
 * Bundles one book's download inputs. url() and fileName() just return bookFileUrl and bookTitle,
 * so the name given is the title exactly as stored.
 */
package ru.torbevik.feature.download.manager.domain.model

import ru.torbevik.net.model.ConnectedBook
import ru.torbevik.net.model.MapFiles

/**
 * What is needed to download one text book: its file url, its title for the notification, and its
 * map files.
 */
data class DownloadData(
    val bookId: Long,
    val bookTitle: String,
    val bookFileUrl: String,
    val audiobook: Boolean,
    val mapFiles: List<MapFiles>,
    val book: ConnectedBook?
) {
    fun url(): String = bookFileUrl

    fun fileName(): String = bookTitle
}
