/*
 * Renders the header text of the reviews list from a UserReviewsCount. Resources choose the
 * correct plural wording for that count.
 */
package ru.torbevik.ui.reviews.list.delegates

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.torbevik.R
import ru.torbevik.ViewIds

class UserReviewsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View = itemView

    fun bind(model: UserReviewsCount) {
        // The count is passed twice: first to choose the plural form, then as the format argument.
        // For example, a count of 3 selects the form for quantity 3 and inserts "3" into it.
        itemView.findViewById<TextView>(ViewIds.user_reviews_count).text =
            itemView.resources.getQuantityString(R.plurals.book_reviews_count, model.count, model.count)
    }
}
