/*
 * Attaches a breadcrumb to the errors of a stream. The Observable form composes
 * BreadcrumbTransformer. The Single form resumes on error with a BreadcrumbSingleRethrower that
 * holds a BreadcrumbException.
 */
package ru.torbevik.common.android

import io.reactivex.Observable
import io.reactivex.Single

/**
 * An error of this stream arrives together with a breadcrumb made here, so its report also shows
 * where the stream was put together.
 */
fun <T> Observable<T>.toBreadcrumbException(): Observable<T> = compose(BreadcrumbTransformer())

/**
 * The BreadcrumbException is made when this function is called, as the stream is assembled, so its
 * stack shows the code that built the stream, not the code where the error occurred.
 */
fun <T> Single<T>.toBreadcrumbException(): Single<T> =
    onErrorResumeNext(BreadcrumbSingleRethrower<T, T>(BreadcrumbException()))

/**
 * Same as toBreadcrumbException: adds the stack of the call site to the stream's error.
 */
fun <T> Observable<T>.addStacktrace(): Observable<T> = toBreadcrumbException()

fun <T> Single<T>.addStacktrace(): Single<T> = toBreadcrumbException()
