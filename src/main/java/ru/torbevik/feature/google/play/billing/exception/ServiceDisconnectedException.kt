/*
 * Billing error whose code is fixed at -1, so its message starts with "Code: -1".
 */
package ru.torbevik.feature.google.play.billing.exception

internal class ServiceDisconnectedException(debugMessage: String) :
    BillingClientException(
        code = -1,
        debugMessage = debugMessage
    )
