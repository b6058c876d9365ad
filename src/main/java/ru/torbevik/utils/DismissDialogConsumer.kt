/*
 * Dismisses the dialog whatever the outcome, since doOnEvent passes either a value or an error.
 */
package ru.torbevik.utils

import android.app.ProgressDialog
import io.reactivex.functions.BiConsumer

internal object DismissDialogConsumer : BiConsumer<ProgressDialog, Throwable> {
    @Throws(Exception::class)
    override fun accept(dialog: ProgressDialog, throwable: Throwable?) {
        dialog.dismiss()
    }
}
