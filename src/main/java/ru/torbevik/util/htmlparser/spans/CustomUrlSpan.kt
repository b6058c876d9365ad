/*
 * An open URLSpan built from url; the text argument is not kept.
 */
package ru.torbevik.util.htmlparser.spans

import android.text.style.URLSpan

open class CustomUrlSpan(url: String, text: String) : URLSpan(url) {
    @Suppress("UNUSED_PARAMETER")
    fun noOp(something: String) {
    }
}
