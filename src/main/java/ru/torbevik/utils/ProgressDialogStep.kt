/*
 * Wraps an Android ProgressDialog in RxJava types. ProgressDialogStep is a Completable whose
 * subscription is delegated to showLoadingDialog. wrap ties a dialog's lifetime to a Single
 * through Single.using: the dialog is created when the Single is subscribed and dismissed in the
 * disposer.
 */
package ru.torbevik.utils

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import ru.torbevik.R

/**
 * A loading dialog as a step of an Rx chain. Subscribe on the main thread: the dialog is built and
 * shown on subscription.
 */
fun showProgressDialog(context: Context): ProgressDialogStep = ProgressDialogStep(context)

/**
 * Subscribed on its own (or followed with andThen) it shows the dialog and dismisses it at once,
 * as showLoadingDialog does. wrap keeps the dialog on screen while the given work runs.
 */
class ProgressDialogStep internal constructor(private val context: Context) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        // Each subscription starts a new showLoadingDialog chain with the same context.
        showLoadingDialog(context).subscribe(observer)
    }

    /**
     * Shows the dialog, runs single and dismisses the dialog when single succeeds, fails or is
     * disposed.
     */
    fun <T> wrap(single: Single<T>): Single<T> =
        Single.using(
            {
                ProgressDialog(context).apply {
                    setMessage(context.getString(R.string.loading))
                    // The back key cannot close it, so the dialog stays on screen until the
                    // disposer dismisses it.
                    setCancelable(false)
                    show()
                }
            },
            { single },
            { dialog -> dialog.dismiss() }
        )
}
