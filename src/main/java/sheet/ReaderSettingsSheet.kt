/*
 * Defines only the listener types: a screen implements Provider to hand over its
 * OnDismissListener.
 */
package sheet

/**
 * The reader's settings sheet; the screen that shows it provides the listener told when it is
 * dismissed.
 */
class ReaderSettingsSheet {

    fun interface OnDismissListener {
        fun onDismiss()

        interface Provider {
            fun getDismissListener(): OnDismissListener
        }
    }
}
