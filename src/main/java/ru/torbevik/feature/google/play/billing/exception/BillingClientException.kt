/*
 * Base billing error that puts its result code and debug text into the message, for example "Code:
 * 3, Message: x".
 */
package ru.torbevik.feature.google.play.billing.exception

open class BillingClientException(code: Int, debugMessage: String) :
    Exception(
        "Code: $code, Message: $debugMessage"
    )
