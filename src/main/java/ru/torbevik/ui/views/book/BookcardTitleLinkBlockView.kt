/*
 * Clickable block with a title row and a link row, inflated from a layout into this FrameLayout.
 * The title comes from a styled attribute at construction. A click anywhere on the container calls
 * listener.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.use
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.ViewIds
import ru.torbevik.context.layoutInflater

/**
 * Требует реализации [listener]
 */
internal class BookcardTitleLinkBlockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Clicking before this is assigned throws UninitializedPropertyAccessException. It is read at
     * click time, so assigning it after construction is enough.
     */
    lateinit var listener: () -> Unit

    /**
     * These lookups are lazy and must first run after the inflate in init; the titleText
     * assignment in init is the first access.
     */
    private val containerView: LinearLayout by lazy {
        findViewById<LinearLayout>(ViewIds.bookcard_block_title_link_container)
    }

    private val titleView: TextView by lazy {
        findViewById<TextView>(ViewIds.bookcard_block_title_link_title)
    }

    private val linkView: TextView by lazy {
        findViewById<TextView>(ViewIds.bookcard_block_title_link_link)
    }

    /**
     * The getter never returns null: setting null leaves the TextView empty, so reading gives "".
     */
    var linkText: String?
        get() {
            return linkView.text.toString()
        }
        set(value) {
            linkView.text = value
        }

    var titleText: String?
        get() {
            return titleView.text.toString()
        }
        set(value) {
            titleView.text = value
        }

    init {
        context.layoutInflater().inflate(R.layout.view_bookcard_block_title_link, this)
        // Index 0 is the first attribute of the styleable array. A missing attribute yields an
        // empty title through orEmpty, and use recycles the TypedArray.
        context.obtainStyledAttributes(attrs, StyleableAttrs.BookcardTitleLinkBlockView)
            .use { attributes ->
                titleText = attributes.getString(0).orEmpty()
            }

        containerView.setOnClickListener { listener() }
    }
}
