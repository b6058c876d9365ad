package ru.torbevik.gang018.activities

import kotlinx.coroutines.j3.collect
import kotlinx.coroutines.j3.n
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.galtezo.audioplayer.data.model.AudioGroupType

/**
 * Следит за тем, когда в плеере завершилось прослушивание аудиокниги, и передаёт её id
 * в [MainActivity.openBookFinished].
 */
fun MainActivity.startLastFinishedGroupIdWatching() {
    viewLifecycleScope.j {
        // Only new values are passed on, so a repeated finished group does not reopen the screen.
        playerServiceState.value.lastFinishedGroup.n().collect {
            // Only audiobooks are handled; other group types are ignored.
            if (it.type == AudioGroupType.AUDIOBOOK) {
                openBookFinished(it.id)
            }
        }
    }
}
