/*
 * Billing error whose code is fixed at 3, so its message starts with "Code: 3".
 */
package ru.torbevik.feature.google.play.billing.exception

internal class BillingUnavailableException(debugMessage: String) :
    BillingClientException(
        code = 3,
        debugMessage = debugMessage
    )
