/*
 * Lists subscription lengths, each holding its length in months: 1 for MONTH, 12 for YEAR.
 */
package ru.torbevik.model

enum class SubscriptionPeriod(
    val months: Int
) {
    MONTH(1),
    YEAR(12)
}
