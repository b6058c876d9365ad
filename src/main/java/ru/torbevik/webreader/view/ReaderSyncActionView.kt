/*
 * Inflates a layout holding a sync TextView and restyles it for a Mode. setMode builds a state
 * list background: the pressed state shows a rounded rectangle filled with the tint color, and
 * every other state shows the background color. Both states have a 1 dp tint-colored stroke. Text
 * and compound drawable tints use the same pair of tint and background colors.
 */
package ru.torbevik.webreader.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import lib.drawables.dsl.core.StrokeBuilder
import lib.drawables.dsl.core.ViewStates
import lib.drawables.dsl.core.setSolidColor
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.util.ColorStateLists

class ReaderSyncActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        context.layoutInflater().inflate(R.layout.view_reader_sync_action, this, true)
    }

    /**
     * Looked up on each access instead of cached, so it relies on the layout already inflated in
     * init.
     */
    private val sync_text: TextView get() = findViewById(R.id.sync_text)

    private fun createStateDrawable(mode: Mode): StateListDrawable {
        return StateListDrawable().apply {
            // StateListDrawable uses the first matching entry, so pressed must be added before the
            // WILD_CARD fallback, which matches every state.
            addState(ViewStates.pressed(), createTintedDrawable(mode.tintColor, mode.tintColor))
            addState(StateSet.WILD_CARD, createTintedDrawable(mode.backgroundColor, mode.tintColor))
        }
    }

    private fun createTintedDrawable(color: Int, strokeColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = AppUtils.dpToPx(8).toFloat()
            setSolidColor(color)

            val builder = StrokeBuilder()
            builder.width = AppUtils.dpToPx(1)
            builder.color = strokeColor
            // Only width and color are set on the builder; dash width and gap come from its
            // defaults.
            setStroke(builder.width, builder.color, builder.dashWidth, builder.dashGap)
        }
    }

    fun setMode(mode: Mode) {
        sync_text.background = createStateDrawable(mode)
        TextViewCompat.setCompoundDrawableTintList(sync_text, ColorStateLists.pressedColorStates(mode.tintColor, mode.backgroundColor))
        sync_text.setTextColor(ColorStateLists.pressedColorStates(mode.tintColor, mode.backgroundColor))
    }
}
