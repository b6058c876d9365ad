/*
 * Thread assertions that throw IllegalStateException only in test mode. assertMainThread fails off
 * the main thread. assertThreadAllowed fails on the main thread unless running under Robolectric.
 */
package ru.torbevik.common.android

import android.os.Build
import android.os.Looper

fun assertMainThread() {
    check(isMainThread() || isNotTestMode()) { "wrong thread" }
}

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

fun isNotTestMode(): Boolean = !TestFlags.isTestMode

fun isRobolectric(): Boolean = Build.FINGERPRINT == "robolectric"

fun assertThreadAllowed() {
    check(!isMainThread() || isRobolectric() || isNotTestMode()) { "wrong thread" }
}
