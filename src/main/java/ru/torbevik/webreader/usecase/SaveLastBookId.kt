/*
 * Records the given id in CacheManager as the last opened book.
 */
package ru.torbevik.webreader.usecase

import ru.torbevik.gang018.utils.cache.CacheManager

class SaveLastBookId(
    private val prefs: CacheManager
) {
    fun save(bookInfoId: Long) {
        prefs.setLastOpenedBookInfoId(bookInfoId)

    }
}
