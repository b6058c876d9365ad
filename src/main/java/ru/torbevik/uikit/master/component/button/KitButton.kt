/*
 * A `FrameLayout` that inflates a `MaterialButton` and a circular progress indicator into itself
 * and forwards its properties to the button. While progress is visible, the button is not
 * clickable and its text and icon are cleared. They are kept in backing fields and restored when
 * progress hides. Enabled state, click listener and width and height are copied onto the inner
 * button. Inflation precedes the styler in `init` because every setter reaches the button through
 * the cached lookups.
 */
package ru.torbevik.uikit.master.component.button

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.torbevik.resources.color.KitDimens
import ru.torbevik.resources.color.KitIds
import ru.torbevik.resources.color.KitLayouts

class KitButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * `lazy` caches its first result even when it is null, so reading these before the inflation
     * in `init` would keep a missing view for good.
     */
    private val buttonViewLazy = lazy { findViewById<MaterialButton>(KitIds.kit_button) }
    private val progressViewLazy = lazy { findViewById<CircularProgressIndicator>(KitIds.kit_button_progress) }

    /**
     * The value is stored as well as forwarded so that `showProgress` can put it back after
     * loading.
     */
    var text: CharSequence? = null
        set(value) {
            field = value
            buttonView.text = field
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            buttonView.icon = value
        }

    var buttonBackgroundTint: ColorStateList? = null
        set(value) {
            buttonView.backgroundTintList = value
        }

    var buttonIconTint: ColorStateList? = null
        set(value) {
            buttonView.iconTint = value
        }

    private var progressVisible = false
    /**
     * Setting this both records the flag and shows or hides the indicator, and it runs even when
     * the value is unchanged.
     */
    var progressVisibility: Boolean
        get() = progressVisible
        set(value) {
            progressVisible = value
            showProgress(value)
        }

    /**
     * The default of 1 does not run the setter, so paddings are applied only once `size` is
     * assigned.
     */
    var size: Int = 1
        set(value) {
            field = value
            applyPadding(value)
        }

    init {
        // Animates changes among the children, such as the indicator appearing or disappearing.
        setLayoutTransition(LayoutTransition())

        View.inflate(context, KitLayouts.kit_button, this)

        KitButtonStyler(this).apply(attrs)
    }


    val buttonView: MaterialButton
        get() = buttonViewLazy.value

    val progressView: CircularProgressIndicator
        get() = progressViewLazy.value

    /**
     * 0, 1 and 2 select small, medium and large paddings. Any other value returns early and leaves
     * the current padding as it is.
     */
    private fun applyPadding(value: Int) {
        val paddingsRaw = when (value) {
            0 -> SMALL_PADDINGS
            1 -> MEDIUM_PADDINGS
            2 -> LARGE_PADDINGS
            else -> return
        }

        // `getDimension` returns pixels as a float and `toInt` truncates, so 12.75 becomes 12.
        val paddingsInt = paddingsRaw.map { resources.getDimension(it).toInt() }
        // Destructuring needs at least four entries, taken in list order left, top, right, bottom.
        val (start, top, end, bottom) = paddingsInt
        buttonView.setPadding(start, top, end, bottom)
    }

    private fun showProgress(value: Boolean) {
        if (value) progressView.show() else progressView.hide()

        buttonView.isClickable = !value

        // Yields null while loading and the stored text afterwards, so text set during loading
        // appears only when progress ends.
        buttonView.text = text.takeIf { !value }

        buttonView.icon = icon.takeIf { !value }
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        buttonView.isEnabled = enabled
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        // The inner button gets fresh `FrameLayout` params with only width and height, so margins
        // and gravity of the outer params are not copied.
        buttonView.layoutParams = LayoutParams(params.width, params.height)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        buttonView.setOnClickListener(l)
    }

    /**
     * The string is resolved once, at call time, from the current resources.
     */
    fun setText(@StringRes res: Int) {
        text = context.getString(res)
    }

    companion object {
        private val SMALL_PADDINGS = listOf(
            KitDimens.button_small_padding_left,
            KitDimens.button_small_padding_top,
            KitDimens.button_small_padding_right,
            KitDimens.button_small_padding_bottom,
        )

        private val MEDIUM_PADDINGS = listOf(
            KitDimens.button_medium_padding_left,
            KitDimens.button_medium_padding_top,
            KitDimens.button_medium_padding_right,
            KitDimens.button_medium_padding_bottom,
        )

        private val LARGE_PADDINGS = listOf(
            KitDimens.button_large_padding_left,
            KitDimens.button_large_padding_top,
            KitDimens.button_large_padding_right,
            KitDimens.button_large_padding_bottom,
        )
    }

}
