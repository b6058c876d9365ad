/*
 * Gives four names for CompositeDisposable.add, two as extensions and two as plain functions, and
 * each returns add's result unchanged. The plain addTo has a JvmName because the extension addTo
 * compiles to a static method with the same parameters.
 */
package ru.torbevik.common.android

import io.reactivex.disposables.Disposable

/**
 * Adds the subscription to this container, so it is disposed with the others.
 * Returns false (and disposes the subscription) when the container is already disposed.
 */
fun CompositeDisposable.addTo(disposable: Disposable): Boolean = add(disposable)

/**
 * Does the same as the extension addTo, under another name.
 */
fun CompositeDisposable.addDisposable(disposable: Disposable): Boolean = add(disposable)

/**
 * The same as composite.addTo(disposable), written with the container first.
 */
@JvmName("addToContainer")
fun addTo(composite: CompositeDisposable, disposable: Disposable): Boolean = composite.add(disposable)

/**
 * Does the same as the plain addTo, with the container first.
 */
fun addToComposite(composite: CompositeDisposable, disposable: Disposable): Boolean = composite.add(disposable)
