/*
 * Adds the text book size to the audio cache size to give one total for the settings screen.
 */
package ru.torbevik.feature.settings.domain.interactor

import ru.torbevik.textbook.files.TextBookSizeCalculator
import ru.torbevik.player.download.GetCacheSize

class GetTotalBookFilesSizeInMbInteractor(
        private val getTextBookFilesSizeInMb: TextBookSizeCalculator,
        private val getAudioBookFilesSize: GetCacheSize,
) {

    /**
     * Reads the text size first and then the cache size, and returns their plain sum with no
     * rounding or unit conversion.
     */
    suspend operator fun invoke(): Double {
        return getTextBookFilesSizeInMb.getSizeInMegabytes() + getAudioBookFilesSize.getCacheSizeMb()
    }
}
