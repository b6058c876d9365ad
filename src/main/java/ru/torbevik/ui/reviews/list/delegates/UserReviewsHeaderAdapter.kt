/*
 * Item delegate for the reviews-list header. It inflates view_user_reviews_header into a
 * UserReviewsHeaderViewHolder and passes each UserReviewsCount model to that holder's bind, which
 * renders the count.
 */
package ru.torbevik.ui.reviews.list.delegates

import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.context.layoutInflater

class UserReviewsHeaderAdapter : ItemDelegate<UserReviewsCount, UserReviewsHeaderViewHolder> {

    /**
     * Each bind refreshes the text from the model, so a reused header always shows the latest
     * count.
     */
    override fun bindViewHolder(holder: UserReviewsHeaderViewHolder, model: UserReviewsCount) = holder.bind(model)

    override fun createViewHolder(parent: ViewGroup): UserReviewsHeaderViewHolder {
        val rootView = parent.context.layoutInflater
            .inflate(R.layout.view_user_reviews_header, parent, false)
        return UserReviewsHeaderViewHolder(rootView)
    }
}
