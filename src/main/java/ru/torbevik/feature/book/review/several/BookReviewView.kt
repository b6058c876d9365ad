/*
 * A vertical review item built without data binding: every constructor calls initViews, which
 * inflates the layout, caches child views and records their starting colors. bind then fills the
 * views from a Review.Rated and resets colors, avatar and blocked marker on each call, so a reused
 * instance shows none of its previous review.
 */
package ru.torbevik.feature.book.review.several

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dates.DateFormatter
import ru.torbevik.context.layoutInflater
import reviews.AvatarLoader
import reviews.Review
import reviews.ReviewNames
import ru.torbevik.R
import ru.torbevik.ui.component.FlexibleRatingBar
import ru.torbevik.ui.views.ExpandableTextViewLayout

class BookReviewView : LinearLayout {

    /**
     * Captured once in initViews and reapplied in every bind.
     */
    private var starColor = 0
    private var textColor = 0
    private var ratedByTextColor = 0

    private lateinit var usernameView: TextView
    private lateinit var dateView: TextView
    private lateinit var commentView: ExpandableTextViewLayout
    private lateinit var ratingBar: FlexibleRatingBar
    private lateinit var ratedByView: TextView
    private lateinit var avatarView: ImageView
    private lateinit var blockedView: View

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    @Suppress("DEPRECATION")
    private fun initViews(context: Context) {
        orientation = VERTICAL
        context.layoutInflater.inflate(R.layout.book_review_several_item, this, true)
        usernameView = findViewById<View>(R.id.view_book_review_tv_username) as TextView
        dateView = findViewById<View>(R.id.view_book_review_tv_date) as TextView
        commentView = findViewById<View>(R.id.view_book_review_comment) as ExpandableTextViewLayout
        avatarView = findViewById<View>(R.id.view_book_review_iv_avatar) as ImageView
        ratedByView = findViewById(R.id.view_book_review_tv_rated_by)
        ratingBar = findViewById<View>(R.id.item_review_rv_rating) as FlexibleRatingBar
        blockedView = findViewById(R.id.review_blocked)
        // Resources.getColor without a theme is deprecated, hence the suppression on this method.
        starColor = resources.getColor(R.color.ratingbar_star_tint)
        textColor = commentView.textColor
        ratedByTextColor = ratedByView.currentTextColor
    }

    fun bind(review: Review.Rated) {
        // A color of 0 is not applied, leaving the bar's own star tint.
        if (starColor != 0) {
            ratingBar.setStarColor(starColor)
        }
        commentView.setTextColor(textColor)
        // Whitespace runs collapse to single spaces, so "a\n\n  b" becomes "a b".
        commentView.text = review.text.trim().replace(Regex("\\s+"), " ")
        dateView.text = DateFormatter.format(review.date)
        ratedByView.setTextColor(ratedByTextColor)
        ratedByView.text = resources.getString(R.string.book_review_rated)
        ratingBar.visibility = VISIBLE
        // rating.value is scaled by five before being shown, so 0.8 fills four stars.
        ratingBar.setRating(review.rating.value * 5)
        usernameView.text = ReviewNames.authorName(review, resources)
        review.author.let {
            if (it is Review.Author.WithAvatar) {
                AvatarLoader.load(avatarView, it)
            } else {
                // Clearing the image keeps an avatar from a previous review from showing for an
                // author without one.
                avatarView.setImageDrawable(null)
            }
        }
        // The blocked marker shows only while the review is not approved.
        blockedView.visibility = if (review.isApproved) GONE else VISIBLE
    }
}
