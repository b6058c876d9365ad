package ru.torbevik.feature.reader.epub.legacy.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView whose measured width is fitted to its number of columns,
 * their width, the horizontal spacing and the list paddings.
 */
class AutofitGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GridView(context, attrs, defStyleAttr) {

    private var numColumns = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (numColumns > 0) {
            // With 3 columns of 100 px, 10 px spacing and 8 px paddings on each side, the width is
            // 300 + 20 + 16 = 336 px.
            val width = numColumns * columnWidth +
                (numColumns - 1) * horizontalSpacing +
                listPaddingLeft + listPaddingRight

            // Fit the measured width to the columns, keeping the measured height.
            setMeasuredDimension(width, measuredHeight)
        }
    }

    /**
     * Stays 0 until columns is set above 0, so a grid whose column count is never set keeps the
     * width measured by GridView.
     */
    override fun setNumColumns(columns: Int) {
        super.setNumColumns(columns)
        if (columns != numColumns) {
            numColumns = columns
        }
    }
}
