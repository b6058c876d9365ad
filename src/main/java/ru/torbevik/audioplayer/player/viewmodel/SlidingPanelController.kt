/*
 * Keeps process-wide references to the main activity's sliding player panel and its content frame
 * in top-level variables. It exposes plain functions that the player screens call to expand,
 * collapse, hide and query the panel. MainActivity.setup must run first: it stores the panel,
 * attaches a slide listener that moves the bottom bar and changes the content padding, and then
 * sets the frame's default padding.
 */
package ru.torbevik.audioplayer.player.viewmodel

import android.view.View
import android.widget.FrameLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import kotlin.math.abs
import kotlin.properties.Delegates
import ru.torbevik.R
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.tools.ViewUtils

/**
 * Null until setup runs. Until then every function that uses it does nothing.
 */
private var panelLayout: SlidingUpPanelLayout? = null

/**
 * Offset at which the slide listener last acted. It is shared by every listener that
 * createPanelListener creates.
 */
private var lastPanelOffset: Float = 0f

/**
 * Reading this before setup throws IllegalStateException, so the padding functions need setup
 * first.
 */
private var mainActivityFrameContent: FrameLayout by Delegates.notNull()

// Slides the bottom bar out while the panel is mostly expanded and back in when it is mostly collapsed
private fun createPanelListener(activity: MainActivity, bottomBar: View) =
    object : SlidingUpPanelLayout.PanelSlideListener {
        // Acts only after the offset moves at least 0.3 from the recorded one. For example, going
        // from 0 to 0.8 records 0.8, hides the bar and restores 56 dp padding; dropping to 0.2 (a
        // change of 0.6) shows the bar with zero padding. Offsets between 0.3 and 0.7 update the
        // record without changing the bar.
        override fun onPanelSlide(panel: View, slideOffset: Float) {
            if (abs(slideOffset - lastPanelOffset) >= 0.3f) {
                lastPanelOffset = slideOffset
                if (slideOffset >= 0.7f) {
                    ViewUtils.slideOut(bottomBar)
                    resetBottomPadding()
                } else if (slideOffset <= 0.3f) {
                    ViewUtils.slideIn(bottomBar)
                    setBottomPadding(0)
                }
            }
        }

        // Hiding the panel restores the 56 dp padding, and an expand is reported to the activity
        // for tracking.
        override fun onPanelStateChanged(panel: View, previousState: PanelState, newState: PanelState) {
            if (newState === PanelState.HIDDEN) {
                resetBottomPadding()
            }
            if (newState === PanelState.EXPANDED) {
                activity.trackPlayerExpand()
            }
        }
    }

fun hidePanel() {
    panelLayout?.panelState = PanelState.HIDDEN
}

fun isPanelExpanded(): Boolean {
    return panelLayout?.panelState == PanelState.EXPANDED
}

/**
 * padding is in dp and is converted to pixels. Only the bottom edge is set; the other edges are
 * zeroed.
 */
fun setBottomPadding(padding: Int) {
    mainActivityFrameContent.setPadding(0, 0, 0, AppUtils.dpToPx(padding))
}

fun resetBottomPadding() {
    mainActivityFrameContent.setPadding(0, 0, 0, AppUtils.dpToPx(56))
}

fun setDragView(dragView: View?) {
    panelLayout?.setDragView(dragView)
}

/**
 * The listener is attached before the frame is stored, and resetBottomPadding is called last
 * because it needs the frame.
 */
fun MainActivity.setup() {
    panelLayout = findViewById(R.id.sliding_layout)
    panelLayout?.addPanelSlideListener(
            createPanelListener(this, bottomBar)
    )
    mainActivityFrameContent = findViewById(R.id.framecontent)
    resetBottomPadding()
}

fun expandPanel() {
    panelLayout?.panelState = PanelState.EXPANDED
}

fun collapsePanel() {
    panelLayout?.panelState = PanelState.COLLAPSED
}
