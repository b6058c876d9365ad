/*
 * A WebView subclass that makes itself focusable, including in touch mode, so it can take keyboard
 * focus.
 */
package ru.torbevik.common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WebView(context, attrs, defStyle) {
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
