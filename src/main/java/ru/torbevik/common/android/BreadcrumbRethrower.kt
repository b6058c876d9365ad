/*
 * An Observable onErrorResumeNext handler that never resumes. It throws a CompositeException that
 * pairs the upstream error with the breadcrumb, whose stack trace was captured when the breadcrumb
 * was constructed.
 */
package ru.torbevik.common.android

import io.reactivex.ObservableSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

/**
 * Rethrows upstream error together with the breadcrumb.
 */
internal class BreadcrumbRethrower<T, R>(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, ObservableSource<out T>> {

    override fun apply(error: Throwable): ObservableSource<out T> {
        throw CompositeException(error, breadcrumb)
    }
}
