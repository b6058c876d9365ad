/*
 * The view model for one playlist row. `bind` stores the track and its position flags, and the
 * exposed LiveData values are then derived from that track and from the shared PlayerViewModel
 * through `map` chains. `isCurrent` feeds `icon`, which picks a background. `timeText` is rebuilt
 * on every progress tick. `bind` must run before anything observes these values, because the
 * mapping lambdas read `track.value!!`.
 */
package ru.torbevik.audiofiles.item

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import java.util.concurrent.TimeUnit
import ru.torbevik.R
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel
import ru.galtezo.audioplayer.player.playlist.BaseTrack

class AudiofileItemViewModel(
    private val context: Context,
    private val playerViewModel: PlayerViewModel
) : ViewModel() {

    private val track: MutableLiveData<BaseTrack> = MutableLiveData()
    val name: LiveData<String> = track.map { it.name }
    /**
     * A null current track is compared as a null mediaId.
     */
    val isCurrent: LiveData<Boolean> = playerViewModel.getCurrentTrack().map {
        (track.value!!.mediaId == it?.mediaId)
    }

    /**
     * These are plain fields, not LiveData. `icon` reads them only when `isCurrent` emits, so a
     * change here is not shown until the next emission.
     */
    private var isFirst: Boolean = false
    private var isLast: Boolean = false

    val icon: LiveData<Drawable?> = isCurrent.map { isCurrent ->
        val drawable = when {
            // `isFirst` is tested before `isLast`, so a one-item list, where both are true, gets
            // the "first" background.
            isFirst -> {
                if (isCurrent) R.drawable.bg_player_audiofile_first_sel else R.drawable.bg_player_audiofile_first
            }
            isLast -> {
                if (isCurrent) R.drawable.bg_player_audiofile_last_sel else R.drawable.bg_player_audiofile_last
            }
            isCurrent -> R.drawable.bg_player_audiofile_sel
            else -> R.drawable.bg_player_audiofile
        }

        androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawable)
    }

    /**
     * For a track with durationMs 125000 that is current at progress 61000, the text is "01:01 /
     * 02:05". The bold span runs from 8 to 13, covering only the duration.
     */
    val timeText: LiveData<CharSequence> = playerViewModel.progress.map {
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(track.value!!.durationMs)
        val progressSeconds = TimeUnit.MILLISECONDS.toSeconds(it.toLong())
        // Only the current track shows elapsed time. Other rows show just their duration.
        val progressText = if (isCurrent.value!!) (DateUtils.formatElapsedTime(progressSeconds) + " / ") else ""
        val durationText = DateUtils.formatElapsedTime(durationSeconds)

        val builder = SpannableStringBuilder().append(progressText).append(durationText)
        builder.setSpan(StyleSpan(Typeface.BOLD), progressText.length, progressText.length + durationText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder
    }

    fun play() {
        // The jump comes before the start so that playback begins on this row's track.
        playerViewModel.jumpToTrack(track.value!!.mediaId)
        playerViewModel.startPlayback()
    }

    fun bind(track: BaseTrack, isFirst: Boolean, isLast: Boolean) {
        this.track.value = track
        this.isFirst = isFirst
        this.isLast = isLast
    }

}
