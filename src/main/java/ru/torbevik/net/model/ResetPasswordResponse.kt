/*
 * Reply to a reset request: identifier type, reset token and retry timeout.
 */
package ru.torbevik.net.model

data class ResetPasswordResponse(val identifierType: String, val resetToken: String, val nextAttemptTimeout: Int)
