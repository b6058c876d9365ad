/*
 * Binds Review models into the item_user_review layout and passes user actions to a ReviewActions
 * listener. The adapter's constructor receives the listener and hands it to every holder it
 * creates. Each holder wires its click handlers once, in init. bind then stores the review, gives
 * it to the review view, and fills the book block only when the review has a book.
 */
package ru.torbevik.ui.reviews.list.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.context.layoutInflater
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.views.book.BookCoverView
import ru.torbevik.ui.views.book.BookReviewViewV2

class UserReviewAdapter(private val reviewActions: ReviewActions) :
    ItemDelegate<Review, UserReviewAdapter.UserReviewViewHolder> {

    interface ReviewActions {
        fun onReviewDelete(review: Review)
        fun onBookClick(review: Review)
    }

    override fun bindViewHolder(holder: UserReviewViewHolder, model: Review) = holder.bind(model)

    override fun createViewHolder(parent: ViewGroup): UserReviewViewHolder {
        val rootView = parent.context.layoutInflater
            .inflate(R.layout.item_user_review, parent, false)
        return UserReviewViewHolder(rootView, reviewActions)
    }

    class UserReviewViewHolder(itemView: View, private val listener: ReviewActions): RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View = itemView

        /**
         * Assigned in bind and read by the book click handler, so a recycled holder always reports
         * the review it was bound to last.
         */
        private lateinit var review: Review

        init {
            itemView.findViewById<LinearLayout>(ViewIds.book_review_root).background = null
            itemView.findViewById<BookReviewViewV2>(ViewIds.item_user_review_info).setTitleVisible(false)
            itemView.findViewById<ConstraintLayout>(ViewIds.item_user_review_book).setOnClickListener {
                // Reads the field when the click happens, not when init runs, so the callback
                // follows whatever bind stored most recently.
                listener.onBookClick(review)
            }
            // Forwards the review that the review view passes to its callback, not the holder's
            // stored field.
            itemView.findViewById<BookReviewViewV2>(ViewIds.item_user_review_info).onReviewDeleteListener = {
                listener.onReviewDelete(it)
            }
        }

        fun bind(review: Review) {
            this.review = review
            itemView.findViewById<BookReviewViewV2>(ViewIds.item_user_review_info).content = review
            val book = review.book
            val bookContent = itemView.findViewById<ConstraintLayout>(ViewIds.item_user_review_book)
            // Hides the whole book block when there is no book; because holders are reused, this
            // keeps an earlier review's cover, name and author out of sight.
            bookContent.setVisible(book != null)
            book?.let {
                itemView.findViewById<BookCoverView>(ViewIds.item_user_review_book_cover).apply {
                    updateBorder()
                    loadCoverFromUrl(it.defaultCover)
                }
                itemView.findViewById<TextView>(ViewIds.item_user_review_book_name).text = it.name
                itemView.findViewById<TextView>(ViewIds.item_user_review_book_author).text = it.mainAuthor.coverName
            }
        }
    }
}
