/*
 * Keeps a single ServiceInfo in memory and fills it lazily from the cache gateway on the first
 * get() call when nothing has been set yet. The getter and setter bypass the cache entirely.
 */
package ru.torbevik.service.memory

import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.repository.getBlocking

class CachedServiceInfoGateway(private val gateway: ServiceInfoCacheGateway) : InMemoryServiceInfoGateway {

    private var serviceInfo: ServiceInfo? = null

    override fun getServiceInfo(): ServiceInfo? {
        return serviceInfo
    }

    override fun setServiceInfo(serviceInfo: ServiceInfo) {
        this.serviceInfo = serviceInfo
    }

    override fun get(): ServiceInfo {
        // A value passed to setServiceInfo earlier skips this blocking cache read, and so does any
        // value loaded by a previous get().
        if (serviceInfo == null) {
            timber.log.Timber.d("Trying to load service info from cache")
            serviceInfo = gateway.getBlocking()!!.payload
        }
        return serviceInfo
            ?: throw IllegalStateException("ServiceInfo should be initialized before use.")
    }
}
