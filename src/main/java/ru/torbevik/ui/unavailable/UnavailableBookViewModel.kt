/*
 * Loads one book from the local gateway and turns it into the strings for the unavailable screen.
 * Loading starts as soon as the view model is built and can be repeated through retryLoad. Each
 * load sets status to loading and then to hidden or server error. When the load succeeds,
 * applyBookState picks one of four text sets from two properties of the book: whether it expires
 * soon and whether it is an audiobook.
 */
package ru.torbevik.ui.unavailable

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.data.BooksLocalGateway
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import timber.log.Timber

class UnavailableBookViewModel(
        private val bookId: Long,
        private val booksLocalGateway: BooksLocalGateway,
        private val resources: Resources
) : ViewModel() {

    /**
     * The title holds the formatted date; text1 to text4 hold fixed explanatory strings for the
     * chosen case.
     */
    val title = MutableLiveData<CharSequence>()
    val text1 = MutableLiveData<CharSequence>()
    val text2 = MutableLiveData<CharSequence>()
    val text3 = MutableLiveData<CharSequence>()
    val text4 = MutableLiveData<CharSequence>()
    val status = MutableLiveData<Status>()

    /**
     * Loading begins at construction, so observers that attach later still receive the last
     * values, because LiveData keeps them.
     */
    init {
        loadBook()
    }

    fun retryLoad() {
        loadBook()
    }

    private fun loadBook() = viewModelScope.launch {
        runCatching {
            status.value = StatusView.LOADING
            // A null result becomes a NullPointerException here, which runCatching catches, so a
            // missing book ends in the server-error status like any other failure.
            booksLocalGateway.getBookInfoById(bookId)!!
        }.onSuccess { book ->
            applyBookState(book)
            status.value = StatusView.HIDE
        }.onFailure { e ->
            Timber.e(Exception(e))
            status.value = StatusView.SERVER_ERROR
        }
    }

    /**
     * The expiry checks come first, so a book that expires soon and is also affected by the
     * subscription change gets the expiry texts. For example, expireSoon true and isAudioBook
     * false goes to setBookExpiredState. A book for which neither condition holds falls through to
     * the logged error.
     */
    private fun applyBookState(book: BookInfo) {
        if (book.expireSoon() && book.isAudioBook()) {
            setAudiobookExpiredState(book)
        } else if (book.expireSoon() && !book.isAudioBook()) {
            setBookExpiredState(book)
        } else if (book.willBeUnavailableAfterSubscriptionIncreasedSoon() && book.isAudioBook()) {
            setAudiobookSubscriptionState(book)
        } else if (book.willBeUnavailableAfterSubscriptionIncreasedSoon() && !book.isAudioBook()) {
            setBookSubscriptionState(book)
        } else {
            Timber.e(Exception("Unhandled state for UnavailableBookViewModel"))
            status.value = StatusView.SERVER_ERROR
        }
    }

    /**
     * The subscription variants format availableAfterSubscriptionIncreasedTill and the expiry
     * variants format availableForUserTill. In all four, the date is inserted only into the title
     * string.
     */
    private fun setAudiobookSubscriptionState(book: BookInfo) {
        val date = DateUtils2.formatDate(book.availableAfterSubscriptionIncreasedTill)
        title.value = resources.getString(R.string.unavailable_audiobook_subscription_change_title, date)
        text1.value = resources.getString(R.string.book_unavailable_subscription_change_audiobook_text_1)
        text2.value = resources.getString(R.string.book_unavailable_subscription_change_audiobook_text_2)
        text3.value = resources.getString(R.string.book_unavailable_subscription_change_audiobook_text_3)
        text4.value = resources.getString(R.string.book_unavailable_subscription_change_audiobook_text_4)
    }

    private fun setAudiobookExpiredState(book: BookInfo) {
        val date = DateUtils2.formatDate(book.availableForUserTill)
        title.value = resources.getString(R.string.activity_unavailable_audiobook_header, date)
        text1.value = resources.getString(R.string.activity_unavailable_audiobook_text_1)
        text2.value = resources.getString(R.string.activity_unavailable_audiobook_text_2)
        text3.value = resources.getString(R.string.activity_unavailable_audiobook_text_3)
        text4.value = resources.getString(R.string.activity_unavailable_audiobook_text_4)
    }

    /**
     * Same as the audiobook subscription case, but with the resource strings for ordinary books.
     */
    private fun setBookSubscriptionState(book: BookInfo) {
        val date = DateUtils2.formatDate(book.availableAfterSubscriptionIncreasedTill)
        title.value = resources.getString(R.string.unavailable_book_subscription_change_title, date)
        text1.value = resources.getString(R.string.book_unavailable_subscription_change_book_text_1)
        text2.value = resources.getString(R.string.book_unavailable_subscription_change_book_text_2)
        text3.value = resources.getString(R.string.book_unavailable_subscription_change_book_text_3)
        text4.value = resources.getString(R.string.book_unavailable_subscription_change_book_text_4)
    }

    /**
     * Same as the audiobook expiry case, but with the resource strings for ordinary books.
     */
    private fun setBookExpiredState(book: BookInfo) {
        val date = DateUtils2.formatDate(book.availableForUserTill)
        title.value = resources.getString(R.string.activity_unavailable_book_header, date)
        text1.value = resources.getString(R.string.activity_unavailable_book_text_1)
        text2.value = resources.getString(R.string.activity_unavailable_book_text_2)
        text3.value = resources.getString(R.string.activity_unavailable_book_text_3)
        text4.value = resources.getString(R.string.activity_unavailable_book_text_4)
    }
}
