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

/**
 * The same helpers for callers that pass the value as an argument (and for Java).
 */
object BooleanUtils {

    @JvmStatic
    fun toOnOff(value: Boolean?) = value.toOnOff()

    @JvmStatic
    fun toYesNo(value: Boolean?) = value.toYesNo()

    @JvmStatic
    fun toOneZero(value: Boolean?) = value.toOneZero()

    /**
     * Flags go to analytics as yes or no.
     */
    @JvmStatic
    fun toAnalyticsValue(value: Boolean?) = value.toYesNo()

    @JvmStatic
    fun throwUnless(condition: Boolean?, throwable: Throwable) = condition.throwUnless(throwable)
}
