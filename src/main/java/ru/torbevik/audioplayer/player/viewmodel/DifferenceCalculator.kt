/*
 * Converting oldProgress to Long makes the subtraction Long, so 5000 and 2000 give 3000L.
 */
package ru.torbevik.audioplayer.player.viewmodel

internal object DifferenceCalculator : (Int, Int) -> Long {
    override fun invoke(currentProgress: Int, oldProgress: Int) =
        currentProgress - oldProgress.toLong()
}
