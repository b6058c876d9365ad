/*
 * Declared shortest to longest, so ordinal order follows the period's length.
 */
package ru.torbevik.domain

/**
 * The periods a reading goal can be set for.
 */
enum class ReadingGoalPeriod {
    ONE_WEEK,
    TWO_WEEKS,
    ONE_MONTH,
    ONE_YEAR
}
