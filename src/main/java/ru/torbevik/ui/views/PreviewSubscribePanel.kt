/*
 * Panel with a title, a description and a call-to-action button, inflated from a view binding
 * attached to this frame. Its init reads the three texts from XML attributes and passes them
 * through the same public setters that callers use later, so initial and runtime text follow one
 * path. The title and button properties expose those views so that callers can change more than
 * their text.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import ru.torbevik.context.layoutInflater

import uires.StyleableRes

import uibinding.PreviewSubscribePanelBinding

import ru.torbevik.uikit.master.component.button.KitButton

class PreviewSubscribePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so the binding already exists when init's setters dereference
     * it.
     */
    private val binding: PreviewSubscribePanelBinding =
        PreviewSubscribePanelBinding.inflate(
            context.layoutInflater(),
            this,
            true
        )

    init {
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableRes.PreviewSubscribePanel)
        // An attribute missing from the XML yields null here, and setting null text leaves that
        // view empty.
        try {
            setTitleText(styledAttributes.getString(StyleableRes.PreviewSubscribePanel_title))
            setCTAButtonText(styledAttributes.getString(StyleableRes.PreviewSubscribePanel_ctaButtonText))
            setDescriptionText(styledAttributes.getString(StyleableRes.PreviewSubscribePanel_description))
        } finally {
            // Recycling in finally releases the TypedArray even if one of the setters throws.
            styledAttributes.recycle()
        }
    }

    val title: TextView
        get() = binding.title
    val button: KitButton
        get() = binding.ctaButton

    fun setTitleText(title: CharSequence?) {
        this.title.text = title
    }

    fun setDescriptionText(description: CharSequence?) {
        binding.description.text = description
    }

    fun setCTAButtonText(text: CharSequence?) {
        button.text = text
    }
}
