/*
 * Builds one single-state ColorStateList and sets it on both tints, so the spinner and the bar
 * share the colour.
 */
package progress

import android.content.res.ColorStateList
import android.widget.ProgressBar

/**
 * Colours the spinner (indeterminate) and the bar of the progress view.
 */
fun tintProgressBar(progressBar: ProgressBar, color: Int) {
    val tint = ColorStateList.valueOf(color)
    progressBar.indeterminateTintList = tint
    progressBar.progressTintList = tint
}
