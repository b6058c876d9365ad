/*
 * Request payload carrying the identifier a password reset is asked for.
 */
package ru.torbevik.net.model

data class ResetPassword(val identifier: String?)
