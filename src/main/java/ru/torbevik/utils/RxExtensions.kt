/*
 * RxJava helpers for running a side Completable after success or on error, plus a PairZipper
 * factory.
 */
package ru.torbevik.utils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlin.Pair

fun <T> Single<T>.doCompletableOnSuccess(consumer: (T) -> Completable): Single<T> {
    // Emits the original value only after consumer's Completable completes; its error fails the
    // Single.
    return this.flatMap { t -> consumer(t).andThen(Single.just(t)) }
}

fun Completable.doOnError(completable: Completable): Completable {
    // The original error is rethrown after completable finishes; if completable fails, its error
    // wins.
    return this.onErrorResumeNext { error ->
        completable.andThen(Completable.error(error))
    }
}

fun <T1 : Any, T2 : Any> pairZipper(): BiFunction<T1, T2, Pair<T1, T2>> {
    return PairZipper()
}
