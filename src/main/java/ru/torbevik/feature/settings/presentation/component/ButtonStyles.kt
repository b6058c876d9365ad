/*
 * Builds the outlined button look from one colour: a rounded 1dp outline when idle, a solid fill
 * of that colour when pressed and a grey outline when disabled. A matching text ColorStateList
 * turns white on the fill and grey when disabled. createStateDrawable reuses
 * createOutlinedDrawable for both outlined states, and both lists rely on entries being checked in
 * the order they are added.
 */
package ru.torbevik.feature.settings.presentation.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

import lib.drawables.dsl.core.StrokeBuilder
import lib.drawables.dsl.core.ViewStates
import lib.drawables.dsl.core.setSolidColor

import ru.torbevik.context.dpToPx
import ru.torbevik.tools.parseColor

object ButtonStyles {
    // Outlined button background: filled when pressed, grey outline when disabled
    @JvmStatic
    fun createStateDrawable(colour: Int?, context: Context): StateListDrawable {
        // A null colour falls back to a fixed default, so callers can pass an unset theme colour.
        val mainColour = colour ?: "#be5b04".parseColor()
        val enabled = ButtonStyles.createOutlinedDrawable(mainColour, context)
        val disabled = ButtonStyles.createOutlinedDrawable("#cecece".parseColor(), context)
        val pressedOutline = GradientDrawable()
        pressedOutline.gradientType = GradientDrawable.LINEAR_GRADIENT
        pressedOutline.shape = GradientDrawable.RECTANGLE
        // Uses the same 8dp radius as the outlined states, so pressing changes only the fill, not
        // the shape.
        pressedOutline.cornerRadius = context.dpToPx(8)
        pressedOutline.setSolidColor(mainColour)
        val drawable = StateListDrawable()
        drawable.addState(ViewStates.pressed(), pressedOutline)
        drawable.addState(ViewStates.disabled(), disabled)
        // The wildcard matches every state, so it must be added last; added first, it would hide
        // the pressed and disabled entries.
        drawable.addState(StateSet.WILD_CARD, enabled)
        return drawable
    }

    @JvmStatic
    fun createTextColors(textColour: Int): ColorStateList {
        val pressed = "#ffffff".parseColor()
        val disabled = "#cecece".parseColor()
        // -state_enabled matches when the view is not enabled; this grey is the same as the
        // disabled outline's.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_enabled), StateSet.WILD_CARD)
        val colors = intArrayOf(pressed, disabled, textColour)
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun createOutlinedDrawable(colour: Int, context: Context): GradientDrawable {
        val borderDrawable = GradientDrawable()
        borderDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        borderDrawable.shape = GradientDrawable.RECTANGLE
        borderDrawable.cornerRadius = context.dpToPx(8)
        borderDrawable.setSolidColor(android.graphics.Color.TRANSPARENT)
        val strokeBuilder = StrokeBuilder()
        strokeBuilder.width = context.dpToPx(1).toInt()
        strokeBuilder.color = colour
        borderDrawable.setStroke(strokeBuilder.width, strokeBuilder.color, strokeBuilder.dashWidth, strokeBuilder.dashGap)
        return borderDrawable
    }
}
