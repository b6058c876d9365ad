/*
 * Thin wrapper over one WebView that registers objects for page JavaScript by name and runs
 * scripts whose results are discarded.
 */
package ru.torbevik.webreader.content

import android.annotation.SuppressLint
import android.webkit.WebView

class JsBridge internal constructor(private val webView: WebView) {

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    fun addInterface(interfaceName: String, interfaceInstance: Any) {

            webView.addJavascriptInterface(interfaceInstance, interfaceName)
    }

    fun evaluateScript(action: String) {

        webView.evaluateJavascript(action, null)
    }
}
