/*
 * Exposes a carrier value that can be read and written and may be null.
 */
package ru.torbevik.repository

import ru.torbevik.cache.Carrier

interface CarrierGateway {

    var carrier: Carrier?
}
