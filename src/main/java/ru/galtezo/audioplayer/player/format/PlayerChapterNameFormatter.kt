/*
 * Picks a player track's display name from an optional title and the track's playlist index.
 */
package ru.galtezo.audioplayer.player.format

import android.content.Context
import ru.galtezo.audioplayer.R

/**
 * Names a track in the player: its own title, or, when it has none, the chapter's number in the
 * playlist (the index counts from 0, the number shown from 1).
 */
class PlayerChapterNameFormatter(private val context: Context) {

    fun format(title: String?, index: Int): String =
        if (title.isNullOrBlank()) {
            // Null, empty or whitespace-only titles end up here; index 2 fills the string with 3.
            context.getString(R.string.player_audiofile_title_chapter_only, index + 1)
        } else {
            title
        }
}
