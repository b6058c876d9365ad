/*
 * Lists reviews with an optional loader footer after the last review. showFooter decides whether
 * count, id and view type include an extra row at items.size, and setShowFooter notifies its
 * insertion or removal there. The footer uses view type -1 and a holder from createLoader. Review
 * rows inflate item_book_review and hand each review to BookReviewViewV2.
 */
package ru.torbevik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.adapter.base.BaseListAdapter
import ru.torbevik.dashboard.blocks.holders.createLoader
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.ui.views.book.BookReviewViewV2

class ReviewListAdapter(ctx: Context, data: List<Review>) : BaseListAdapter<Review>(ctx, data) {

    private val itemViewType = 0
    /**
     * Differs from itemViewType so that the create and bind paths can recognise the loader row.
     */
    private val footerViewType = -1

    private var showFooter = false

    fun setShowFooter(show: Boolean) {
        // No notification is sent when the state does not change.
        if (showFooter == show) return
        showFooter = show
        if (show) {
            // With 3 items the footer is inserted at 3.
            notifyItemInserted(items.size)
        } else {
            // Removed at items.size, where the footer was while it was shown.
            notifyItemRemoved(items.size)
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 reviews plus the footer give a count of 4.
        return if (showFooter) items.size + 1 else items.size
    }

    override fun getItemId(position: Int): Long {
        if (showFooter && position == items.size) {
            // The footer has no review, so its id is the fixed value 0.
            return 0
        }
        return items[position].id
    }

    override fun getItemViewType(position: Int): Int {
        if (showFooter && position == items.size) {
            return footerViewType
        }
        return itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == footerViewType) {
            // The loader holder needs no binding.
            return
        }

        val holder = holder as ReviewViewHolder
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == footerViewType) {
            // The footer row comes from createLoader instead of the review layout.
            return createLoader(parent)
        }
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_book_review, parent, false)
        return ReviewViewHolder(itemView)
    }

    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val reviewView = itemView.findViewById<BookReviewViewV2>(R.id.item_book_review)

        fun bind(review: Review?) {
            // Passes the review straight to the view, which also accepts null.
            reviewView.content = review
        }
    }
}
