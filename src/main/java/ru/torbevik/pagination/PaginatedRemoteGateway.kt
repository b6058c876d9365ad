/*
 * Source of pages: the first page by size, later pages by URL.
 */
package ru.torbevik.pagination

import ru.torbevik.net.model.Envelope

interface PaginatedRemoteGateway<T> {
    suspend fun loadPage(pageSize: Int): Envelope<T>
    suspend fun loadPageByUrl(url: String): Envelope<T>
}
