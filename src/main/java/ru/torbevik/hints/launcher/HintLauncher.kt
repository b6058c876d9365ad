package ru.torbevik.hints.launcher

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.torbevik.strings2.TrialPrefs

/**
 * Hint dialogs launcher.
 *
 * Records information about whether hint was shown.
 *
 * @param hints stateful information about viewed hints, e.g. [TrialPrefs].
 */
internal abstract class HintLauncher(
    val hints: TrialPrefs
) {

    /**
     * Shows hint fragment after saving details about its visualisation.
     *
     * @param tag show fragment tag.
     * @param fragmentManager manager to perform fragment transaction.
     */
    fun showHint(tag: String, fragmentManager: FragmentManager) {
        // The flag is recorded before the dialog is created, so it stays set even if creating or
        // showing the fragment throws.
        enableHint()
        createFragment(tag).show(fragmentManager, tag)
    }

    /**
     * The same tag is passed to the fragment and used as its transaction tag.
     */
    protected abstract fun createFragment(tag: String): DialogFragment

    /**
     * Only reads the stored state; callers decide whether to call showHint.
     */
    abstract fun isHintEnabled(): Boolean

    protected abstract fun enableHint()

}
