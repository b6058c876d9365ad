package ru.torbevik.net.model

/**
 * Only reset_token may be null; the field names follow the wire keys directly.
 */
data class ConfirmCode(val code: String,
                       val reset_token: String?,
                       val oauth_consumer_key: String)
