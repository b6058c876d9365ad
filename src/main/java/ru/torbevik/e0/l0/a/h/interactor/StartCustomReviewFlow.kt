/*
 * Opens the custom rate-us dialog as a fresh fragment in the activity's support fragment manager,
 * under RateUsDialog's tag.
 */
package ru.torbevik.e0.l0.a.h.interactor

import androidx.fragment.app.FragmentActivity
import ru.torbevik.rateus.dialog.RateUsDialog

/**
 * Start rate us popup.
 */
internal class StartCustomReviewFlow {
    fun start(activity: FragmentActivity) {
        val dialog = RateUsDialog()

        dialog.show(activity.supportFragmentManager, RateUsDialog.tag)
    }
}
