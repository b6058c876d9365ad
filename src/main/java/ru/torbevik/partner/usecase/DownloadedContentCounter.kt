/*
 * Reports one total of downloaded items across textbooks and audio.
 */
package ru.torbevik.partner.usecase

import ru.torbevik.textbook.files.DownloadedTextBookCounter
import ru.galtezo.audioplayer.domain.interactor.DownloadedGroupCounter

/**
 * Предоставляет данные о загруженных файлах
 */
class DownloadedContentCounter(
    private val getDownloadedTextBooksCount: DownloadedTextBookCounter,
    private val getDownloadedAudiobooksCount: DownloadedGroupCounter,
) {
    /**
     * @return количество загруженных книг и аудиокниг
     */
    fun getDownloadedItemsCount(): Int {
        // Audio is counted per downloaded group, not per file. For example, 3 textbooks plus 2
        // groups gives 5.
        return getDownloadedTextBooksCount.count() + getDownloadedAudiobooksCount.countDownloadedGroups()
    }
}
