/*
 * Shows one reading-statistic tile: a background form, an icon and a title taken from XML
 * attributes with built-in defaults, plus count and plural text views for callers to fill in. The
 * init block reads the attributes and hands the resolved values to setupViews, which inflates the
 * layout into this view and binds the public view properties. Those properties use
 * Delegates.notNull, so reading one before setupViews has run throws IllegalStateException.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import kotlin.properties.Delegates
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.gang018.utils.AppUtils

class ProfileReadingStatisticView constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var view: View by Delegates.notNull()
    var form: ImageView by Delegates.notNull()
    var count: TextView by Delegates.notNull()
    var plural: TextView by Delegates.notNull()
    var secondCount: TextView by Delegates.notNull()
    var secondPlural: TextView by Delegates.notNull()

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Attributes are read by raw index into the styleable array (0 form, 1 icon, 2 top margin,
        // 3 title), so these indices must match the order of
        // StyleableAttrs.ProfileReadingStatisticView.
        val attributes = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ProfileReadingStatisticView)

        val form = attributes.getResourceId(
            0,
            R.drawable.ic_profile_statistic_read_books_form
        )

        val icon = attributes.getResourceId(
            1,
            R.drawable.ic_profile_statistic_read_books
        )

        val text = attributes.getResourceId(
            3,
            R.string.profile_statistic_read
        )

        // getDimensionPixelSize converts the value to whole pixels, for example 12dp at density
        // 2.0 gives 24. When the attribute is absent, the text_size_12 dimension is used as the
        // fallback.
        val topMargin = attributes.getDimensionPixelSize(
            2,
            resources.getDimensionPixelSize(R.dimen.text_size_12)
        )

        // The array can be recycled here because only the resolved ints are needed from this point
        // on.
        attributes.recycle()

        setupViews(context, icon, form, text, topMargin)
    }

    fun setupViews(
        context: Context,
        @DrawableRes icon: Int,
        @DrawableRes form: Int,
        @StringRes text: Int,
        @Px topMargin: Int
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a non-null root, inflate attaches the layout to this view and returns this view
        // itself, so view and the lookups below cover the whole tile.
        view = inflater.inflate(R.layout.view_profile_reading_statistic, this)

        // form is kept in a public property so callers can swap the background image later, while
        // the icon and title views stay local.
        this.form = view.findViewById<ImageView>(R.id.profile_statistic_read_books_form).apply {
            setImageResource(form)
        }
        val iconView = view.findViewById<ImageView>(R.id.profile_statistic_read_books_icon).also {
            it.setImageResource(icon)
        }
        view.findViewById<TextView>(R.id.profile_statistic_read_books_title).also {
            it.text = context.getString(text)
        }

        this.count = view.findViewById(R.id.profile_statistic_read_books_count)
        this.plural = view.findViewById(R.id.profile_statistic_read_books_plural)

        this.secondCount = view.findViewById(R.id.profile_statistic_read_books_count_secondary)
        this.secondPlural = view.findViewById(R.id.profile_statistic_read_books_plural_secondary)

        // Icon is pinned to the bottom-left corner, shifted down by the top margin
        iconView.layoutParams = FrameLayout.LayoutParams(AppUtils.dpToPx(48), AppUtils.dpToPx(48)).apply {
            // These new FrameLayout params replace whatever the layout file set: 48 by 48, each
            // passed through AppUtils.dpToPx, with BOTTOM or LEFT combining two gravity flags.
            gravity = Gravity.BOTTOM or Gravity.LEFT
            setMargins(AppUtils.dpToPx(1), topMargin, 0, 0)
        }
    }
}
