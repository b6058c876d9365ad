/*
 * Billing error whose code is fixed at -2, so its message starts with "Code: -2".
 */
package ru.torbevik.feature.google.play.billing.exception

internal class FeatureNotSupportedException(debugMessage: String) :
    BillingClientException(
        code = -2,
        debugMessage = debugMessage
    )
