/*
 * A button with two labels whose texts and background tint come from XML attributes at
 * construction and can be changed later through properties. The layout is inflated and its three
 * children are looked up before the attributes are applied, because the property setters write
 * into those children.
 */
package ru.torbevik.uikit.master.component.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.torbevik.R

/**
 * UI компонент кнопка с двумя текстами.
 *
 * Пример:
 *
 *     +--------------+-------------------------+
 *     | Оставить     | 5 отзывов               |
 *     +--------------+-------------------------+
 */
class DoubleTextButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val background: View
    private val textLeft: TextView
    private val textRight: TextView

    init {
        inflate(context, R.layout.view_double_text_button, this)

        background = findViewById(R.id.background)
        textLeft = findViewById(R.id.textLeft)
        textRight = findViewById(R.id.textRight)

        context.obtainStyledAttributes(attributeSet, R.styleable.DoubleTextButton).run {
            try {
                leftText = getText(R.styleable.DoubleTextButton_leftText)
                rightText = getText(R.styleable.DoubleTextButton_rightText)

                // A resource id of 0 means the attribute was not set, so the tint from the layout
                // is left as it is; any other id is resolved as a color state list.
                val backgroundTintResId = getResourceId(R.styleable.DoubleTextButton_buttonBackground, 0)
                if (backgroundTintResId != 0)
                    buttonBackgroundTint = ContextCompat.getColorStateList(context, backgroundTintResId)
            } finally {
                recycle()
            }
        }
    }

    /**
     * This property has no backing field, so init can call its setter even though it is declared
     * below; the value lives only in the TextView.
     */
    var leftText: CharSequence?
        get() = textLeft.text
        set(value) {
            textLeft.text = value
        }

    var rightText: CharSequence?
        get() = textRight.text
        set(value) {
            textRight.text = value
        }

    var buttonBackgroundTint: ColorStateList?
        get() = background.backgroundTintList
        set(value) {
            background.backgroundTintList = value
        }
}
