/*
 * Holds service info in memory as a nullable read, a write, and a non-null get().
 */
package ru.torbevik.service.memory

import ru.torbevik.net.model.ServiceInfo

interface InMemoryServiceInfoGateway {

    fun getServiceInfo(): ServiceInfo?

    fun setServiceInfo(serviceInfo: ServiceInfo)

    fun get(): ServiceInfo
}
