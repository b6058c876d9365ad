/*
 * Flexbox container that shows a list of strings as chips. setChips clears the current children
 * and inflates one chip TextView per string, and the wrap mode set in init lets chips flow onto a
 * new line when a row fills.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import ru.torbevik.context.layoutInflater

import uires.ComponentLayoutIds

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class ChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    init {
        flexWrap = FlexWrap.WRAP
    }

    fun setChips(chips: List<String>) {
        // Clearing first makes each call replace the chips rather than append to them, and an
        // empty list leaves the view empty.
        removeAllViews()
        chips.forEach { addChip(it) }
    }

    /**
     * Inflating with this as parent but attachToRoot false gives the chip this layout's params,
     * and addView then attaches it explicitly.
     */
    private fun addChip(string: String) {
        (context.layoutInflater().inflate(ComponentLayoutIds.view_chip, this, false) as TextView)
            .apply {
                text = string
            }.let(::addView)
    }
}
