package ru.torbevik.result

/**
 * Null counts as false in all of these helpers.
 */
fun Boolean?.toOnOff() = if (this == true) "on" else "off"

fun Boolean?.toYesNo() = if (this == true) "yes" else "no"

fun Boolean?.toOneZero() = if (this == true) "1" else "0"

/**
 * Throws for both false and null.
 */
fun Boolean?.throwUnless(throwable: Throwable) {
    if (this != true) {
        throw throwable
    }
}
