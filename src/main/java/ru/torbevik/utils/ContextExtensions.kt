/*
 * Casts applicationContext to MyBookApplication, throwing ClassCastException for any other
 * Application.
 */
package ru.torbevik.utils

import android.content.Context
import ru.torbevik.MyBookApplication

fun Context.application(): MyBookApplication {
    return  applicationContext as MyBookApplication
}
