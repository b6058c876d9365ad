/*
 * Drives a reader's top toolbar and chapter-name line from a shared panel view model, and pads
 * both away from display cutouts. Each view-model flow is collected in its own coroutine while the
 * view is started, and every emission is applied straight to the bound views. Toolbar and chapter
 * name fade in or out through one shared alpha animation. Cutout rectangles from the root's insets
 * are clipped to the visible area and turned into padding. The binding is inflated in onCreateView
 * and must exist before onViewCreated uses it.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import databinding.TopToolbarBinding
import kotlinx.coroutines.rx2.asFlow
import insets.insetsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.torbevik.feature.reader.epub.legacy.data.settings.toMode
import scope.viewScope
import reader.ReaderPanelViewModel
import ru.torbevik.data.lazy.ReaderPreferences
import viewutils.ViewVisibility

class TopToolbarFragment : Fragment() {

    private val viewModel: ReaderPanelViewModel by sharedViewModel()
    /**
     * The lazy is unsynchronized, so the first access should happen on a single thread.
     */
    private val settings: ReaderPreferences by lazy(LazyThreadSafetyMode.NONE) { get<ReaderPreferences>() }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: TopToolbarBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TopToolbarBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Every flow gets its own launch because collect suspends until its flow ends, so a second
        // collect in the same coroutine would never start.
        viewScope.launchWhenStarted {
            startWatchingInsets()
        }
        viewScope.launchWhenStarted {
            viewModel.toolbarVisible.collect {
                if (it) {
                    showToolbar(binding.toolbarView)
                } else {
                    hideToolbar(binding.toolbarView)
                }
            }
        }
        viewScope.launchWhenStarted {
            viewModel.chapterNameVisible.collect {
                if (it) {
                    showToolbar(binding.chapterNameView)
                } else {
                    hideToolbar(binding.chapterNameView)
                }
            }
        }
        viewScope.launchWhenStarted {
            viewModel.chapterName.collect {
                binding.chapterNameView.text = it
            }
        }
        viewScope.launchWhenStarted {
            viewModel.bookmarked.collect {
                // A bookmarked page both shows the marker and marks the bookmark button as
                // selected.
                ViewVisibility.setVisible(binding.bookmarkPageMarkerView, it)
                binding.bookmarkView.isSelected = it
            }
        }
        viewScope.launchWhenStarted {
            viewModel.listeningButtonVisible.collect {
                ViewVisibility.setVisibleAnimated(binding.switchToListeningButtonView, it)
            }
        }
        viewScope.launchWhenStarted {
            viewModel.firstToggle.collect {
                binding.firstToggleView.isSelected = it
            }
        }
        viewScope.launchWhenStarted {
            viewModel.secondToggle.collect {
                binding.secondToggleView.isSelected = it
            }
        }
        viewScope.launchWhenStarted {
            // The reading-mode preference is an Rx stream turned into a flow, and each mode change
            // recolours all five icons with that mode's tint.
            settings.mode.changes().asFlow().collect { colorMode ->
                val colorTint = colorMode.toMode(requireContext()).tintColor
                binding.colorModeView.setColorFilter(colorTint)
                binding.firstToggleView.setColorFilter(colorTint)
                binding.secondToggleView.setColorFilter(colorTint)
                binding.bookmarkView.setColorFilter(colorTint)
                binding.switchToListeningButtonView.setColorFilter(colorTint)
            }
        }
    }

    /**
     * Rect.intersect clips each cutout rectangle to the root's drawing rectangle in place and
     * returns false when they do not overlap, so only the visible parts of overlapping cutouts
     * reach applyInsetPadding.
     */
    private suspend fun startWatchingInsets() {
        binding.root.insetsFlow()
            .mapNotNull { it.displayCutout?.boundingRects }
            .map { rects ->
                // пересечение с отображаемой областью
                rects.filter { rect ->
                    rect.intersect(Rect().also { binding.root.getDrawingRect(it) })
                }
            }
            .collect {
                applyInsetPadding(it)
            }
    }

    /**
     * Each setPadding call here keeps only the view's current bottom padding and overwrites the
     * other three sides. With no cutout, both top paddings are cleared.
     */
    private fun applyInsetPadding(rects: List<Rect>) {
        if (rects.isEmpty()) {
            clearTopPadding(binding.root)
            clearTopPadding(binding.chapterNameView)
            return
        }
        // For example, cutouts 80 and 60 pixels tall give the root a top padding of 80.
        if (rects.size > 1) {
            // Если инсета больше одного, то просто сверху ему позицию задаем
            val padding = rects.maxOf { it.height() }
            binding.root.setPadding(0, padding, 0, binding.root.paddingBottom)
            clearTopPadding(binding.chapterNameView)
            return
        }
        val singleRect = rects.single()
        // A cutout touching the root's left edge pushes the root's content right by its width and
        // gives the chapter name an equal right padding. The next branch mirrors this for the
        // right edge.
        if (singleRect.left == binding.root.left) {
            binding.root.setPadding(singleRect.width(), 0, 0, binding.root.paddingBottom)
            binding.chapterNameView.setPadding(0, 0, singleRect.width(), binding.chapterNameView.paddingBottom)
            return
        }
        if (singleRect.right == binding.root.right) {
            binding.root.setPadding(0, 0, singleRect.width(), binding.root.paddingBottom)
            binding.chapterNameView.setPadding(singleRect.width(), 0, 0, binding.chapterNameView.paddingBottom)
            return
        }
        // A cutout lying strictly inside the content view's horizontal span only moves the chapter
        // name down by its height.
        if (binding.contentView.left < singleRect.left && singleRect.right < binding.contentView.right) {
            // значит сверху он маленький
            clearTopPadding(binding.root)
            binding.chapterNameView.setPadding(0, singleRect.height(), 0, binding.chapterNameView.paddingBottom)
            return
        }
        // сверху большой
        binding.root.setPadding(0, singleRect.height(), 0, binding.root.paddingBottom)
        clearTopPadding(binding.chapterNameView)
    }

    private fun clearTopPadding(view: View) {
        view.setPadding(0, 0, 0, view.paddingBottom)
    }

    private fun showToolbar(view: View) {
        animateAlpha(view, 1f, View.VISIBLE, true)
    }

    private fun hideToolbar(view: View) {
        animateAlpha(view, 0f, View.INVISIBLE, false)
    }

    /**
     * The view is made visible as the animation starts, so a fade-in can be seen. At the end it
     * gets its final visibility and clickability. Hiding uses INVISIBLE, so the view keeps its
     * layout space.
     */
    private fun animateAlpha(view: View, toAlpha: Float, toVisibility: Int, clickable: Boolean) {
        // The duration is the platform's short animation time, in milliseconds.
        val duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        view.animate()
            .alpha(toAlpha)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = toVisibility
                    view.isClickable = clickable
                }
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    view.visibility = View.VISIBLE
                }
            })
    }

}
