/*
 * A review section in a CategoryView: one RecyclerView chains an adapter for the user's own review
 * ahead of a paged adapter for other reviews. setMyReview and collectReviews feed the two
 * adapters, and onDataChanged hides the whole section when both are empty, rechecked on every
 * paging load state change and after each own-review update.
 */
package ru.torbevik.feature.book.review.several

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import reviewlist.MyReviewAdapter
import reviewlist.ReviewsAdapter
import reviews.Review
import ru.torbevik.R
import ru.torbevik.gang018.views.CategoryView
import ru.torbevik.ui.views.StatusView

class BookReviewsView(context: Context, attrs: AttributeSet?) : CategoryView(context, attrs) {

    private val myReviewAdapter = MyReviewAdapter()
    private val reviewsAdapter: ReviewsAdapter = ReviewsAdapter()

    init {
        with(this) {
            showHeader = true
            setEnableMore(true)
            more = resources.getString(R.string.book_reviews_all)
            statusView.setStatus(StatusView.defaultStatus())
            contentContainer.visibility = VISIBLE

            contentContainer.addView(
                RecyclerView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Nested scrolling is off so the list scrolls with its parent rather than on
                    // its own.
                    setNestedScrollingEnabled(false)
                    layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    // ConcatAdapter keeps the own review above the paged list.
                    adapter = ConcatAdapter(myReviewAdapter, reviewsAdapter)
                    reviewsAdapter.addLoadStateListener { onDataChanged() }
                }
            )
        }
    }

    /**
     * submitData suspends while this PagingData stays active, so call it from a coroutine tied to
     * the view's owner.
     */
    suspend fun collectReviews(pagingData: PagingData<Review.Rated>) {
        reviewsAdapter.submitData(pagingData)
    }

    fun setMyReview(myReview: Review.Rated?) {
        // A null review submits an empty list, so the own-review slot disappears.
        myReviewAdapter.submitList(myReview?.let { listOf(it) } ?: emptyList())
        onDataChanged()
    }

    private fun onDataChanged() {
        visibility = if (reviewsAdapter.itemCount == 0 && myReviewAdapter.itemCount == 0) GONE else VISIBLE
    }
}
