/*
 * Supplies the API load and post-load hooks for the cached service-info value: each hook puts the
 * value into the in-memory gateway, and only the saved-value hook also stores the region's payment
 * methods.
 */
package ru.torbevik.data.interactor

import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.service.memory.ServiceInfoCacheGateway
import ru.torbevik.util.network.ApiResponses

class GetServiceInfoUseCase(
    private val api: MyBookApi,
    private val paymentMethodsGateway: PaymentMethodsStorage,
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway,
    gateway: ServiceInfoCacheGateway
) : GetCachableDataUseCase<ServiceInfo>(gateway) {

    override suspend fun load(): ServiceInfo {
        val response = api.serviceInfo.await()
        // A null result from checkResponse fails here with NullPointerException instead of
        // reaching the cache.
        return ApiResponses.checkResponse(response)!!
    }

    override fun onValueLoaded(data: ServiceInfo) {
        inMemoryServiceInfoGateway.setServiceInfo(data)
    }

    /**
     * Unlike onValueLoaded, this also saves payment methods; the in-memory value is set first, so
     * it is updated even when the region has none.
     */
    override fun onLoadedAndSaved(data: ServiceInfo) {
        inMemoryServiceInfoGateway.setServiceInfo(data)
        data.region.paymentMethods?.let { paymentMethods ->
            paymentMethodsGateway.savePaymentMethods(paymentMethods)
        }
    }
}
