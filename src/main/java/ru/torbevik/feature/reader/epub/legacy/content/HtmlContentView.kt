/*
 * Wraps a ReaderWebView in a frame so the book view can add and remove it as one child.
 */
package ru.torbevik.feature.reader.epub.legacy.content

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.torbevik.webreader.content.ReaderWebView

/**
 * Holds the web view that renders one HTML part of the book.
 */
class HtmlContentView(context: Context, val webView: ReaderWebView) : FrameLayout(context) {

    init {
        // The web view fills the frame in both directions.
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
