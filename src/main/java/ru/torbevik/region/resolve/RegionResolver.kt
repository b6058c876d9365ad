/*
 * Maps the region name held by the in-memory service-info gateway onto one of the Region
 * singletons. getRegionOrNull checks that service info exists and yields null without it, while
 * resolveRegion reads it through get() with no such check, so callers like RegionChecker guard it
 * themselves.
 */
package ru.torbevik.region.resolve

import ru.torbevik.region.model.Estonia
import ru.torbevik.region.model.Region
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.UnknownRegion
import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class RegionResolver(
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway
) {

    // Returns null while no service info is cached yet
    fun getRegionOrNull(): Region? = inMemoryServiceInfoGateway.getServiceInfo()?.let { resolveRegion() }

    /**
     * Comparison is exact and case-sensitive, so a name like estonia resolves to UnknownRegion.
     */
    fun resolveRegion(): Region = when (inMemoryServiceInfoGateway.get().region.name) {
        Estonia.name -> Estonia
        Russia.name -> Russia
        Ukraine.name -> Ukraine
        else -> UnknownRegion
    }
}
