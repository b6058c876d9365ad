/*
 * Shows the received dialog; LoadingDialog calls it through doOnSuccess.
 */
package ru.torbevik.utils

import android.app.ProgressDialog
import io.reactivex.functions.Consumer

internal object ShowDialogConsumer : Consumer<ProgressDialog> {

    @Throws(Exception::class)
    override fun accept(dialog: ProgressDialog) {
        dialog.show()
    }
}
