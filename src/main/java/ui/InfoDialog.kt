/*
 * Sets the title, message and cancelable flag on an AlertDialog.Builder and lets the block add
 * buttons; show then builds and displays the dialog.
 */
package ui

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message dialog with a title and the buttons the builder block adds.
 */
class InfoDialog(
    context: Context,
    title: String,
    message: String,
    cancelable: Boolean,
    block: InfoDialog.() -> Unit
) {

    private val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)

    init {
        // builder is declared above this block, so it is already set when block calls
        // positiveButton.
        block()
    }

    fun positiveButton(text: String, onClick: () -> Unit = {}) {
        builder.setPositiveButton(text) { _, _ -> onClick() }
    }

    fun show(): AlertDialog = builder.show()
}
