/*
 * A block whose title is set once from the titleText XML attribute and whose link text is set from
 * code. A click anywhere on the container is forwarded to a callback that can be replaced.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.torbevik.R
import ru.torbevik.ui.databinding.ViewTitleLinkBlockBinding

class TitleLinkBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTitleLinkBlockBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The callback is read at click time, so it can be set or swapped after construction; while it
     * is null, clicks do nothing.
     */
    var onBlockClickListener: (() -> Unit)? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleLinkBlockView)
        try {
            // If the attribute is missing, the title is set to an empty string rather than null.
            setTitleText(attributes.getString(R.styleable.TitleLinkBlockView_titleText) ?: "")
        } finally {
            attributes.recycle()
        }

        binding.container.setOnClickListener { onBlockClickListener?.invoke() }
    }

    fun setLinkText(value: CharSequence?) {
        binding.link.text = value
    }

    fun setTitleText(value: CharSequence?) {
        binding.title.text = value
    }
}
