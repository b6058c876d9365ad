/*
 * Returns the track's name, or an empty string when there is no track.
 */
package ru.torbevik.audioplayer.player.viewmodel

import ru.galtezo.audioplayer.player.playlist.BaseTrack

internal object TrackNameGetter : (BaseTrack?) -> String {
    override fun invoke(track: BaseTrack?): String = track?.name ?: ""
}
