/*
 * Returns the dashboard page envelope for an id, from the cache when present and otherwise from
 * the network. A fetched page is stored under the same id, which may be null.
 */
package ru.torbevik.dashboard.domain.interactor

import ru.torbevik.data.usecase.GetNetworkStateUseCase
import ru.torbevik.dashboard.cache2.EnvelopeCache
import ru.torbevik.blocktype.switchmap.DashboardRemoteGateway
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.Envelope

class GetDashboardPage(
        private val getNetworkStateUseCase: GetNetworkStateUseCase,
        private val dashboardCache: EnvelopeCache,
        private val dashboardRemoteGateway: DashboardRemoteGateway
) {
    suspend operator fun invoke(id: String?): Envelope<Block> {
        val envelope = dashboardCache.getEnvelope(id)
        if (envelope != null) {
            return envelope
        }
        // The connectivity check runs only after a cache miss, so cached pages still load offline.
        // When it throws, no remote call is made.
        getNetworkStateUseCase.throwIfNotConnected()
        val dashboard = dashboardRemoteGateway.loadDashboardData(id)
        dashboardCache.putEnvelope(id, dashboard)
        return dashboard
    }
}
