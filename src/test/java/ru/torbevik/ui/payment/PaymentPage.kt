/*
 * Connects the app's payment WebView to the HTTP server in tests: it reads the last URL the web
 * view was asked to load, makes one request with redirects off, and replays the Location target
 * through the web view's client.
 */
package ru.torbevik.ui.payment

import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf

/**
 * What a device's web view does with the payment page [webView] was told to load (Robolectric's web
 * view loads nothing): fetches it from the server and hands the address it ends at to the app's
 * WebViewClient, as the web view does with a redirect. Returns that address.
 */
fun followPaymentPage(webView: WebView): String {
    val page = shadowOf(webView).lastLoadedUrl
    val response = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(page).build()).execute()
    // A response with no Location header fails the run with the page's URL.
    val end = response.use { it.header("Location") } ?: error("the payment page $page did not end")
    webView.webViewClient.shouldOverrideUrlLoading(webView, end)
    return end
}
