/*
 * Exposes one read-only boolean flag through isEnabled, whose value implementers supply.
 */
package ru.torbevik.repository

interface FlagGateway {

    val isEnabled: Boolean
}
