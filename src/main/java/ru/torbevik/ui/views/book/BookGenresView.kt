/*
 * Lays out a book's genres as wrapping clickable chips, one TextView inflated from item_niche for
 * each genre. setContent replaces the current chips with new ones, giving each one a copy of the
 * shared background, the niche text colour and margins. A click on a chip goes to
 * bookGenreListener, and nothing happens while that listener is null.
 */
package ru.torbevik.ui.views.book

import ui.kit.drawable.ext.copy
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import ru.torbevik.R
import ru.torbevik.net.model.GenreShort

class BookGenresView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FlexboxLayout(context, attributeSet, defStyle) {

    /**
     * Template background; each chip gets its own copy() of it rather than this instance.
     */
    var bgDrawable: Drawable? = null

    var nicheColor = 0

    var bookGenreListener: BookGenreListener? = null

    init {
        // Lets chips wrap onto new lines when a row is full.
        flexWrap = 1
        nicheColor = ContextCompat.getColor(context, R.color.bookcard_niche)
        bgDrawable = AppCompatResources.getDrawable(context, R.drawable.bg_item_niche)
    }

    /**
     * Captures the genre, so each chip reports its own genre on click.
     */
    private fun createClickListener(genres: GenreShort): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                bookGenreListener?.onGenreClick(genres)
            }
        }
    }

    private fun createLayoutParams(): LayoutParams {
        // Both sizes are wrap-content; only the top and right margins are set, so chips are spaced
        // to the right of each chip and between rows.
        val params = LayoutParams(-2, -2)
        val verticalResources: Resources = context.resources
        val verticalMargin: Int = verticalResources.getDimensionPixelOffset(R.dimen.bookcard_niche_margin_vertical)
        params.topMargin = verticalMargin
        val horizontalResources: Resources = context.resources
        val horizontalMargin: Int = horizontalResources.getDimensionPixelOffset(R.dimen.bookcard_niche_margin_horizontal)
        params.rightMargin = horizontalMargin
        return params
    }

    fun setContent(genres: List<GenreShort>?) {
        // A null or empty list returns before removeAllViews, so the chips already shown stay in
        // place.
        if (genres.isNullOrEmpty()) return
        removeAllViews()
        for (genre in genres) {
            var nicheView = LayoutInflater.from(getContext()).inflate(R.layout.item_niche, this, false) as TextView
            nicheView = nicheView.apply {
                setBackground(bgDrawable?.let { it.copy() })
                setTextColor(nicheColor)
                text = genre.name
                setOnClickListener(createClickListener(genre))
                layoutParams = createLayoutParams()
                // Resolves to this layout's addView, adding the chip in list order.
                addView(nicheView)
            }
        }
    }

    interface BookGenreListener {
        fun onGenreClick(genre: GenreShort?)
    }
}
