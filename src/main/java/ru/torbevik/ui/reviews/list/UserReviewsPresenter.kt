/*
 * Loads the current user's reviews from the API one page at a time and pushes them into a
 * ReviewsView. The paging state is offset, reviews and endReached. attachView either restores that
 * state from a saved State or starts the first load; loadMoreIfNeeded starts further pages near
 * the end of the list; reload resets everything and starts again from page one. Loads and deletes
 * run as coroutines in a main-thread scope, and detachView cancels that scope. The constructor's
 * profile supplies only the counts shown before the first page arrives.
 */
package ru.torbevik.ui.reviews.list

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.logging.ErrorReporter
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.mvp.BasePresenter
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.reviews.Review

class UserReviewsPresenter(
    private val api: MyBookApi,
    private val profile: Profile,
    private val router: BookCardNavigator
) : BasePresenter<ReviewsView>(), CoroutineScope {

    private var endReached: Boolean = false
    private var offset = 0
    private val reviews: MutableList<Review> = mutableListOf()

    /**
     * MainScope runs coroutines on the main thread, so the view calls inside them need no thread
     * switch.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Stays unset until the first load starts. After a restore from saved state it is never
     * assigned, so loadMoreIfNeeded checks isInitialized before reading it.
     */
    private lateinit var loadReviewsJob: Job

    /**
     * Parcelable snapshot of the paging state. writeToParcel writes offset, the item count, each
     * review as Serializable, and the endReached flag, and createFromParcel must read them back in
     * exactly that order.
     */
    internal class State(
        val offset: Int,
        val items: List<Review>,
        val endReached: Boolean
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(offset)
            parcel.writeInt(items.size)
            for (item in items) {
                parcel.writeSerializable(item)
            }
            // A Boolean is stored as an int, 1 for true and 0 for false.
            parcel.writeInt(if (endReached) 1 else 0)
        }

        private class ParcelCreator : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                val offset = readInt()
                val count = readInt()
                val reviews = mutableListOf<Review>()
                for (i in 0 until count) {
                    reviews.add(readSerializable() as Review)
                }
                val endReached = readInt() != 0
                State(offset, reviews, endReached)
            }

            override fun newArray(size: Int) = arrayOfNulls<State>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = ParcelCreator()
        }
    }

    private fun showNewReviews(totalCount: Int, newReviews: List<Review>) {
        // If nothing is held and nothing new arrived, the empty state is shown and the list is
        // left as it is.
        if (reviews.isEmpty() && newReviews.isEmpty()) {
            getView()?.showEmptyState()
            return
        }
        // On the first page the view is cleared and given the server's total count before items
        // are added; later pages only add items.
        if (reviews.isEmpty()) {
            getView()?.apply {
                clearReviews()
                setReviewsCount(totalCount)
            }
        }
        reviews.addAll(newReviews)
        getView()?.addReviews(newReviews)
    }

    private fun loadReviews() = launch {
        if (endReached) {
            return@launch
        }
        // The user id comes from the application's current profile, not from the profile passed to
        // the constructor.
        val userId = MyBookApplication.getCurrentProfile().id
        // Before the first page, the counts come from the profile: with 25 reviews this calls
        // setReviewsCount(25) and setTotalCount(2), because min caps the value at 2. Later pages
        // show a loading indicator instead.
        if (reviews.isEmpty()) {
            getView()?.apply {
                setReviewsCount(profile.reviewsCount)
                setTotalCount(min(profile.reviewsCount, 2))
            }
        } else {
            getView()?.showLoading(true)
        }
        runCatching {
            api
                .getUserReviews(userId, PAGE_COUNT, offset, 1)
                .await()
        }.onSuccess { response ->
            endReached = response.meta.next == null
            // endReached turns true once the response has no next page. The offset advances by a
            // full page whatever the number of items returned, so three successful loads put it at
            // 30.
            offset += PAGE_COUNT
            showNewReviews(response.meta.totalCount, response.objects)
        }.onFailure { err ->
            ErrorReporter.report(Exception("User reviews loading error", err))
            getView()?.showErrorMessage(R.string.error_internet_connection)
        }
        // Runs after both success and failure, so the loading indicator is always switched off.
        getView()?.showLoading(false)
    }

    private fun deleteReview(review: Review) = launch {
        getView()?.showDeleting(true)
        runCatching {
            api.deleteReview(review.serverId).await()
        }.onSuccess { response ->
            if (response.isSuccessful) {
                // The list reloads, the deleted message shows and the profile refreshes only when
                // the server reports success.
                reload()
                getView()?.showBookDeleted(review.book?.name)
                MyBookApplication.getInstance().loadProfile()
            }
        }.onFailure { err ->
            ErrorReporter.report(
                Exception("User review deleting error", err)
            )
            getView()?.showErrorMessage(R.string.error_internet_connection)
        }
        // Runs after both outcomes; the reload started on success keeps running in its own
        // coroutine.
        getView()?.showDeleting(false)
    }

    override fun detachView() {
        super.detachView()
        // Cancelling the scope stops any load or delete that is still running.
        coroutineScope.cancel()
    }

    fun attachView(view: ReviewsView?, savedInstanceState: Bundle?) {
        super.attachView(view)
        // If the bundle holds a State, the paging state and items are restored without a network
        // call; otherwise the first page is loaded.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_STATE)) {
            val state = savedInstanceState.getParcelable<State>(KEY_STATE)!!
            offset = state.offset
            reviews.addAll(state.items)
            getView()?.addReviews(reviews)
            endReached = state.endReached
        } else {
            loadReviewsJob = loadReviews()
        }
    }

    fun openBook(review: Review) {
        review.book?.let { router.openBookCard(it) }
    }

    fun onDeleteClick(review: Review) {
        getView()?.showDeleteConfirmation(review.book?.name) { deleteReview(review) }
    }

    fun loadMoreIfNeeded(position: Int) {
        // Skips when every page has arrived or a load is still running.
        if (endReached || (::loadReviewsJob.isInitialized && loadReviewsJob.isActive)) {
            return
        }
        // Nothing loads from here while the list is empty. With 20 reviews the threshold is 20 −
        // 10 − 2 = 8, so positions 9 to 19 trigger the next page.
        if (reviews.size > 0 && position > reviews.size - PAGE_COUNT - 2) {
            loadReviewsJob = loadReviews()
        }
    }

    /**
     * Clears both the held reviews and the view, then loads from offset 0 with endReached cleared.
     */
    fun reload() {
        offset = 0
        reviews.clear()
        endReached = false
        getView()?.clearReviews()
        loadReviewsJob = loadReviews()
    }

    private companion object {
        /**
         * This is the page size sent to the API and also the step by which offset grows.
         */
        private const val PAGE_COUNT = 10
        private const val KEY_STATE = "presenter_state"
    }
}
