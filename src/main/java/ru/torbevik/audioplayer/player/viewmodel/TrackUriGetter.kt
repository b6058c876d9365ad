/*
 * Returns the track's iconPath as a Uri, or null when there is no track.
 */
package ru.torbevik.audioplayer.player.viewmodel

import android.net.Uri
import ru.galtezo.audioplayer.player.playlist.BaseTrack

internal object TrackUriGetter : (BaseTrack?) -> Uri? {
    override fun invoke(track: BaseTrack?): Uri? = track?.iconPath
}
