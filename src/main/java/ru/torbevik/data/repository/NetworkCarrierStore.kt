package ru.torbevik.data.repository

import ru.torbevik.cache.Carrier
import ru.torbevik.repository.CarrierGateway

/**
 * Keeps the carrier in memory only; it is null until carrier is set and is lost with this
 * instance.
 */
class NetworkCarrierStore : CarrierGateway {

    override var carrier: Carrier? = null

}
