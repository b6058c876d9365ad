/*
 * Tracks a retry count and turns it into a delay that grows as factor raised to that count,
 * clamped between initialDelay and maxDelay. Call recordAttempt after each try, read getDelay, and
 * call reset to start over.
 */
package ru.torbevik.common

import kotlin.math.pow

/**
 * Количество повторных попыток не ограниченно.
 * Задержка ограничена сверху значением maxDelay.
 * */
public class ExponentialBackoff(
    private val initialDelay: Long,
    private val maxDelay: Long,
    private val factor: Double = 2.0
) {

    init {
        require(factor > 1) {
            "Base of exponential must be larger than 1.0"
        }
    }

    private var attempts: Int = 0

    private fun growthFactor(): Double {
        // With factor 2 and initialDelay 100: zero attempts gives 0, raised to 100 by the clamp;
        // three attempts gives 7, so 700.
        val bare = factor.pow(attempts) - 1
        return bare.coerceAtLeast(0.0)
    }

    private fun computeDelay(): Long {
        return (initialDelay * growthFactor()).toLong()
            .coerceAtLeast(initialDelay)
            .coerceAtMost(maxDelay)
    }

    public fun recordAttempt() {
        attempts += 1
    }

    public fun getDelay(): Long = computeDelay()

    public fun reset() {
        attempts = 0
    }
}
