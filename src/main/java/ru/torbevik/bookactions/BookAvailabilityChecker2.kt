/*
 * Decides whether a book preview can be offered, using a feature flag and the book's data.
 */
package ru.torbevik.bookactions

import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.net.model.Book

/**
 * Check if preview is available for book
 */
internal class BookAvailabilityChecker2(
    private val featureManager: FeatureConfig
) {

    /**
     * Each blocking condition returns false in turn; only a non-null, non-empty preview gives
     * true.
     */
    fun isAvailable(book: Book, isPreviewDisabled: Boolean): Boolean {
        return when {
            !featureManager.isBookPreviewFragmentsEnabled -> false
            book.isAudioBook -> false
            isPreviewDisabled -> false
            else -> !book.bookInfo.preview.isNullOrEmpty()
        }
    }
}
