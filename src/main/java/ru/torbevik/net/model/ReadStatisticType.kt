/*
 * Period granularity for reading-time statistics, whose constant name is written to database rows.
 */
package ru.torbevik.net.model

enum class ReadStatisticType {
    DAYS,
    WEEKS,
    MONTHS
}
