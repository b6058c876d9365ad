package ru.torbevik.common.android

/**
 * The app's disposable container is RxJava's own; this name lets callers import it from here.
 */
typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable
