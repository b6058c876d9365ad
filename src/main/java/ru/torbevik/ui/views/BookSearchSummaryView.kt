/*
 * Shows search summary items as clickable text chips that wrap across rows. setContent rebuilds
 * every chip from the list and reads nicheColor and bgDrawable only at that moment, so change
 * those before calling it. A click on a chip is passed to onSearchSummaryListener.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import ru.torbevik.R
import ui.kit.drawable.ext.copy

class BookSearchSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FlexboxLayout(context, attrs, defStyleAttr) {

    @get:ColorInt
    var nicheColor: Int =
        ContextCompat.getColor(context, R.color.bookcard_niche)

    var bgDrawable: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.bg_item_niche)

    /**
     * Only top and right margins are set: the top margin spaces a chip from the row above, and the
     * right margin from its next neighbour.
     */
    private fun createItemLayoutParams(): FlexboxLayout.LayoutParams =
        FlexboxLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topMargin = context.resources.getDimensionPixelOffset(
                R.dimen.bookcard_niche_margin_vertical
            )
            rightMargin = context.resources.getDimensionPixelOffset(
                R.dimen.bookcard_niche_margin_horizontal
            )
        }

    /**
     * The listener is read at click time, so a listener set after setContent still receives
     * clicks. A null listener makes the click do nothing.
     */
    private fun createClickListener(searchSummaryItem: SearchSummaryItem): View.OnClickListener =
        View.OnClickListener {
            if (onSearchSummaryListener != null) {
                onSearchSummaryListener!!.onSummaryItemClick(searchSummaryItem)
            }
        }

    var onSearchSummaryListener: OnSearchSummaryListener? = null

    init {
        // With wrapping, chips continue on new rows instead of being squeezed into one line.
        flexWrap = FlexWrap.WRAP
    }

    fun setContent(contents: List<SearchSummaryItem>?) {
        // Earlier items are removed first, so a null or empty list leaves the view empty.
        removeAllViews()
        if (contents.isNullOrEmpty()) {
            return
        }

        for (searchSummaryItem: SearchSummaryItem in contents) {
            val v: TextView = LayoutInflater.from(context).inflate(
                R.layout.item_summary, this, false
            ) as TextView
            // each item gets its own copy of the shared background
            v.background = bgDrawable?.copy()
            v.setTextColor(nicheColor)
            // The count both picks the plural form and fills its format argument. For example, a
            // count of 3 selects the form for 3 and inserts 3.
            v.text = resources.getQuantityString(
                searchSummaryItem.getDefaultQuantizationResId(),
                searchSummaryItem.getCount(),
                searchSummaryItem.getCount()
            )
            v.setOnClickListener(createClickListener(searchSummaryItem))
            val layoutParams = createItemLayoutParams()
            // This replaces any params produced by inflation, so the margins always come from
            // createItemLayoutParams.
            v.layoutParams = layoutParams
            addView(v)
        }
    }

    interface OnSearchSummaryListener {

        fun onSummaryItemClick(searchSummaryItem: SearchSummaryItem?)
    }
}
