/*
 * View that draws a row of equal-width segments as a progress bar. Segments before the current one
 * are fully filled, later ones show only their background, and the current one shows its
 * background with a fill covering a fraction of its width. onSizeChanged captures the drawing rect
 * and derives the first segment's rect from it. onDraw rebuilds that first rect and shifts it one
 * segment width per iteration. Setting segmentCount or calling setProgress recomputes the rect and
 * invalidates the view, which schedules a redraw.
 */
package ru.torbevik.ui.views

import uires.DimenRes
import uires.DrawableRes
import uires.StyleableRes

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

class SegmentedProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val drawingRect = Rect()
    private val segmentRect = Rect()
    private val progressRect = Rect()
    private val segmentSpacing: Float
    private var segmentBackground: Drawable
    private var segmentProgress: Drawable
    var segmentCount: Int = 0
        set(value) {
            field = value
            refreshSegments()
        }
    private var currentSegment = 0
    private var segmentProgressFraction: Float = 0F

    init {
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableRes.SegmentedProgressIndicator)
        // An unset attribute falls back to the default drawable, and the !! throws during
        // construction if that still cannot be resolved.
        segmentBackground = AppCompatResources.getDrawable(
            context,
            styledAttributes.getResourceId(
                StyleableRes.SegmentedProgressIndicator_segmentBackground,
                DrawableRes.segment_background
            )
        )!!
        segmentProgress = AppCompatResources.getDrawable(
            context,
            styledAttributes.getResourceId(
                StyleableRes.SegmentedProgressIndicator_segmentProgress,
                DrawableRes.segment_progress
            )
        )!!
        segmentSpacing = styledAttributes.getDimension(
            StyleableRes.SegmentedProgressIndicator_segmentSpacing,
            resources.getDimension(DimenRes.segment_spacing)
        )
        styledAttributes.recycle()
    }

    private fun updateSegmentRect() {
        // This guard avoids a division by zero in segmentWidth while no count has been set.
        if (segmentCount == 0) return
        segmentRect.apply {
            set(drawingRect)
            // Example: a 300 px drawing rect with 3 segments and spacing 8 gives right = left +
            // 100, then a 4 px inset on each side, so each segment is 92 px wide with 8 px between
            // neighbours.
            right = left + segmentWidth
            inset((segmentSpacing / 2).toInt(), 0)
        }
    }

    private fun drawSegmentBackground(canvas: Canvas) {
        segmentBackground.apply {
            bounds = segmentRect
            draw(canvas)
        }
    }

    private fun drawSegmentProgress(canvas: Canvas) {
        segmentProgress.apply {
            bounds = progressRect
            draw(canvas)
        }
    }

    private fun refreshSegments() {
        updateSegmentRect()
        invalidate()
    }

    private val segmentWidth: Int
        get() = drawingRect.width() / segmentCount

    fun setProgress(segment: Int, fraction: Float) {
        currentSegment = segment
        segmentProgressFraction = fraction
        refreshSegments()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (segmentCount <= 0) return
        // This resets segmentRect to the first segment, because the loop below moves it; without
        // the reset each draw would start where the previous draw ended.
        updateSegmentRect()
        repeat(segmentCount) { index ->
            progressRect.set(segmentRect)
            when {
                index < currentSegment -> drawSegmentProgress(canvas)
                index > currentSegment -> drawSegmentBackground(canvas)
                else -> {
                    // Example: a 92 px segment with fraction 0.5 fills 46 px from its left edge,
                    // and the background drawn first shows through the rest.
                    progressRect.right = (segmentRect.left + (segmentRect.width() * segmentProgressFraction)).toInt()
                    drawSegmentBackground(canvas)
                    drawSegmentProgress(canvas)
                }

            }
            // Shifting by the full un-inset width keeps the same gap between every pair of
            // segments.
            segmentRect.offset(segmentWidth, 0)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Captures the view's visible bounds as the area split into segments. segmentWidth depends
        // on this rect, so it must be set before any segment is measured.
        getDrawingRect(drawingRect)
        updateSegmentRect()
    }
}
