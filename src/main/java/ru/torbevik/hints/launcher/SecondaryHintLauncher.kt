/*
 * Shows the secondary hint dialog and records it through the trial-used flag in TrialPrefs. The
 * base showHint sets this flag before it shows the dialog.
 */
package ru.torbevik.hints.launcher

import androidx.fragment.app.DialogFragment
import ru.torbevik.strings2.HintFragments
import ru.torbevik.strings2.TrialPrefs

/**
 * Launcher for the hint dialog created by [HintFragments.newSecondaryHintDialog].
 */
internal class SecondaryHintLauncher(hints: TrialPrefs) : HintLauncher(hints) {

    public override fun createFragment(tag: String): DialogFragment {
        return HintFragments.newSecondaryHintDialog(tag)
    }

    /**
     * Reads the flag that enableHint sets.
     */
    override fun isHintEnabled(): Boolean {
        return hints.isTrialUsed()
    }

    override fun enableHint() {
        hints.setTrialUsed(true)
    }

}
