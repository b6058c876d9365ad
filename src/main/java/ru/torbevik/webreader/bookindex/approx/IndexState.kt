/*
 * Counts chapters measured, failed and in total; the state is complete once each chapter is
 * handled and successful only when none failed.
 */
package ru.torbevik.webreader.bookindex.approx

data class IndexState(
    val processed: Int = 0,
    val failed: Int = 0,
    val total: Int = 0
) {
    val remaining: Int get() {
        return total - (processed + failed)
    }

    val handled: Int get() {
        return processed + failed
    }

    val isComplete: Boolean get() {
        return (failed + processed) == total
    }

    val isSuccessful: Boolean get() {
        return failed == 0 && processed == total
    }
}
