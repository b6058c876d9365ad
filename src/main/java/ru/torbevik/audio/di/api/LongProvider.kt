/*
 * Supplies a nullable Long, which PrefsLongProvider reads from the cache.
 */
package ru.torbevik.audio.di.api

interface LongProvider {

    fun get(): Long?
}
