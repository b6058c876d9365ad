/*
 * Decides whether the dashboard uses its narrow variant by comparing the display width with the
 * dashboard content height dimension, both converted to dp through AppUtils.
 */
package ru.torbevik.dashboard.blocks.holders

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import ru.torbevik.R
import ru.torbevik.gang018.utils.AppUtils

/**
 * Whether the screen width, in dp, does not exceed the dashboard content height.
 */
fun isNarrowScreen(parent: ViewGroup): Boolean {
    // Fills the point with the default display's size in pixels.
    val point = Point().apply {
        val windowManager = parent.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(this)
    }
    val width = AppUtils.pxToDp(point.x.toFloat())
    // Inclusive check; e.g. a 360 dp wide display against a 400 dp dimension is narrow, and equal
    // values also count as narrow.
    return width <= AppUtils.pxToDp(parent.context.resources.getDimension(R.dimen.dashboard_content_height))
}
