/*
 * Shows a review-list item that uses the user-review layout filled with placeholder stubs instead
 * of real data. createViewHolder inflates item_user_review, and the holder's init sets it up once:
 * it clears the review content, gives the cover a stub colour, and puts stub text in the book name
 * and author. bindViewHolder does nothing, so every placeholder item looks the same whatever model
 * it is given.
 */
package ru.torbevik.ui.reviews.list.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.context.layoutInflater
import ru.torbevik.tools.ViewUtils
import ru.torbevik.tools.ViewUtils.setStubText
import ru.torbevik.ui.views.book.BookCoverView
import ru.torbevik.ui.views.book.BookReviewViewV2

class PlaceholderReviewAdapter : ItemDelegate<PlaceholderReviewAdapter.PlaceholderReview, PlaceholderReviewAdapter.PlaceholderReviewViewHolder> {

    override fun createViewHolder(parent: ViewGroup): PlaceholderReviewViewHolder {
        val rootView = parent.context.layoutInflater
            .inflate(R.layout.item_user_review, parent, false)
        return PlaceholderReviewViewHolder(rootView)
    }

    override fun bindViewHolder(holder: PlaceholderReviewViewHolder, model: PlaceholderReview) = Unit

    class PlaceholderReviewViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View = itemView

        init {
            itemView.findViewById<BookReviewViewV2>(ViewIds.item_user_review_info).content = null
            itemView.findViewById<BookCoverView>(ViewIds.item_user_review_book_cover)
                .setStub(ViewUtils.getStubColor())
            // The name stub gets the argument 15 and the author stub gets 10, so each field is
            // given its own stub setting.
            ViewUtils.setStubText(itemView.findViewById<TextView>(ViewIds.item_user_review_book_name), 15)
            ViewUtils.setStubText(itemView.findViewById<TextView>(ViewIds.item_user_review_book_author), 10)
        }
    }

    /**
     * Has no fields, so an instance brings nothing into binding and only marks a placeholder
     * position.
     */
    class PlaceholderReview
}
