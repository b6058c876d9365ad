/*
 * Function object exposing an AudioGroup's tracks list, so it can be passed where a track lookup
 * is expected.
 */
package ru.torbevik.audioplayer.player.viewmodel

import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.player.playlist.BaseTrack

internal object GroupTracksGetter : (AudioGroup) -> List<BaseTrack> {
    override fun invoke(group: AudioGroup): List<BaseTrack> = group.tracks
}
