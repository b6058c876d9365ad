/*
 * Holds an integer value paired with a boolean flag, both read-only.
 */
package ru.torbevik.e0.u.flag

class SubscriptionMessage(val value: Int, val flag: Boolean)
