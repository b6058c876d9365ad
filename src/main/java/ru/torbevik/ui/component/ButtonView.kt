/*
 * Builds a composite button from an inflated layout holding an AppCompatButton, a label text view
 * and a progress bar, and configures them from ButtonView styleable attributes during
 * construction. The inner button supplies the background and passes its clicks to this view's
 * performClick, so a listener set on the ButtonView itself receives them. Text and text color go
 * to the label, not to the inner button. setProgress switches between showing the label and
 * showing the progress bar.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import ru.torbevik.context.layoutInflater
import ru.torbevik.drawable.setBackgroundFromAttributes
import ru.torbevik.ui.common.visibleOrInvisibleIf
import timber.log.Timber

class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        context.layoutInflater().inflate(ComponentLayouts.component_button, this, true)
        // The typed array must be recycled, so every attribute read stays inside the try and
        // recycle sits in finally.
        val attributes = context.obtainStyledAttributes(attrs, ComponentStyleable.ButtonView)
        try {
            val button = findViewById<AppCompatButton>(ComponentIds.buttonView)
            button.setBackgroundFromAttributes(
                attributes,
                context,
                ComponentStyleable.ButtonView_bv_buttonBackground
            )

            val textButtonResource =
                attributes.getResourceId(ComponentStyleable.ButtonView_bv_buttonText, -1)
            if (textButtonResource != -1) {
                setText(textButtonResource)
            }

            val progressColor =
                attributes.getColor(ComponentStyleable.ButtonView_bv_progressColor, 0)
            // A color of 0 is treated as an absent attribute, so a fully transparent progress
            // color can't be set from XML.
            if (progressColor != 0) {
                setProgressColor(progressColor)
            }

            val textColor =
                attributes.getColor(ComponentStyleable.ButtonView_bv_buttonColorText, Color.BLACK)
            setTextColor(textColor)

            // Because this read runs after the resource-id branch, it decides the final label, and
            // a missing attribute yields null text.
            setText(attributes.getString(ComponentStyleable.ButtonView_bv_buttonText))
        } finally {
            attributes.recycle()
        }

        // Clicks on the inner button are routed through this view so that the listener registered
        // on the ButtonView runs.
        findViewById<AppCompatButton>(ComponentIds.buttonView).setOnClickListener {
            performClick()
        }
    }

    private fun applyColorFilter(drawable: Drawable, color: Int) {
        // SRC_IN keeps the drawable's alpha mask and replaces its colors, so the spinner keeps its
        // shape and takes the given color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setDrawableBackground(@DrawableRes resId: Int) {
        val drawable = AppCompatResources.getDrawable(context, resId)
        // An id that doesn't resolve to a drawable is logged at debug level, and the current
        // background stays.
        if (drawable == null) {
            Timber.d("Resource $resId is not drawable resource")
            return
        }
        ViewCompat.setBackground(findViewById<AppCompatButton>(ComponentIds.buttonView), drawable)
    }

    fun setProgress(enabled: Boolean) {
        val labelView = findViewById<AppCompatTextView>(ComponentIds.labelView)
        // The label and the spinner get opposite flags, so enabling progress hides the text and
        // shows the spinner, and disabling reverses that.
        labelView.visibleOrInvisibleIf(!enabled)

        val progressView = findViewById<ProgressBar>(ComponentIds.progressView)
        progressView.visibleOrInvisibleIf(enabled)
    }

    fun setProgressColor(color: Int) {
        val progressView = findViewById<ProgressBar>(ComponentIds.progressView)
        // The determinate and indeterminate drawables are each tinted when present, so the color
        // holds in whichever mode the bar runs.
        progressView.progressDrawable?.run {
            applyColorFilter(this, color)
        }
        progressView.indeterminateDrawable?.run {
            applyColorFilter(this, color)
        }
    }

    fun setText(@StringRes resId: Int) {
        setText(resources.getString(resId))
    }

    fun setText(text: CharSequence?) {
        findViewById<AppCompatTextView>(ComponentIds.labelView).text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        findViewById<AppCompatTextView>(ComponentIds.labelView).setTextColor(color)
    }
}
