/*
 * Reports whether the device runs Android 8.0 or later, for Kotlin and Java callers.
 */
package ru.torbevik.result

import android.os.Build

val isOreoOrLater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

object AndroidVersion {

    @JvmStatic
    val isOreoOrLater: Boolean
        get() = ru.torbevik.result.isOreoOrLater
}
