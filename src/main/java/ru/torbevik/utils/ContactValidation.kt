/*
 * Checks whether text looks like an email or phone number using Android's built-in patterns; null
 * or empty is neither.
 */
package ru.torbevik.utils

fun isEmail(email: String?): Boolean =
    !email.isNullOrEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

fun isPhone(phone: String?): Boolean =
    !phone.isNullOrEmpty() && android.util.Patterns.PHONE.matcher(phone).matches()

/**
 * Either pattern suffices.
 */
fun isEmailOrPhone(contact: String?): Boolean =
    !contact.isNullOrEmpty() && (isEmail(contact) || isPhone(contact))

/**
 * JvmName avoids a JVM signature clash with the top-level isEmail(String?).
 */
@JvmName("isEmailText")
fun String?.isEmail(): Boolean = isEmail(this)
