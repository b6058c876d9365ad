/*
 * Reports the dashboard split flag, reading it from the in-memory service info on each call.
 */
package ru.torbevik.dashboard.domain.interactor

import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class DashboardSplitChecker(
        private val serviceInfoGateway: InMemoryServiceInfoGateway
) {
    fun isDashboardSplitEnabled() = serviceInfoGateway.get().dashboardSplit
}
