/*
 * Suspends until the install-state stream reports FAILED, then returns that status. invoke wraps
 * the flow from GetAppUpdateDownloadingState in a private Flow whose collector passes on only
 * FAILED. first() takes that one value and cancels collection, which lets awaitClose unregister
 * the Play listener.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class AwaitDownloadFailure(
    private val getAppUpdateDownloadingState: GetAppUpdateDownloadingState
) {

    /**
     * Every other status is dropped, so if no failure ever arrives the call stays suspended until
     * its coroutine is cancelled.
     */
    suspend operator fun invoke(): Int {
        return getAppUpdateDownloadingState.invoke()
            .let(::DownloadFailureFlow)
            .first()
    }

    private class DownloadFailureFlow(private val flow: Flow<Int>) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(DownloadFailureFilter(collector))
        }

        private class DownloadFailureFilter(private val collector: FlowCollector<Int>) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                if (value == InstallStatus.FAILED) {
                    collector.emit(value)
                }
            }
        }
    }
}
