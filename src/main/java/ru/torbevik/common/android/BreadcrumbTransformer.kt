package ru.torbevik.common.android

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

/**
 * Add to upstream breadcrumb info in onError.
 */
internal class BreadcrumbTransformer<T> : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // Created on apply so that its stack trace points to where the transformer was applied
        val breadcrumb = BreadcrumbException()
        // Every upstream error is rethrown together with the breadcrumb. The report then shows
        // both the failure and where the transformer was applied.
        return upstream.onErrorResumeNext(Function<Throwable, ObservableSource<out T>> { throwable ->
            throw CompositeException(throwable, breadcrumb)
        })
    }
}
