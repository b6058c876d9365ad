/*
 * Follows the view model's playerBinder and, for each binder, collects the seek flow built by
 * FlatMapLatestLambda. flatMapLatest cancels the previous binder's flow when a new binder arrives.
 * The empty collect() only drives the chain.
 */
package ru.torbevik.audioplayer.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest

internal class CollectorLambda(private val viewModel: PlayerViewModel) {
    suspend fun run() {
        viewModel.playerBinder
            .asFlow()
            .flatMapLatest { binder -> FlatMapLatestLambda(viewModel).transform(binder) }
            .collect()
    }
}
