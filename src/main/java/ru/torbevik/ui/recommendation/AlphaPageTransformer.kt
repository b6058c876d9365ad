/*
 * Animates each scroll item's opacity over 500 ms with a linear curve: an item whose position is
 * exactly 0 goes to full opacity, and any other item goes to half.
 */
package ru.torbevik.ui.recommendation

import android.view.View
import android.view.animation.LinearInterpolator
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

class AlphaPageTransformer : DiscreteScrollItemTransformer {
    override fun transformItem(view: View?, position: Float) {
        val alpha = if (position == 0f) {
            1f
        } else {
            0.5f
        }
        view?.animate()?.run{
            alpha(alpha)
            setDuration(500)
            setInterpolator(LinearInterpolator())
        }
    }
}
