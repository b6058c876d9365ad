// Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer:core (the YouTube player, not served here): only the members this app calls.
@file:JvmName("YouTubePlayerUtils")
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils

import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/** Loads the video when the lifecycle is resumed (it starts playing), otherwise only cues it. */
fun YouTubePlayer.loadOrCueVideo(lifecycle: Lifecycle, videoId: String, startSeconds: Float) {
    if (lifecycle.currentState == Lifecycle.State.RESUMED) loadVideo(videoId, startSeconds)
    else cueVideo(videoId, startSeconds)
}
