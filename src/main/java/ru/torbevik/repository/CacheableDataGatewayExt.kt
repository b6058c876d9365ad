/*
 * Reads a gateway's cache by blocking the calling thread until getCached finishes.
 */
package ru.torbevik.repository

import kotlinx.coroutines.runBlocking

import ru.torbevik.cache.Cached

fun <E> CacheableDataGateway<E>.getBlocking(): Cached<E>? = runBlocking { getCached() }
