/*
 * Declares what a reviews list screen must show: loading and deleting progress, counts, added
 * reviews, errors, the empty state, and a delete confirmation that runs its callback.
 */
package ru.torbevik.ui.reviews.list

import androidx.annotation.StringRes
import ru.torbevik.mvp.MvpView
import ru.torbevik.net.model.reviews.Review

interface ReviewsView : MvpView {
    fun showLoading(on: Boolean)

    fun showDeleting(on: Boolean)

    fun setTotalCount(total: Int)

    fun setReviewsCount(count: Int)

    fun clearReviews()

    fun addReviews(items: List<Review>)

    fun showErrorMessage(@StringRes resId: Int)

    fun showDeleteConfirmation(bookName: String?, onConfirm: () -> Unit)

    fun showBookDeleted(bookName: String?)

    fun showEmptyState()
}
