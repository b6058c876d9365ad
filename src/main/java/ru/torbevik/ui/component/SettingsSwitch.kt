/*
 * A settings row built from a view-binding layout with a title, an optional description, a switch
 * and a progress view, configured from SettingsSwitch attributes. Clicking the binding's root
 * toggles the switch until a click listener is set through this class, which replaces that toggle
 * on the root. setProgressVisibility stores the flag, disables the row and hides the switch by
 * alpha while showing the progress view. getProgressVisibility reports the stored flag.
 * animateShake gives the switch a short, decaying horizontal wiggle.
 */
package ru.torbevik.ui.component

import android.animation.Animator
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.torbevik.context.layoutInflater
import ru.torbevik.ui.component.binding.ComponentSettingsSwitchBinding
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

@SuppressLint("ClickableViewAccessibility")
class SettingsSwitch @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in declaration order, so the layout is inflated and bound before
     * the init block applies the attributes.
     */
    val binding = ComponentSettingsSwitchBinding.inflate(context.layoutInflater(), this, true)

    init {
        context.obtainStyledAttributes(attrs, ComponentStyleable.SettingsSwitch).run {
            try {
                // Empty or missing titles keep the layout's own text, and a description is only
                // set and made visible when it is non-empty.
                getString(ComponentStyleable.SettingsSwitch_title)?.let { title ->
                    if (title.isNotEmpty()) {
                        binding.titleView.text = title
                    }
                }
                getString(ComponentStyleable.SettingsSwitch_description)?.let { description ->
                    if (description.isNotEmpty()) {
                        binding.descriptionView.run {
                            text = description
                            visibility = View.VISIBLE
                        }
                    }
                }
            } finally {
                recycle()
            }
        }

        // drop input events already queued for the switch
        binding.switchView.cancelPendingInputEvents()
        binding.root.setOnClickListener { binding.switchView.toggle() }
    }

    private var progressVisible = false
    fun getProgressVisibility(): Boolean = progressVisible

    fun setChecked(checked: Boolean) {
        binding.switchView.isChecked = checked
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Passing null also clears the root's listener, so the row then stops toggling on click.
        binding.root.setOnClickListener(listener)
    }

    fun setProgressVisibility(visible: Boolean) {
        progressVisible = visible
        setProgressState(visible)

    }

    private fun setProgressState(visible: Boolean) {
        binding.root.isClickable = !visible
        binding.root.isEnabled = !visible
        if (visible) {
            binding.progressView.show()
        } else {
            binding.progressView.hide()
        }

        // Alpha 0 hides the switch but keeps its space, so the progress view takes its place
        // without shifting the layout.
        binding.switchView.alpha = if (visible) 0f else 1f
    }

    fun animateShake() {
        val shake = ShakeInterpolator(3f, 2f)
        binding.switchView.run {
            translationX = 0f
            // translationXBy(-10f) is scaled by the interpolator's output, so the switch moves at
            // most 10 pixels either way and ends where it began. Both listener callbacks reset
            // translationX in case the animation is cut short.
            animate()
                    .translationXBy(-10f)
                    .setInterpolator(shake)
                    .setDuration(600)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator?) {
                            translationX = 0f
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            translationX = 0f
                        }

                        override fun onAnimationStart(animation: Animator?) {}
                        override fun onAnimationRepeat(animation: Animator?) {}
                    })
                    .start()
        }
    }

    private class ShakeInterpolator(val cycles: Float, val decay: Float) : TimeInterpolator {

        override fun getInterpolation(input: Float): Float {
            // Example: with cycles 3 and decay 2, input 1/12 gives sin(π/2)·e^(−1/6) ≈ 0.85, about
            // 8.5 pixels left. Input 1 gives sin(6π) = 0, so each swing is smaller than the last
            // and the motion ends at rest.
            return (sin(2 * cycles * input * PI) * exp(-input.toDouble() * decay)).toFloat()
        }
    }
}
