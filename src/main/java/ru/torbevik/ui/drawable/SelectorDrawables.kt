/*
 * Builds state-based button visuals in code. createSelector combines a filled pressed shape, a
 * gray-outlined disabled shape and an outlined default shape from createRoundedBackground into one
 * StateListDrawable. createTextColor returns text colors for the same pressed, disabled and
 * default states. All shapes share an 8 dp corner radius converted to pixels.
 */
package ru.torbevik.ui.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import lib.drawables.dsl.core.setSolidColor
import lib.drawables.dsl.core.StrokeBuilder
import lib.drawables.dsl.core.ViewStates
import ru.torbevik.context.dpToPxInt

object SelectorDrawables {

    fun createSelector(integer: Int?, context: Context): StateListDrawable {
        // A null color falls back to the fixed default, which is used for both the outline and the
        // pressed fill.
        val yellowColor = integer ?: Color.parseColor("#be5b04")
        // Init backgrounds
        val defaultDrawable = createRoundedBackground(yellowColor, context) // default background

        val grayColor = Color.parseColor("#cecece") // disabled background
        val disabledDrawable = createRoundedBackground(grayColor, context)

        val shape = GradientDrawable() // pressed background
        shape.gradientType = GradientDrawable.RECTANGLE
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = context.dpToPxInt(8).toFloat()
        shape.setSolidColor(yellowColor)

        val selector = StateListDrawable()
        // StateListDrawable uses the first entry whose states match, so pressed wins over
        // disabled, and the wildcard default must stay last.
        selector.addState(ViewStates.pressed(), shape)
        selector.addState(ViewStates.disabled(), disabledDrawable)
        selector.addState(StateSet.WILD_CARD, defaultDrawable)

        return selector
    }

    fun createTextColor(defaultColor: Int): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // pressed
            intArrayOf(-android.R.attr.state_enabled), // disabled
            StateSet.WILD_CARD // default
        )

        // Colors pair by index with the states above, which are matched in order; the minus sign
        // on state_enabled matches views that are not enabled.
        val colors = intArrayOf(
            Color.parseColor("#ffffff"),
            Color.parseColor("#cecece"),
            defaultColor
        )

        return ColorStateList(states, colors)
    }

    fun createRoundedBackground(color: Int, context: Context): GradientDrawable {
        val shape = GradientDrawable()
        shape.gradientType = GradientDrawable.RECTANGLE
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = context.dpToPxInt(8).toFloat()
        // The fill is transparent, so only the 1 dp stroke in the given color shows.
        shape.setSolidColor(Color.TRANSPARENT)
        val builder = StrokeBuilder()
        builder.width = context.dpToPxInt(1).toInt()
        builder.color = color
        shape.setStroke(builder.width, builder.color, builder.dashWidth, builder.dashGap)
        return shape
    }
}
