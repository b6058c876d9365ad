/*
 * Slides a BookActionsView in and out from below by animating translationY between the view's
 * measured height and 0. hide() and show() each cancel the other's running animation first. The
 * two nullable animator fields record which slide is in flight, so a repeated call during a slide
 * starts nothing new. Each field is cleared by its own listener when its animation ends.
 * Visibility becomes GONE only once a hide finishes, and VISIBLE as soon as a show starts.
 */
package ru.torbevik.ui.bookcard.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import ru.torbevik.R
import ru.torbevik.ui.views.book.BookActionsView

class FloatingBookActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val actionsView: BookActionsView
    /**
     * Read once per view from the platform's medium animation time config, and shared by both
     * slides.
     */
    private val animationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    private var showAnimator: ViewPropertyAnimator? = null
    private var hideAnimator: ViewPropertyAnimator? = null

    init {
        inflate(context, R.layout.layout_floating_action_button, this)
        actionsView = findViewById(R.id.actionsView)

        // initial view must be hidden
        hide()
    }

    fun hide() {
        // Cancelling a running show first keeps it from pulling the view back up while it slides
        // down.
        showAnimator?.cancel()
        showAnimator = null

        // Does nothing when a hide is already running or the view is not visible, for example on a
        // second hide() call during the slide-down.
        if (hideAnimator == null && actionsView.visibility == View.VISIBLE) {
            hideAnimator = actionsView
                .animate()
                .translationY((actionsView.measuredHeight).toFloat())
                .setDuration(animationDuration)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The view is GONE only after the slide completes, so it stays visible
                        // while it moves out.
                        actionsView.visibility = GONE
                        hideAnimator = null
                    }
                })
        }
    }

    fun show() {
        hideAnimator?.cancel()
        hideAnimator = null

        if (showAnimator == null && actionsView.visibility != View.VISIBLE) {
            // Starts one view-height below the resting place, so the slide-up covers the full
            // height even when the view was GONE with translationY reset.
            actionsView.translationY = actionsView.measuredHeight.toFloat()
            showAnimator = actionsView
                .animate()
                .translationY(0f)
                .setDuration(animationDuration)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The view is switched on at the start rather than the end, so the whole
                        // slide-up can be seen.
                        actionsView.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        showAnimator = null
                    }
                })
        }
    }

    fun getActionsView(): BookActionsView {
        return actionsView
    }
}
