/*
 * Shows one feature row laid out horizontally: an emoji or an icon beside a description. Values
 * come from XML attributes at construction, or later from setFeature or the properties. Setting
 * emoji or icon recomputes the icon's visibility from both values. An optional text appearance is
 * applied to the emoji and the description alike.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.res.use
import bindings.FeatureViewBinding
import ru.torbevik.context.layoutInflater
import ru.torbevik.R
import ru.torbevik.ui.common.setVisible

class FeatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: FeatureViewBinding

    var description: CharSequence?
        get() = binding.description.text
        set(value) {
            binding.description.text = value
        }

    var emoji: CharSequence?
        get() = binding.emoji.text
        set(value) {
            binding.emoji.text = value
            // Runs after the text is stored, so the check sees the new emoji.
            updateIconVisibility()
        }

    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            updateIconVisibility()
        }

    init {
        binding = FeatureViewBinding.inflate(context.layoutInflater(), this, true)

        orientation = HORIZONTAL

        context.obtainStyledAttributes(attrs, R.styleable.FeatureView).use { a ->
            emoji = a.getString(R.styleable.FeatureView_emoji)
            icon = a.getDrawable(R.styleable.FeatureView_icon)
            description = a.getString(R.styleable.FeatureView_description)
            // 0 means no textAppearance attribute was given, which leaves the layout's own text
            // styles untouched.
            a.getResourceId(R.styleable.FeatureView_textAppearance, 0)
                .takeUnless { it == 0 }
                ?.let { textAppearanceRes ->
                    binding.emoji.setTextAppearance(textAppearanceRes)
                    binding.description.setTextAppearance(textAppearanceRes)
                }
        }
    }

    /**
     * Only emoji and description are replaced, and any icon set earlier stays. An empty emoji here
     * lets that earlier icon show again.
     */
    fun setFeature(feature: Feature) {
        emoji = feature.emoji
        description = feature.description
    }

    // the icon is shown only when there is no emoji
    private fun updateIconVisibility() {
        binding.icon.setVisible(emoji.isNullOrEmpty() && icon != null)
    }

    class Feature(
        val emoji: CharSequence,
        val description: CharSequence
    )
}
