/*
 * Replaces each img tag with an object-replacement character and, when the image downloads, an
 * ImageSpan over it. loadBitmap fetches and decodes src synchronously through a Firebase-monitored
 * URL stream. handleTagNode then sizes the drawable before pushing the span onto the SpanStack.
 */
package ru.torbevik.htmlparser.handlers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.URL
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode

/**
 * Loads images by their src attribute and shows them as image spans
 */
class ImageTagHandler(private val maxWidth: Int) : TagNodeHandler() {

    /**
     * Returns null when opening or reading the stream throws IOException, or when BitmapFactory
     * cannot decode the data.
     */
    private fun loadBitmap(s: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(URL(s)))
        } catch (ignored: IOException) {
        }
        return bitmap
    }

    override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, stack: SpanStack) {
        val src = node.getAttributeByName("src")
        // The placeholder is appended before loading, so it stays in the text even when no image
        // span follows.
        builder.append('\uFFFC')
        val bitmap = loadBitmap(src)
        val drawable: Drawable?

        if (bitmap != null) {
            drawable = BitmapDrawable(bitmap)

            // Only images wider than maxWidth are scaled to maxWidth, keeping aspect:
            // 800x200 with maxWidth 400 gives 400x100.
            if (bitmap.width > maxWidth) {
                drawable.setBounds(0, 0, maxWidth, bitmap.height * maxWidth / bitmap.width)
            } else {
                drawable.setBounds(0, 0, bitmap.width - 1, bitmap.height - 1)
            }

            // The span runs from the tag's start to the current end of the builder, which includes
            // the appended placeholder.
            stack.pushSpan(ImageSpan(drawable), start, builder.length)
        }

    }
}
