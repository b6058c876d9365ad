package ru.torbevik.feature.search.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import ui.kit.drawable.ext.copy
import ru.torbevik.R
import ru.torbevik.search.type.SearchType

/**
 * Представление, отображающее список результатов поиска,
 * отфильтрованных по типам. Вызывает колбек, [onSearchSummaryListener],
 * по выбору тапом одного из результата.
 */
class BookSearchSummaryView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FlexboxLayout(context, attrs, defStyle)
{
    interface SearchSummaryListener
    {
        fun onSummarySelected(info: SearchType)
    }

    @ColorInt
    var nicheColor = ContextCompat.getColor(context, R.color.bookcard_niche)

    var bgDrawable = AppCompatResources.getDrawable(context, R.drawable.bg_item_niche)

    var onSearchSummaryListener: SearchSummaryListener? = null

    init
    {
        // Фильтры создаются динамически, поэтому заручаемся автоматической рассадкой
        // с возможностью переносов с помощью FlexboxLayout
        flexWrap = FlexWrap.WRAP
    }

    private fun createItemLayoutParams(): LayoutParams
    {
        val lp = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        lp.topMargin = context.resources.getDimensionPixelOffset(
            R.dimen.bookcard_niche_margin_vertical
        )

        lp.rightMargin = context.resources.getDimensionPixelOffset(
            R.dimen.bookcard_niche_margin_horizontal
        )

        return lp
    }

    fun setContent(summaries: List<SearchType>)
    {
        // Clears earlier items so repeated calls replace the content rather than append to it; an
        // empty list leaves the view empty.
        removeAllViews()
        if (summaries.isEmpty()) return

        for (summary in summaries)
        {
            val tv = LayoutInflater.from(context).inflate(R.layout.item_summary,
                this, false) as TextView

            // If bgDrawable is null, the item gets no background.
            tv.background = bgDrawable?.let { it.copy() }
            tv.setTextColor(nicheColor)
            // The count is passed twice: first to pick the plural form, then as the format
            // argument.
            tv.text = resources.getQuantityString(summary.countRes,
                summary.count, summary.count)

            tv.setOnClickListener {
                onSearchSummaryListener?.onSummarySelected(summary)
            }

            // Each item gets its own params. The top and right margins space items both within a
            // row and between wrapped rows.
            tv.layoutParams = createItemLayoutParams()
            addView(tv)
        }
    }
}
