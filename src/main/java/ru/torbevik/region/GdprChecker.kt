/*
 * Reports GDPR only when the in-memory region flag is exactly true, so a null flag counts as
 * false.
 */
package ru.torbevik.region

import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class GdprChecker(private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway) {

    fun isGdpr() = inMemoryServiceInfoGateway.get().region.isGdprRegion == true
}
