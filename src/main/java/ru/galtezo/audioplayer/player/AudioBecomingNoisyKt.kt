/*
 * Turns Android's audio-becoming-noisy broadcast, sent when audio output is about to leave
 * headphones, into a Flow of intents.
 */
package ru.galtezo.audioplayer.player

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import kotlinx.coroutines.flow.Flow

fun Context.watchAudioBecomingNoisyBroadcastIntent(): Flow<Intent> {
    return watchBroadcastIntent(IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
}
