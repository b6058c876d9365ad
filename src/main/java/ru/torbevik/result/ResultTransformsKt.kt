/*
 * Turns an Rx stream into a stream of Result values, so an error reaches subscribers as a value
 * rather than as an error signal.
 */
package ru.torbevik.result

import io.reactivex.Observable
import io.reactivex.Single
import ru.torbevik.common.android.toBreadcrumbException

fun <T> Observable<T>.transformToLiveDataResult(): Observable<Result<T>> {
    // onErrorReturn comes after toBreadcrumbException, so it also catches that step's error; the
    // Observable then emits one failure and completes.
    return map<Result<T>> { Result.success(it) }
        .toBreadcrumbException()
        .onErrorReturn { Result.failure(it) }
}

fun <T> Single<T>.transformToLiveDataResult(): Single<Result<T>> {
    return map<Result<T>> { Result.success(it) }
        .toBreadcrumbException()
        .onErrorReturn { Result.failure(it) }
}
