package ru.torbevik.net.model

/**
 * reset_token and oauth_consumer_key (the NameSource answer) may be null; the field names follow
 * the wire keys directly.
 */
data class ConfirmCode(val code: String,
                       val reset_token: String?,
                       val oauth_consumer_key: String?)
