/*
 * Builds, for one binder, a flow that runs SeekPlayerCoroutine on each false value of
 * changingByUser. mapLatest cancels a seek that is still running when a newer value arrives.
 */
package ru.torbevik.audioplayer.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.galtezo.audioplayer.player.binder.PlayerBinder

class FlatMapLatestLambda(val viewModel: PlayerViewModel) {
    fun transform(binder: PlayerBinder): Flow<Unit> =
        BooleanFilterFlow(viewModel.changingByUser.asFlow())
            .mapLatest { SeekPlayerCoroutine(binder, viewModel).run() }
}
