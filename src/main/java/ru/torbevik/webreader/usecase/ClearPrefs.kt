/*
 * Forgets the last opened book by clearing it in CacheManager.
 */
package ru.torbevik.webreader.usecase

import ru.torbevik.gang018.utils.cache.CacheManager

class ClearPrefs (private val prefs: CacheManager) {

    fun clear() {
        prefs.clearLastOpenedBook()
    }
}
