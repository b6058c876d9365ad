/*
 * Shows a single sync action as a text view styled by the reader's Mode. setMode builds a
 * state-list background from two rounded, outlined shapes: one filled with the tint color for the
 * active state and one filled with the background color for every other state. It also applies
 * color state lists built from the same two colors to the text and its compound drawables.
 */
package ru.torbevik.feature.reader.epub.legacy.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat
import ru.torbevik.context.dpToPx
import ru.torbevik.context.layoutInflater
import org.koin.core.KoinComponent
import readerres.EpubIds
import readerres.EpubLayouts
import readerui.colorStateList
import ru.torbevik.feature.reader.epub.legacy.data.settings.Mode
import shapes.DrawableStates
import shapes.StrokeStyle
import shapes.setSolidColor

class ReaderSyncActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {
    init {
        layoutInflater(context).inflate(EpubLayouts.view_reader_sync_action, this, true)
    }

    /**
     * Each call builds new drawables, so every mode change gets fresh instances. The active state
     * is added first because a StateListDrawable uses the first matching entry, and WILD_CARD
     * matches every state. Both states use the tint color for the outline.
     */
    private fun createStateDrawable(mode: Mode): StateListDrawable {
        val stateDrawable = StateListDrawable()

        stateDrawable.addState(
            DrawableStates.activeState(),
            createShapeDrawable(mode.tintColor, mode.tintColor)
        )
        stateDrawable.addState(
            StateSet.WILD_CARD,
            createShapeDrawable(mode.backgroundColor, mode.tintColor)
        )

        return stateDrawable
    }

    /**
     * Produces a rectangle with 8 dp corners and a 1 dp stroke. The dash width and gap come from
     * StrokeStyle's defaults, since only width and color are set here.
     */
    private fun createShapeDrawable(@ColorInt fill: Int, @ColorInt stroke: Int): GradientDrawable {
        val shapeDrawable = GradientDrawable()
        shapeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        shapeDrawable.setShape(GradientDrawable.RECTANGLE)
        shapeDrawable.setCornerRadius(dpToPx(context, 8))
        setSolidColor(shapeDrawable, fill)
        val strokeStyle = StrokeStyle().apply {
            width = dpToPx(context, 1).toInt()
            color = stroke
        }
        shapeDrawable.setStroke(strokeStyle.width, strokeStyle.color, strokeStyle.dashWidth, strokeStyle.dashGap)

        return shapeDrawable
    }

    /**
     * The text view is looked up again on every call. Its background, compound drawable tint and
     * text color are all rebuilt from the given mode's tint and background colors.
     */
    fun setMode(mode: Mode) {
        findViewById<TextView>(EpubIds.view_reader_sync_action_text).apply {
            setBackground(createStateDrawable(mode))
            TextViewCompat.setCompoundDrawableTintList(this, colorStateList(mode.tintColor, mode.backgroundColor))
            setTextColor(colorStateList(mode.tintColor, mode.backgroundColor))
        }
    }
}
