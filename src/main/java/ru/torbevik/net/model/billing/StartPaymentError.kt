/*
 * Wraps one nullable detail string, so readers must handle a missing detail.
 */
package ru.torbevik.net.model.billing

data class StartPaymentError(
    val detail: String?,
)
