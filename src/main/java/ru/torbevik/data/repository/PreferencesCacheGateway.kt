/*
 * Caches one JSON-serialized value of type E in SharedPreferences, along with the time it was
 * stored and the app version that stored it, under three keys built from keyPrefix. put writes all
 * three values synchronously with commit. getCached reads them back and throws EmptyCacheException
 * or InvalidCacheException when a part is missing or unreadable. clear keeps the payload but
 * resets the date, while refresh deletes all three keys.
 */
package ru.torbevik.data.repository

import android.content.SharedPreferences
import u.a.a.a.logging.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.torbevik.cache.Cached
import ru.torbevik.repository.CacheableDataGateway

open class PreferencesCacheGateway<E>(
        private val preferences: SharedPreferences,
        private val gson: Gson,
        private val modelClass: Class<E>,
        keyPrefix: String
) : CacheableDataGateway<E> {

    class InvalidCacheException : Exception()

    class EmptyCacheException : Exception()

    private val dataKey = keyPrefix + "_data"

    private val cacheDateKey = keyPrefix + "_cacheDate"

    private val appVersionKey = keyPrefix + "_cacheAppVersion"

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss±hh", Locale.ROOT)

    // Reads stored dates up to the seconds field; the trailing 12-hour suffix is not parsed.
    private val parseDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

    override suspend fun getCached(): Cached<E> {
        val payload = extractPayload()
        val date = readCacheDate()
        // A cache written without a version reads back as -1.
        val version = preferences.getInt(appVersionKey, -1)

        return Cached(payload, date, version)
    }

    override suspend fun put(payload: E, appVersion: Int): E {
        preferences.edit().run {
            putString(dataKey, gson.toJson(payload))
            putString(cacheDateKey, dateFormat.format(Date()))
            putInt(appVersionKey, appVersion)
            commit()
        }

        return payload
    }

    override suspend fun clear() {
        preferences.edit().run {
            // Storing the epoch date makes the entry look as old as possible while its data stays
            // readable.
            putString(cacheDateKey, dateFormat.format(Date(0)))
            commit()
        }
    }

    override suspend fun refresh() {
        preferences.edit().run {
            remove(dataKey)
            remove(cacheDateKey)
            remove(appVersionKey)
            commit()
        }
    }

    private suspend fun extractPayload(): E {
        // A missing payload counts as an empty cache. The payload is read before the date, so an
        // empty store reports EmptyCacheException first.
        val payloadString = preferences.getString(dataKey, null) ?: throw EmptyCacheException()
        val payloadObject = runCatching {
            gson.fromJson(payloadString, modelClass)
        }

        payloadObject.onFailure { exception ->
            AppLogger.logError(Exception(exception))

            when (exception) {
                // Stored JSON no longer matches the model: drop the cached entry
                is JsonSyntaxException -> {
                    refresh()
                }
            }

            throw InvalidCacheException()
        }

        // Gson can return null, for example for the JSON text null, and that case is also reported
        // as an empty cache.
        return payloadObject.getOrNull() ?: throw EmptyCacheException()
    }

    private fun readCacheDate(): Date {
        // A missing or unparsable date makes the whole entry invalid, even when its payload
        // decoded.
        val dateString = preferences.getString(cacheDateKey, null) ?: throw InvalidCacheException()

        return runCatching { parseDateFormat.parse(dateString) }.getOrNull()
                ?: throw InvalidCacheException()
    }

}
