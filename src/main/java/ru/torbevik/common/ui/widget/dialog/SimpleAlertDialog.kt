/*
 * Wraps an AlertDialog that is built once in the constructor. The dialog gets its positive button
 * only through setOkButton. When it also has cancelable set to false, only the button or dismiss()
 * closes it.
 */
package ru.torbevik.common.ui.widget.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A dialog with a title, a message and one button.
 */
class SimpleAlertDialog(
    context: Context,
    title: CharSequence,
    message: CharSequence,
    cancelable: Boolean
) {

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .create()

    /**
     * The button's click calls onClick with this dialog.
     */
    fun setOkButton(text: CharSequence, onClick: (SimpleAlertDialog) -> Unit) {
        // The callback receives this wrapper, so it can call dismiss(). AlertDialog also dismisses
        // itself after a button's listener runs.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text) { _, _ -> onClick(this) }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
