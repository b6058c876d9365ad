/*
 * Shows a swipeable carousel of recommended books, pages them in from the network, lets the user
 * like books and submits the liked book IDs as a review. loadNextPage runs an Rx request whose
 * results are appended to adapter.books, while offset and hasMore track paging and the item-change
 * listener asks for the next page near the end. Likes travel from the adapter through the
 * likeClicks relay into markBookLiked, which records them in selectedBooks and enables submit at
 * five. sendReviewed posts the review in a coroutine and finishes with RESULT_OK on success, and
 * the close, submit and back paths also log analytics events.
 */
package ru.torbevik.ui.recommendation

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amplitude.api.Amplitude
import com.jakewharton.rxrelay2.PublishRelay
import com.yarolegovich.discretescrollview.DiscreteScrollView
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.common.android.BreadcrumbException
import u.a.a.a.logging.AppLogger
import ru.torbevik.common.android.plusAssign
import ru.torbevik.image.CookieBars
import ru.torbevik.net.loadRecommendedBooks
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.recommendation.RecommendationReview
import ru.torbevik.ui.activities.base.ActivityAbstract

class RecommendationActivity : ActivityAbstract() {

    /**
     * Sets the Amplitude user property "reco" to "no"; sendReviewed sets it to "yes" only after a
     * successful submission.
     */
    private fun sendRecoNoEvent() {
        val amplitude = Amplitude.getInstance()
        val eventProperties = JSONObject()
        eventProperties.put("reco", "no")
        amplitude.setUserProperties(eventProperties)
    }

    /**
     * These views are filled by bindViews; the notNull delegates throw if read before it runs, so
     * it must come before any listener or load.
     */
    private var close: ImageView by Delegates.notNull()
    private var recommendationList: DiscreteScrollView by Delegates.notNull()
    private var submit: Button by Delegates.notNull()

    private var recommendationLoaderLayout: FrameLayout by Delegates.notNull()
    private var recommendationLoader: ProgressBar by Delegates.notNull()

    /**
     * Number of books received so far, sent as the offset of the next request; zero also means the
     * next response replaces the list.
     */
    var offset = 0

    // Stand-in book with id 0, shown until real recommendations arrive
    private val placeholder = BookInfo().apply { id = 0L }

    /**
     * Emits (book, position) when a like is tapped in the adapter; onCreate subscribes and routes
     * each pair to markBookLiked.
     */
    private val likeClicks = PublishRelay.create<Pair<BookInfo, Int>>()

    /**
     * Books the user liked, shared with the adapter; entries with id 0 are left out wherever liked
     * books are counted or sent.
     */
    private val selectedBooks = mutableMapOf<BookInfo, Boolean>()

    private val adapter = BookRecommendationAdapter(likeClicks, selectedBooks)

    /**
     * Turns false once a response has no next link, which stops further page loads.
     */
    var hasMore: Boolean = true

    private val disposables = CompositeDisposable()

    private val scrollListener: DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> =
        ItemChangeAnimator()

    /**
     * With four real books liked, a fifth like makes the filtered count 5 and enables submit;
     * liking the same book again only rewrites its entry. The carousel then advances one item and
     * the whole list is rebound.
     */
    private fun markBookLiked(book: BookInfo, position: Int) {
        selectedBooks[book] = true
        submit.isEnabled = selectedBooks.filterKeys { it.id != 0L }.size >= 5

        recommendationList.smoothScrollToPosition(recommendationList.currentItem + 1)
        adapter.notifyDataSetChanged()
    }

    private val itemChangeListener: DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> =
        object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

            // Loads the next page when the selected item is within three of the end, e.g. 20 books
            // at position 17 gives 3 and triggers a load; hasFooter is set while a load is in
            // flight, which keeps a second request from starting.
            override fun onCurrentItemChanged(holder: RecyclerView.ViewHolder?, position: Int) {
                if (holder is BookViewHolder) {
                    holder.showActionButtons()

                    if (hasMore && !adapter.hasFooter && adapter.books.size - position <= 3) {
                        loadNextPage()
                    }
                }
            }
        }

    private fun bindViews() {
        close = findViewById(R.id.recommendation_close)
        submit = findViewById(R.id.recommendation_submit)

        recommendationList = findViewById(R.id.recommendation_list)
        recommendationList.adapter = adapter
        recommendationList.setItemTransformer(AlphaPageTransformer())
        recommendationList.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.recommendation_decorator_space)))
        recommendationList.addScrollStateChangeListener(scrollListener)
        recommendationList.addOnItemChangedListener(itemChangeListener)

        recommendationLoaderLayout = findViewById(R.id.recommendation_loader_layout)
        recommendationLoader = findViewById(R.id.recommendation_progress)

        // Tints the indeterminate spinner by multiplying it with the dark yellow color.
        recommendationLoader.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.yellow_dark),
            PorterDuff.Mode.MULTIPLY
        )
    }

    private fun loadNextPage() {
        // The network work runs on the io scheduler and results are delivered on the main thread.
        disposables += loadRecommendedBooks(offset)
            .doOnSubscribe(LoadStartLogger)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Footer flag changes are posted to the list's message queue, so they run after
                // the current callback rather than inside it.
                recommendationList.post {
                    adapter.hasFooter = true
                }
            }
            .doOnEvent { _, _ ->
                recommendationList.post {
                    adapter.hasFooter = false
                }
            }
            .onErrorResumeNext(BreadcrumbErrorHandler(BreadcrumbException()))
            .subscribe({
                val booksForReview = it.objects

                // A response for offset 0 replaces whatever the list holds, including the ten
                // placeholder rows added in onCreate.
                if (offset == 0) {
                    adapter.books.clear()
                }

                offset += booksForReview.size

                val oldSize = adapter.books.size
                adapter.books.addAll(booksForReview)

                // When the list was empty, the whole data set is announced as changed; otherwise
                // only the appended range from oldSize is.
                if (oldSize == 0) adapter.notifyDataSetChanged()
                else adapter.notifyItemRangeInserted(oldSize, booksForReview.size)

                // We don't have more result if there's no next
                if (it.meta.next.isNullOrEmpty()) {
                    hasMore = false
                }
            }, {
                // Errors arrive here wrapped with the breadcrumb; hasMore is left unchanged, so a
                // later item change can request the same offset again.
                AppLogger.e(Exception("Can't load books for review with offset $offset", it))
                CookieBars.showSadCookie(this@RecommendationActivity, getString(R.string.error_internet_connection))
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val apptimizeEvent = AnalyticsTracker.EventBuilder(R.string.event_recommendation_close)
            .apply { put("method", "back") }
        apptimizeEvent.sendToEventLogger()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate and setContentView so the inflated views use
        // it.
        if (isAuthEnabled()) {
            setTheme(R.style.Theme_Auth)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendation)

        bindViews()

        disposables += likeClicks.subscribe(
            {
                val (book, position) = it
                val apptimizeEvent = AnalyticsTracker.EventBuilder(R.string.event_recommendation_like)
                apptimizeEvent.sendToEventLogger()
                markBookLiked(book, position)
            },
            ErrorLogger
        )

        close.setOnClickListener {
            // Submits only when at least one book with nonzero id is liked and the map holds five
            // or more entries; otherwise the screen just closes.
            if (selectedBooks.filterKeys { it.id != 0L }.isNotEmpty() &&
                selectedBooks.size >= 5
            ) {
                sendReviewed()
            } else finish()

            sendRecoNoEvent()
            val apptimizeEvent = AnalyticsTracker.EventBuilder(R.string.event_recommendation_close)
                .apply { put("method", "cross") }
            apptimizeEvent.sendToEventLogger()
        }

        submit.setOnClickListener {
            // launch on Dispatchers.Main queues the coroutine, so sendRecoNoEvent below sets
            // "reco" to "no" first and a successful submission later overwrites it with "yes".
            sendReviewed()
            sendRecoNoEvent()
            val apptimizeEvent = AnalyticsTracker.EventBuilder(R.string.event_recommendation_close)
                .apply { put("method", "button") }
            apptimizeEvent.sendToEventLogger()
        }

        loadNextPage()

        // The first page is delivered later on the main thread, so the list is normally still
        // empty here and ten placeholder rows fill the carousel until that page replaces them.
        if (adapter.books.isEmpty()) {
            repeat(10) {
                adapter.books += placeholder
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends the IDs of liked books with nonzero id while the loader layout is shown. On success it
     * records "reco" as "yes", returns RESULT_OK and finishes; on an unsuccessful response it
     * hides the loader and shows the HTTP code; on IOException it hides the loader and shows a
     * connection error.
     */
    fun sendReviewed() {
        val reviewedBooks = selectedBooks
            .filterKeys { it.id != 0L }.filter { it.value }
            .map { it.key.id }.toTypedArray()

        recommendationLoaderLayout.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val receivedResponse =
                    MyBookApplication.getInstance().networkService.sendRecommendationReview(RecommendationReview(reviewedBooks)).await()
                if (receivedResponse.isSuccessful()) {
                    val amplitude = Amplitude.getInstance()
                    val eventProperties = JSONObject()
                    eventProperties.put("reco", "yes")
                    amplitude.setUserProperties(eventProperties)
                    recommendationLoaderLayout.visibility = View.GONE
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    recommendationLoaderLayout.visibility = View.GONE
                    CookieBars.showSadCookie(
                        this@RecommendationActivity,
                        getString(R.string.error_server_toast, "" + receivedResponse.code())
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                when (e) {
                    is IOException -> {
                        recommendationLoaderLayout.visibility = View.GONE
                        CookieBars.showSadCookie(
                            this@RecommendationActivity,
                            getString(R.string.error_internet_connection_toast)
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces an error with a CompositeException holding it and the breadcrumb; the breadcrumb is
     * created when loadNextPage builds the chain, so its stack trace shows where the load started.
     */
    private class BreadcrumbErrorHandler<T>(private val breadcrumb: BreadcrumbException) :
        Function<Throwable, SingleSource<out T>> {

        override fun apply(error: Throwable): SingleSource<out T> {
            throw CompositeException(error, breadcrumb)
        }
    }

    private object LoadStartLogger : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            AppLogger.d("Load recommendation books")
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLogger.e(Exception(t))
        }
    }

    /**
     * Fades the current like button to transparent over 300 ms when scrolling starts and on each
     * scroll step, and brings the action buttons back through showActionButtons when scrolling
     * ends.
     */
    private class ItemChangeAnimator : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
        override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
            if (currentItemHolder is BookViewHolder) {
                currentItemHolder.likeButton.animate()
                    .setDuration(300)
                    .alpha(0.0f)
            }
        }

        override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
            if (currentItemHolder is BookViewHolder) {
                currentItemHolder.showActionButtons()
            }
        }

        override fun onScroll(
            positionOffset: Float,
            position: Int,
            nextPosition: Int,
            currentHolder: RecyclerView.ViewHolder?,
            nextHolder: RecyclerView.ViewHolder?
        ) {
            if (currentHolder is BookViewHolder) {
                currentHolder.likeButton.animate()
                    ?.setDuration(300)
                    ?.alpha(0.0f)
            }
        }
    }
}
