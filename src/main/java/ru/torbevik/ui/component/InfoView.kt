/*
 * Inflates a layout with a title, a description and an icon and fills them from InfoView styleable
 * attributes, with public setters to change them later. Each attribute is read as a resource id,
 * and -1 means the attribute is absent. In that case the part is left as inflated, except the
 * description, which is hidden. The resource-id setters resolve the string or drawable and write
 * it to the matching child. The CharSequence description setter also shows or hides the
 * description depending on whether the text is blank.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ru.torbevik.context.layoutInflater
import timber.log.Timber

/**
 * Можно использовать в xml, пример:
 * <ru.torbevik.ui.component.InfoView
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:iv_icon="@drawable/ic_circle_exclamation_64dp"
 * app:iv_textTitle="@string/profile_no_info"
 * app:iv_textDescription="@string/header_desc_of_no_info_in_profile" />
 */
class InfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        FrameLayout(context, attrs, defStyleAttr) {

    init {
        context.layoutInflater().inflate(ComponentLayouts.component_info, this, true)
        val attributes = context.obtainStyledAttributes(attrs, ComponentStyleable.InfoView)
        // The attribute handlers run inside try so the typed array is recycled even if one of them
        // throws.
        try {
            setTitleText(attributes)
            setDescriptionText(attributes)
            setIcon(attributes)
        } finally {
            attributes.recycle()
        }
    }

    fun setTitleText(@StringRes resId: Int) {
        val title = resources.getString(resId)
        findViewById<TextView>(ComponentIds.title).text = title
    }

    fun setTitleText(title: CharSequence) {
        findViewById<TextView>(ComponentIds.title).text = title
    }

    /**
     * This private overload is chosen by its TypedArray parameter, and a missing title attribute
     * keeps whatever text the layout defines.
     */
    private fun setTitleText(attributes: TypedArray) {
        val title = attributes.getResourceId(ComponentStyleable.InfoView_iv_textTitle, -1)
        if (title == -1) {
            return
        }

        setTitleText(title)
    }

    private fun setIcon(attributes: TypedArray) {
        val icon = attributes.getResourceId(ComponentStyleable.InfoView_iv_icon, -1)
        if (icon == -1) {
            return
        }

        // A failing drawable lookup from XML is logged instead of thrown, so the view still
        // constructs with its icon left as inflated.
        try {
            setIcon(icon)
        } catch (e: Exception) {
            Timber.e(Exception("Can't find drawable resource for logo view", e))
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(ComponentIds.icon).setImageDrawable(
                ResourcesCompat.getDrawable(resources, resId, null)
        )
    }

    /**
     * Unlike the title and icon, a missing description attribute hides the description view, so an
     * InfoView without one collapses that line.
     */
    private fun setDescriptionText(attributes: TypedArray) {
        val description = attributes.getResourceId(ComponentStyleable.InfoView_iv_textDescription, -1)
        if (description == -1) {
            findViewById<AppCompatTextView>(ComponentIds.description).visibility = View.GONE
            return
        }
        findViewById<AppCompatTextView>(ComponentIds.description).visibility = View.VISIBLE

        setDescriptionText(description)
    }

    /**
     * Only the text is written here, and visibility stays as the attribute path or the
     * CharSequence overload last left it.
     */
    fun setDescriptionText(@StringRes resId: Int) {
        val text = resources.getString(resId)
        findViewById<AppCompatTextView>(ComponentIds.description).text = text
    }

    fun setDescriptionText(text: CharSequence) {
        // Blank text, including whitespace only, hides the view and leaves its old text in place.
        if (text.isBlank()) {
            findViewById<AppCompatTextView>(ComponentIds.description).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ComponentIds.description).run {
                this.text = text
                visibility = View.VISIBLE
            }
        }
    }
}
