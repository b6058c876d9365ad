package ru.torbevik.utils

import io.reactivex.Completable

/**
 * When this fails, the error is dropped and fallback runs in its place (for example a message to
 * the user); the result is then fallback's.
 */
fun Completable.onErrorResumeCompletable(fallback: Completable): Completable =
    onErrorResumeNext { fallback }
