/*
 * Shows one review through a data-bound layout: bind copies the Review into binding variables,
 * picks the background and rating, and installs click listeners that route back to openLink and
 * invokeDeleteClick. Delete clicks reach the host only through the onDeleteClick lambda, which is
 * lateinit and so must be assigned before any delete click.
 */
package ru.torbevik.feature.book.review.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.BookReviewV2Binding
import dates.DateFormatter
import ru.torbevik.context.layoutInflater
import reviews.AvatarLoader
import reviews.Review
import reviews.ReviewNames
import ru.torbevik.R

class BookReviewViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var onDeleteClick: (reviewId: Long, uuid: String) -> Unit

    private val binding = BookReviewV2Binding.inflate(context.layoutInflater, this, true)

    fun bind(review: Review) {
        with(binding) {
            isOwn = review is Review.Own && review.isMine
            isLinkVisible = review.link is Review.Link.Url
            date = DateFormatter.format(review.date)
            // Trims and collapses whitespace runs, so "  Good\n\n book " becomes "Good book".
            text = review.text.trim().replace(Regex("\\s+"), " ")
            isContentVisible = !review.isApproved
            isAuthorNameVisible = review is Review.Rated && review.author !is Review.Author.Anonymous
            isAnonymousVisible = review is Review.Rated && review.author is Review.Author.Anonymous
            authorName = ReviewNames.authorName(review, resources)
            // Own reviews drop the gray rounded background; all others get it.
            root.background = if (review is Review.Own) {
                null
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_corner_12_gray_1)
            }

            // Scales rating.value by five, so 0.6 shows as three stars.
            ratingBar.rating = review.rating.value * 5

            if (review is Review.Rated) {
                ratedByText = resources.getString(
                    if (review.author !is Review.Author.Anonymous) R.string.book_review_rated
                    else R.string.book_review_my_rating
                )

                val author = review.author
                if (author is Review.Author.WithAvatar) {
                    AvatarLoader.load(authorAvatarView, author)
                }
            } else if (review.isMine) {
                ratedByText = resources.getString(R.string.book_review_my_rating)
            }

            onOpenLink = OpenLinkListener { openLink(review) }
            // Inside with(binding) this assigns the binding's listener, not this view's
            // onDeleteClick property.
            onDeleteClick = DeleteListener { invokeDeleteClick(review) }
        }
    }

    private fun openLink(review: Review) {
        // The cast holds only when the link is a Review.Link.Url; any other link type throws here.
        val url = (review.link as Review.Link.Url).url
        context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

    private fun invokeDeleteClick(review: Review) {
        (review as Review.Own).let {
            onDeleteClick.invoke(it.id, it.book.uuid)
        }
    }

    fun interface OpenLinkListener {
        operator fun invoke()
    }

    fun interface DeleteListener {
        operator fun invoke()
    }
}
