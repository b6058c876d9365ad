/*
 * Function object returning the binder's positionFlow, so the lookup can be passed as a value.
 */
package ru.torbevik.audioplayer.player.viewmodel

import kotlinx.coroutines.flow.Flow
import ru.galtezo.audioplayer.player.binder.PlayerBinder

internal object PositionFlowGetter : (PlayerBinder) -> Flow<Long> {
    override fun invoke(binder: PlayerBinder): Flow<Long> = binder.positionFlow
}
