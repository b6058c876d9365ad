/*
 * Tints a progress bar's indeterminate drawable with the partner scheme's color1, with SRC_IN
 * replacing the drawable's own colours.
 */
package ru.torbevik.ui.common

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ProgressBar
import ru.torbevik.partner.PartnerScheme

fun ProgressBar.applyPartnerScheme(partnerScheme: PartnerScheme) {
  indeterminateDrawable.setColorFilter(
    Color.parseColor(partnerScheme.color1),
    PorterDuff.Mode.SRC_IN
  )
}
