/*
 * Seeks the binder to the value held in sleepTimerMinutes. On failure it sets errorStringRes to
 * the player error string and logs the cause.
 */
package ru.torbevik.audioplayer.player.viewmodel

import java.lang.Exception
import ru.torbevik.R
import ru.galtezo.audioplayer.player.binder.PlayerBinder
import timber.log.Timber

internal class SeekPlayerCoroutine(private val binder: PlayerBinder, private val viewModel: PlayerViewModel) {
    suspend fun run() {
        // A null value makes !! throw, and runCatching routes that or any seek exception to
        // onFailure instead of propagating it.
        runCatching {
            binder.seekTo(viewModel.sleepTimerMinutes.value!!.toLong())
        }.onFailure {
            viewModel.errorStringRes.value = R.string.error_player
            Timber.e(Exception("Error changing progress in player binder", it))
        }
    }
}
