/*
 * A GridView that, once a positive column count is set, makes its measured width fit exactly that
 * many columns while keeping the measured height. E.g. 3 columns of 100 px with 10 px spacing and
 * 8 px padding per side gives 300 + 20 + 16 = 336 px.
 */
package ru.torbevik.webreader.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

class AutofitGridView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    private var columnCount: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // AUTO_FIT (-1) and zero skip the override, leaving GridView's own measured width.
        if (columnCount > 0) {
            val totalWidth = (columnCount * columnWidth +
                    (columnCount - 1) * horizontalSpacing +
                    listPaddingLeft + listPaddingRight)
            setMeasuredDimension(totalWidth, measuredHeight)
        }
    }

    override fun setNumColumns(numColumns: Int) {
        super.setNumColumns(numColumns)
        if (numColumns != columnCount) {
            columnCount = numColumns
        }
    }
}
