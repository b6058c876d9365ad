/*
 * Holds the latest player visibility in LiveData; setPlayerState uses setValue, so it must run on
 * the main thread.
 */
package ru.torbevik.lastplayed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.torbevik.audioplayer.player.viewmodel.PlayerVisibility

class PlayerStateViewModel : ViewModel() {
    val playerState = MutableLiveData<PlayerVisibility>()

    fun setPlayerState(playerState: PlayerVisibility) {
        this.playerState.value = playerState
    }
}
