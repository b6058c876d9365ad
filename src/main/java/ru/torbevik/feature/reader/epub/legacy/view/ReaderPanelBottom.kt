/*
 * Hosts the reader's bottom panel, holding a progress view, a pages-info view, the reader controls
 * and an indexing label, and recolors them all from a Mode. The progress view is shown and hidden
 * with 200 ms alpha fades. Each fade ends with listeners that set visibility and the enabled
 * state. The indexing label and the controls are toggled as a pair, so callers switch between them
 * with a single flag.
 */
package ru.torbevik.feature.reader.epub.legacy.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import readerres.EpubIds
import readerres.EpubLayouts
import ru.torbevik.feature.reader.epub.legacy.data.settings.Mode
import viewutils.ViewVisibility

class ReaderPanelBottom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val controlsView: View
    val progressView: ReaderProgressView
    val pagesInfoView: ReaderPagesInfoView
    private val indexingView: TextView

    /**
     * A single decelerating interpolator is shared by both fades, so showing and hiding ease the
     * same way.
     */
    private val interpolator: TimeInterpolator = DecelerateInterpolator()

    init {
        inflate(context, EpubLayouts.view_reader_panel_bottom, this)

        controlsView = findViewById(EpubIds.controlsView)
        progressView = findViewById(EpubIds.view_reader_pages_rpv_progress)
        pagesInfoView = findViewById(EpubIds.view_reader_pages_rpiv_info)
        indexingView = findViewById(EpubIds.view_reader_progress_sb_indexing)

        // The panel starts with progress hidden. The fade begins here, and the view becomes
        // invisible and disabled only when the animation finishes.
        hideProgress()
    }

    /**
     * Recolors every child from one Mode, so switching themes needs only this call. The progress
     * view receives eight separate colors, the pages-info view takes the whole Mode, and the
     * indexing label takes only the subtitle color.
     */
    fun applyMode(mode: Mode) {
        with(progressView) {
            setOptionTextColor(mode.tintColor)
            setPercentTextColor(mode.textDateColor)
            setBackgroundColor(mode.backgroundColor)
            tintColor = mode.tintColor
            setTintActiveColor(mode.tintActiveColor)
            setProgressBackgroundColor(mode.progressBackgroundColor)
            setProgressColor(mode.progressFillColor)
            setProgressThumbColor(mode.progressThumbColor)
        }
        pagesInfoView.apply {
            setMode(mode)
            setBackgroundColor(mode.backgroundColor)
        }
        indexingView.setTextColor(mode.textSubtitleColor)
    }

    fun hideProgress() {
        fadeOut(progressView)
    }

    fun showProgress() {
        fadeIn(progressView)
    }

    fun setPagesInfoVisible(visible: Boolean) {
        ViewVisibility.setVisible(pagesInfoView, visible)
    }

    /**
     * The label and the controls always take opposite states. While indexing is true the label is
     * shown and the controls are not, and false reverses this.
     */
    fun setIndexing(indexing: Boolean) {
        ViewVisibility.setShown(indexingView, indexing)
        ViewVisibility.setShown(controlsView, !indexing)
    }

    /**
     * The call sets up a view property animation on the given view. The HideAnimatorListener then
     * changes visibility and the enabled state only after alpha reaches 0, so the view stays
     * visible throughout the fade.
     */
    private fun fadeOut(view: View) {
        view
            .animate()
            .alpha(0F)
            .setDuration(200)
            .setInterpolator(interpolator)
            .setListener(HideAnimatorListener(view))
    }

    /**
     * This mirrors fadeOut, except that ShowAnimatorListener acts at the start, so the view is
     * visible and enabled before alpha rises toward 1.
     */
    private fun fadeIn(view: View) {
        view
            .animate()
            .alpha(1F)
            .setDuration(200)
            .setInterpolator(interpolator)
            .setListener(ShowAnimatorListener(view))
    }

    /**
     * INVISIBLE keeps the view's layout space, so the panel does not resize when progress hides.
     * Disabling it stops input on a view that can no longer be seen.
     */
    private class HideAnimatorListener(
        private val view: View
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animator: Animator?) {
            view.visibility = View.INVISIBLE
            view.isEnabled = false
        }
    }

    /**
     * Visibility has to be set when the fade begins, or the alpha rise would happen on a view that
     * is not drawn.
     */
    private class ShowAnimatorListener(
        private val view: View
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            view.isEnabled = true
            view.visibility = View.VISIBLE
        }
    }

    companion object
}
