/*
 * Shows a star rating bar with a caption in one of three layouts chosen by an XML attribute.
 * Construction reads that attribute before inflating, since the layout to inflate depends on it,
 * then looks up the bar and caption. Setting rating or starColor pushes the value straight into
 * the views, and rating changes on the bar reach a caller's callback through RatingChangeListener.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.ui.component.FlexibleRatingBar

class BookRatingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by inflateLayout during init, so the property setters and setEnabled can use it
     * once construction finishes.
     */
    lateinit var ratingBar: FlexibleRatingBar
    /**
     * Nullable because findViewById yields null when the inflated layout has no such view; updates
     * go through ?. and are skipped then.
     */
    private var statusText: TextView? = null

    /**
     * Each assignment refreshes the bar and caption; a value of zero or less is shown as no
     * rating.
     */
    var rating: Float = 0F
        set(rating) {
            field = rating
            updateRatingViews()
        }

    var starColor: Int = 0
        set(starColor) {
            field = starColor
            ratingBar.setStarColor(starColor)
        }

    private var style = Style.NORMAL

    init {
        applyAttributes(attrs)
        inflateLayout()
    }

    /**
     * Without attributes, or with a stored index outside the enum range (for example 5), style
     * stays NORMAL.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            style = Style.NORMAL

            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BookRatingView)
        try {
            // The style index is read at position 0 of the styleable array; it maps to Style by
            // ordinal.
            val style = typedArray.getInt(0, 0)
            if (style < 0 || style >= Style.values().size) {
                return
            }

            // The stored integer is used as an enum ordinal, so 1 selects VERTICAL.
            this.style = Style.values()[style]
        } finally {
            // Runs on the early return above as well, so the TypedArray is recycled on every path.
            typedArray.recycle()
        }
    }

    private fun inflateLayout() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        when (style) {
            Style.NORMAL -> {
                inflater.inflate(R.layout.view_book_rating, this)
                // Only NORMAL centers its children vertically; MINIMALISTIC sets no background.
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundResource(R.drawable.book_rating_view_bg)
            }
            Style.VERTICAL -> {
                inflater.inflate(R.layout.view_book_rating_vertical, this)
                setBackgroundResource(R.drawable.book_rating_view_bg_white)
            }
            Style.MINIMALISTIC -> {
                inflater.inflate(R.layout.view_book_rating_minimalistic, this)
            }
        }

        ratingBar = findViewById(R.id.view_book_rating_rb_rating)
        statusText = findViewById(R.id.view_book_rating_tv_text)
    }

    private fun updateRatingViews() {
        if (rating > 0) {
            ratingBar.setRating(rating)
            // NORMAL uses its own caption pair; VERTICAL and MINIMALISTIC share the vertical
            // captions.
            statusText?.text = context.getString(if (style == Style.NORMAL) R.string.book_rating_voted else R.string.book_rating_vertical_voted)
        } else {
            ratingBar.setRating(0F)
            statusText?.text = context.getString(if (style == Style.NORMAL) R.string.book_rating_none else R.string.book_rating_vertical_none)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the bar's enabled state in step with the container's, so a disabled view also
        // stops rating input.
        ratingBar.isEnabled = enabled
    }

    fun setOnRatingChangeListener(listener: ((Int, Boolean) -> Unit)?) {
        // A null listener is still wrapped, so the bar gets a forwarder that does nothing.
        ratingBar.setOnRatingChangeListener(RatingChangeListener(listener))
    }

    enum class Style {
        NORMAL,
        VERTICAL,
        MINIMALISTIC
    }
}
