package ru.torbevik.gang018.activities

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.galtezo.audioplayer.data.model.AudioGroupType

/**
 * Следит за тем, когда в плеере завершилось прослушивание аудиокниги, и передаёт её id
 * в [MainActivity.openBookFinished].
 */
fun MainActivity.startLastFinishedGroupIdWatching() {
    viewLifecycleScope.launch {
        // Only new values are passed on, so a repeated finished group does not reopen the screen.
        playerServiceState.value.lastFinishedGroup.distinctUntilChanged().collect {
            // Only audiobooks are handled; other group types are ignored.
            if (it.type == AudioGroupType.AUDIOBOOK) {
                openBookFinished(it.id)
            }
        }
    }
}
