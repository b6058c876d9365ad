/*
 * Reads the last opened book info id from CacheManager on Dispatchers.IO, suspending the caller
 * until done.
 */
package ru.torbevik.webreader.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.gang018.utils.cache.CacheManager

class GetLastOpenedTextBookId (
    val prefs: CacheManager
) {
    suspend fun invoke() = withContext(Dispatchers.IO) {
        prefs.getLastOpenedBookInfoId()
    }
}
