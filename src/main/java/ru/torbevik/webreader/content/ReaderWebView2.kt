/*
 * Shows an EPUB file in a WebView that runs a page-counting script and reports the count back to
 * the app. openBook stores the callback and target path, blanks the view, sets viewport options
 * and loads the file. ReaderWebViewClient serves subresources through resolveAssetRequest and
 * blocks navigation to other URLs, while ConsoleLogClient forwards page console output to Timber.
 * The page script calls BridgeInterface under the name MyBookApp: setPagesCount fires
 * pagesCallback, and setFixedViewport turns on overview mode through mainHandler.
 */
package ru.torbevik.webreader.content

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.book.ScreenConfig
import ru.torbevik.webreader.util.PathUtils
import timber.log.Timber

class ReaderWebView2(
    context: Context,
    language: String,
    readerPreferences: ReaderSettings,
    book: EpubBook
) : BookWebView(context, readerPreferences, language, book) {

    private val pagesCounterScript = "pages_counter"
    /**
     * Bridge methods run off the UI thread, so view and settings changes are posted here, and
     * destroy empties its queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        webViewClient = ReaderWebViewClient()
        webChromeClient = ConsoleLogClient()
        overScrollMode = View.OVER_SCROLL_NEVER
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        // JavaScript is needed both for the pages_counter script and for calling the MyBookApp
        // bridge.
        settings.javaScriptEnabled = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.domStorageEnabled = true
        settings.allowFileAccessFromFileURLs = false
        jsBridge.addInterface("MyBookApp", BridgeInterface())
        setWebContentsDebuggingEnabled(true)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.allowFileAccess = true
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Assigned by openBook, so a setPagesCount call before any openBook throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagesCallback: PagesCallback

    fun setRendition(rendition: ScreenConfig) {
    }

    override val mainScriptFileName: String get() = pagesCounterScript

    fun openBook(url: String, callback: PagesCallback) {

        val href: String = PathUtils.normalizePath(url)
        pagesCallback = callback
        mainFilePath = href
        settingsInjected = false
        // Loading a blank page first drops the previous document before the new settings apply.
        super.loadUrl("about:blank")
        settings.useWideViewPort = true
        // Overview mode stays off until the page script calls setFixedViewport.
        settings.loadWithOverviewMode = false
        applyTextZoom()
        requestLayout()
        super.loadUrl(
            "file:///" + href
        )
    }

    override fun destroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.destroy()
    }


    private inner class ReaderWebViewClient : WebViewClient() {

        @Suppress("OverridingDeprecatedMember")
        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            return resolveAssetRequest(url)
        }

        // Only the opened book file is loaded inside the view
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = url != mainFilePath
    }

    private inner class ConsoleLogClient : WebChromeClient() {
        override fun onConsoleMessage(message: ConsoleMessage): Boolean {
            val logMessage = "[CONSOLE] " + message.message() +
                    " (source: " + message.sourceId() + ":" +
                    message.lineNumber() + ")"

            when (message.messageLevel()) {
                ConsoleMessage.MessageLevel.ERROR -> Timber.e(logMessage)
                ConsoleMessage.MessageLevel.WARNING -> Timber.w(logMessage)
                ConsoleMessage.MessageLevel.DEBUG -> Timber.d(logMessage)
                ConsoleMessage.MessageLevel.LOG,
                ConsoleMessage.MessageLevel.TIP -> Timber.i(logMessage)
                else -> {
                }
            }
            // Returning true marks the message as handled, and levels outside the listed ones are
            // dropped without logging.
            return true
        }
    }

    private inner class BridgeInterface {

        @JavascriptInterface
        fun setFixedViewport(w: Int, h: Int) {
            mainHandler.post {
                requestLayout()
                settings.loadWithOverviewMode = true
            }

        }

        @JavascriptInterface
        fun setPagesCount(pagesCount: Int) {
            // Runs on the bridge thread, not the main thread, so the callback must switch threads
            // before it touches views.
            pagesCallback.onPagesCounted(pagesCount)
        }
    }

    fun interface PagesCallback {
        fun onPagesCounted(pagesCount: Int)
    }
}
