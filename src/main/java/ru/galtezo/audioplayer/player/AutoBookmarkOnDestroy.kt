/*
 * Saves an automatic bookmark through the service's saver with duration and the two other values,
 * then sends the current one for duration; any exception is logged, not rethrown.
 */
package ru.galtezo.audioplayer.player

import timber.log.Timber

class AutoBookmarkOnDestroy(
    private val duration: Long,
    private val second: Long,
    private val third: Long,
    private val service: PlayerService
) {
    suspend operator fun invoke() {
        try {
            PlayerService.saveLocalAudioAutoBookmarkOf(service).invoke(
                duration,
                second,
                third,
            )
            // Runs only once the save returns, so a failed save also skips the send.
            PlayerService.sendActualLocalAudioAutoBookmarkOf(service)(duration)
        } catch (e: Exception) {
            Timber.e(Exception("Error sending autobookmark on player destroy", e))
        }
    }
}
