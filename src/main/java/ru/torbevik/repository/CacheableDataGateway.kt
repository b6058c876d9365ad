/*
 * Declares a suspend contract for caching one value with its app version code, where a read
 * returns Cached or null.
 */
package ru.torbevik.repository

import ru.torbevik.cache.Cached

interface CacheableDataGateway<E> {

    suspend fun getCached(): Cached<E>?

    /**
     * Обновляет кэш.
     */
    suspend fun refresh()

    suspend fun put(value: E, appVersionCode: Int): E

    suspend fun clear()
}
