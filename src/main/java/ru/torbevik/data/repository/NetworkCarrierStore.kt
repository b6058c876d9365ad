package ru.torbevik.data.repository

import ru.torbevik.cache.Carrier
import ru.torbevik.repository.CarrierGateway

/**
 * Keeps the carrier in memory only; it is null until setCarrier is called and is lost with this
 * instance.
 */
class NetworkCarrierStore : CarrierGateway {

    private var carrier: Carrier? = null

    override fun setCarrier(networkCarrier: Carrier) {
        carrier = networkCarrier
    }

    override fun getCarrier(): Carrier? {
        return carrier
    }

}
