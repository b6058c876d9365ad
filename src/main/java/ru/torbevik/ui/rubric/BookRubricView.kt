/*
 * Lays out a book's rubrics as clickable text labels in a flex layout that wraps onto new lines.
 * setContent rebuilds the children from the list it is given. Each label gets fresh margins, the
 * result of copy() on bgDrawable, and the text colour rubricColor. Because these styles are
 * applied only while labels are created, changing rubricColor or bgDrawable later does not restyle
 * existing labels until the next non-empty setContent. Clicks go to rubricListener.
 */
package ru.torbevik.ui.rubric

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import ru.torbevik.R
import ru.torbevik.net.model.Rubric
import ui.kit.drawable.ext.copy

class BookRubricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FlexboxLayout(context, attrs, defStyle) {
    
    var rubricListener: RubricListener? = null
    
    var rubricColor = ContextCompat.getColor(context, R.color.bookcard_niche)
    var bgDrawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.bg_item_niche)
    
    init {
        // Wrapping lets labels that do not fit on one line continue on the next line instead of
        // being squeezed.
        flexWrap = FlexWrap.WRAP
    }
    
    private fun createItemLayoutParams(): LayoutParams {
        // Dimensions are read again for each label. Only the top and right margins are set, which
        // spaces labels within a row and between rows.
        val nicheMarginVertical = context.resources.getDimensionPixelOffset(R.dimen.bookcard_niche_margin_vertical)
        val nicheMarginHorizontal = context.resources.getDimensionPixelOffset(R.dimen.bookcard_niche_margin_horizontal)
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = nicheMarginVertical
            rightMargin = nicheMarginHorizontal
        }
    }
    
    fun setContent(nullableRubrics: List<Rubric>?) {
        // A null or empty list returns before removeAllViews, so the rubrics shown before stay on
        // screen.
        nullableRubrics ?: return
        if (nullableRubrics.isEmpty()) {
            return
        }
        removeAllViews()
        nullableRubrics.forEach { rubric ->
            val nicheView = LayoutInflater.from(context).inflate(R.layout.item_rubric, this, false) as TextView
            nicheView.text = rubric.name
            nicheView.layoutParams = createItemLayoutParams()
            // Each label gets the result of copy() rather than the shared bgDrawable itself. A
            // null bgDrawable leaves the label with no background.
            nicheView.background = bgDrawable?.let { it.copy() }
            nicheView.setTextColor(rubricColor)
            nicheView.setOnClickListener {
                // The listener is looked up when the click happens, so a rubricListener assigned
                // after setContent still receives clicks.
                rubricListener?.onRubricClick(rubric)
            }
            addView(nicheView)
        }
    }
    
    interface RubricListener {
        
        fun onRubricClick(rubric: Rubric)
    }
}
