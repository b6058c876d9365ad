/*
 * Lets disposables be added with the += operator, delegating to add.
 */
package ru.torbevik.common.android

import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(subscribe: Disposable) {
    add(subscribe)
}
