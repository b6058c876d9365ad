/*
 * Suspending callable that reads the cached service info and returns its region name.
 */
package ru.torbevik.service.counter

import ru.torbevik.service.memory.ServiceInfoCacheGateway

class RegionNameProvider(
    private val serviceInfoGateway: ServiceInfoCacheGateway,
) {

    suspend operator fun invoke(): String {
        // A null result from getCached() throws NullPointerException here.
        val serviceInfo = serviceInfoGateway.getCached()!!.payload
        return serviceInfo.region.name
    }
}
