/*
 * Returns a Completable that, on subscription, builds a non-cancelable progress dialog, shows it,
 * then dismisses it as the same success event passes on.
 */
package ru.torbevik.utils

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import ru.torbevik.R

fun showLoadingDialog(context: Context): Completable {
    // fromCallable defers building the dialog until subscription.
    return Single.fromCallable {
        ProgressDialog(context).apply {
            setMessage(context.getString(R.string.loading))
            setCancelable(false)
        }
    }
            .doOnSuccess(ShowDialogConsumer)
            .doOnEvent(DismissDialogConsumer)
            .toCompletable()
}
