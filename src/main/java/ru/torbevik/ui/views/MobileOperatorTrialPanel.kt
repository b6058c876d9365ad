/*
 * Builds a trial-offer panel by inflating a fixed layout into itself and styling its children from
 * XML attributes, then lets callers change texts, progress and click handling at runtime. The
 * constructor reads one TypedArray and passes it, in turn, to the private setters for the
 * container background, both title lines, the logo, the trial button and the condition text, then
 * recycles it. Every setter looks its child up by id on each access and treats a missing attribute
 * as -1, which is the value of View.NO_ID. The public setters act on the same children, so they
 * override whatever the attributes set.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.torbevik.context.layoutInflater
import ru.torbevik.drawable.setBackgroundFromAttributes
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.component.ButtonView
import ru.torbevik.ui.component.ComponentIds
import ru.torbevik.ui.component.ComponentLayouts
import ru.torbevik.ui.component.ComponentStyleable
import timber.log.Timber

class MobileOperatorTrialPanel : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) : super(context, attrs, style) {
        // Inflation has to come first, with attachToRoot true, so the children already sit under
        // this view when the attribute setters look them up with findViewById.
        context.layoutInflater().inflate(ComponentLayouts.component_mobile_operator_trial_panel, this, true)
        val array = context.obtainStyledAttributes(attrs, ComponentStyleable.MobileOperatorTrialPanel)
        try {
            setPanelBackground(array)
            setFirstLineTitleAttributes(array)
            setSecondLineTitleAttributes(array)
            setImageLogoAttributes(array)
            setTrialButtonAttributes(array)
            setConditionTextAttributes(array)
        } finally {
            // Recycling in finally returns the array even if a setter throws, so the array must
            // not be used after this point.
            array.recycle()
        }
    }

    /**
     * Shows the condition line only when a text resource is given and otherwise hides it with
     * GONE, so it takes no space in the layout.
     */
    private fun setConditionTextAttributes(array: TypedArray) {
        val textResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_conditionText, -1)
        // getResourceId returns the -1 default when the attribute is absent, and -1 equals
        // View.NO_ID, so this branch means no text was configured.
        if (textResId == View.NO_ID) {
            findViewById<TextView>(ComponentIds.conditionTextView).visibility = View.GONE
        } else {
            findViewById<TextView>(ComponentIds.conditionTextView).visibility = View.VISIBLE
            findViewById<TextView>(ComponentIds.conditionTextView).text = context.getText(textResId)
        }
        val colorResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_conditionColor, -1)
        // Without a color resource the method returns here and skips every step below.
        if (colorResId == View.NO_ID) {
            return
        }
        findViewById<TextView>(ComponentIds.conditionTextView)
                .setTextColor(ContextCompat.getColor(context, colorResId))
        findViewById<TextView>(ComponentIds.conditionTextView).enableLinks()
    }

    /**
     * Follows the same pattern as the condition text: GONE when no text resource is set, and the
     * color is applied only when a color resource is present.
     */
    private fun setFirstLineTitleAttributes(array: TypedArray) {
        val textResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_titleFirstText, -1)
        if (textResId == View.NO_ID) {
            findViewById<TextView>(ComponentIds.titleFirstLineView).visibility = View.GONE
        } else {
            findViewById<TextView>(ComponentIds.titleFirstLineView).visibility = View.VISIBLE
            findViewById<TextView>(ComponentIds.titleFirstLineView).text = context.getText(textResId)
        }
        val colorResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_titleFirstColor, -1)
        if (colorResId == View.NO_ID) {
            return
        }
        findViewById<TextView>(ComponentIds.titleFirstLineView)
                .setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * The logo keeps whatever the layout gave it when no image attribute is set. A failing
     * drawable lookup is logged through Timber, wrapped in a new Exception with the original as
     * its cause, so the constructor is not aborted.
     */
    private fun setImageLogoAttributes(array: TypedArray) {
        try {
            val imageResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_imageResource, -1)
            if (imageResId == View.NO_ID) {
                return
            }
            findViewById<AppCompatImageView>(ComponentIds.logoView)
                    .setImageDrawable(ResourcesCompat.getDrawable(resources, imageResId, null))
        } catch (e: Exception) {
            Timber.e(Exception("Can't find drawable resource for logo view", e))
        }
    }

    private fun setPanelBackground(array: TypedArray) {
        // Inside apply the receiver is the resource id itself, and because apply is inline, the
        // return below is a non-local return from setPanelBackground.
        array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_panelBackground, -1).apply {
            if (this == View.NO_ID) {
                return
            }
            val background = findViewById<ConstraintLayout>(ComponentIds.trialPanelContainer)
            // The id read above only decides whether to call the helper, which is given the array
            // and the attribute index.
            background.setBackgroundFromAttributes(
                    array,
                    context,
                    ComponentStyleable.MobileOperatorTrialPanel_motp_panelBackground)
        }
    }

    /**
     * Mirrors the first title but compares with the literal -1, which is the same value as
     * View.NO_ID.
     */
    private fun setSecondLineTitleAttributes(array: TypedArray) {
        val textResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_titleSecondText, -1)
        if (textResId == -1) {
            findViewById<TextView>(ComponentIds.titleSecondLineView).visibility = View.GONE
        } else {
            findViewById<TextView>(ComponentIds.titleSecondLineView).visibility = View.VISIBLE
            findViewById<TextView>(ComponentIds.titleSecondLineView).text = context.getText(textResId)
        }
        val colorResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_titleSecondColor, -1)
        if (colorResId == -1) {
            return
        }
        findViewById<TextView>(ComponentIds.titleSecondLineView)
                .setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * Each button attribute is handled on its own, and any attribute that is absent leaves that
     * part of the button unchanged.
     */
    private fun setTrialButtonAttributes(array: TypedArray) {
        val buttonBackgroundResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_buttonBackground, -1)
        if (buttonBackgroundResId != -1) {
            findViewById<ButtonView>(ComponentIds.activateTrialButton).setDrawableBackground(buttonBackgroundResId)
        }
        val textResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_buttonText, -1)
        if (textResId == View.NO_ID) {
            // Without a text resource the label is set to an empty string, so the button shows no
            // text rather than whatever it held before.
            findViewById<ButtonView>(ComponentIds.activateTrialButton).setText("")
        } else {
            findViewById<ButtonView>(ComponentIds.activateTrialButton).setText(textResId)
        }
        val colorResId = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_buttonTextColor, -1)
        if (colorResId != -1) {
            findViewById<ButtonView>(ComponentIds.activateTrialButton)
                    .setTextColor(ContextCompat.getColor(context, colorResId))
        }
        // This holds a color resource id, which ContextCompat.getColor resolves to a color int
        // before it is passed to the button.
        val progressColor = array.getResourceId(ComponentStyleable.MobileOperatorTrialPanel_motp_progressColor, -1)
        if (progressColor != -1) {
            findViewById<ButtonView>(ComponentIds.activateTrialButton)
                    .setProgressColor(ContextCompat.getColor(context, progressColor))
        }
    }

    fun setButtonText(text: CharSequence) {
        findViewById<ButtonView>(ComponentIds.activateTrialButton).setText(text)
    }

    /**
     * Forces the line visible before setting the text, so a line hidden by a missing attribute can
     * still be filled in later.
     */
    fun setConditionText(text: CharSequence) {
        findViewById<TextView>(ComponentIds.conditionTextView).visibility = View.VISIBLE
        findViewById<TextView>(ComponentIds.conditionTextView).text = text
    }

    /**
     * Also undoes the GONE that a missing titleFirstText attribute applies.
     */
    fun setFirstLineText(text: CharSequence) {
        findViewById<TextView>(ComponentIds.titleFirstLineView).visibility = View.VISIBLE
        findViewById<TextView>(ComponentIds.titleFirstLineView).text = text
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it. The lambda is wrapped in
     * OnClickAdapter and attached to the trial button only, so taps elsewhere on the panel do not
     * invoke it.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        findViewById<ButtonView>(ComponentIds.activateTrialButton).setOnClickListener(OnClickAdapter(onClick))
    }

    /**
     * Passes the flag straight to the trial button.
     */
    fun setProgress(progress: Boolean) {
        findViewById<ButtonView>(ComponentIds.activateTrialButton).setProgress(progress)
    }
}
