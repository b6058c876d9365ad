/*
 * Holds a cached value together with its storage date and the app version code that stored it.
 */
package ru.torbevik.cache

import java.util.Date

data class Cached<T>(
    val payload: T,
    val cachedDate: Date,
    val cachedByAppVersionCode: Int,
)
