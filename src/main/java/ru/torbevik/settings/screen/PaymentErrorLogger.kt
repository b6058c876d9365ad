/*
 * Rx error consumer that logs each throwable to Timber, wrapped in a new Exception.
 */
package ru.torbevik.settings.screen

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object PaymentErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(Exception(throwable))
    }
}
