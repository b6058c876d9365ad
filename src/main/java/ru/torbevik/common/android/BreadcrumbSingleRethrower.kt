/*
 * The Single version of the breadcrumb rethrower. Used as an error-resume function, it throws the
 * upstream error and the breadcrumb together in a CompositeException.
 */
package ru.torbevik.common.android

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

internal class BreadcrumbSingleRethrower<T, R>(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, SingleSource<out T>> {

    override fun apply(error: Throwable): SingleSource<out T> {
        throw CompositeException(error, breadcrumb)
    }
}
