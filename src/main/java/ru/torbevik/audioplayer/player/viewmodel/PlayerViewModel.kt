package ru.torbevik.audioplayer.player.viewmodel

import android.text.format.DateUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.galtezo.audioplayer.player.binder.PlayerBinder
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode2

/**
 * ViewModel используется во фрагменте плеера и его дочерних фрагментах,
 * относящихся к плееру.
 */
@Suppress(
    "LeakingThis",
    "TooManyFunctions",
)
open class PlayerViewModel {

    /**
     * True when no track is loaded, so null is the only empty state.
     */
    object NullStateCheck : (BaseTrack?) -> Boolean {
        override fun invoke(state: BaseTrack?) = state == null
    }

    object PlayerTitleSelector : (BaseTrack?) -> String {
        override fun invoke(state: BaseTrack?) = when (state) {
            is AudioBookChapter -> state.bookTitle
            is PodcastEpisode2 -> state.podcastTitle
            // The when has no else branch, so BaseTrack must be sealed with exactly these two
            // subtypes; with no track the title is empty.
            null -> ""
        }
    }

    object PlayerFlagFlowSelector : (PlayerBinder) -> Flow<Boolean> {
        override fun invoke(playerBinder: PlayerBinder): Flow<Boolean> = playerBinder.isPlayingFlow
    }

    object PlayerFloatFlowSelector : (PlayerBinder) -> Flow<Float> {
        override fun invoke(playerBinder: PlayerBinder): Flow<Float> = playerBinder.progressFlow
    }

    object ElapsedTimeFormatter2 : (Int) -> String {
        /**
         * Milliseconds are truncated to whole seconds before formatting, e.g. 65999 ms gives 65 s
         * and shows as "01:05".
         */
        override fun invoke(progress: Int): String = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(progress.toLong()))
    }

    object PlayerStateFlowSelector : (PlayerBinder) -> Flow<BaseTrack?> {
        override fun invoke(playerBinder: PlayerBinder): Flow<BaseTrack?> = playerBinder.trackFlow
    }

    object PlayerProgressMapper : (BaseTrack?) -> Int {
        /**
         * With no track the result is 0; the Long duration is narrowed to Int.
         */
        override fun invoke(track: BaseTrack?): Int = (track?.durationMs ?: 0L).toInt()
    }

    private suspend fun saveAutoBookmark(autoBookmark: AudioAutoBookmarkModel) {
        autoBookmarksManager.saveLocalBookmark(autoBookmark)
    }
}
