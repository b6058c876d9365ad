package ru.torbevik.hints.launcher

import androidx.fragment.app.DialogFragment
import ru.torbevik.strings2.HintFragments
import ru.torbevik.strings2.TrialPrefs

/**
 * Launcher for the hint dialog created by [HintFragments.newPrimaryHintDialog].
 */
internal class PrimaryHintLauncher(hints: TrialPrefs) : HintLauncher(hints) {

    public override fun createFragment(tag: String): DialogFragment {
        return HintFragments.newPrimaryHintDialog(tag)
    }

    /**
     * Whether the hint was shown: the flag enableHint writes.
     */
    override fun isHintEnabled(): Boolean {
        return hints.isTrialAvailable()
    }

    /**
     * Marks the hint as shown; it is called on every showHint, so repeated calls just write true
     * again.
     */
    override fun enableHint() {
        hints.setTrialAvailable(true)
    }

}
