/*
 * Binds one BookInfo to the BookCardView that fills a RecyclerView row. The factory inflates
 * card_book, and the constructor casts that view's root to BookCardView. Each bind call sets every
 * card property again, so a recycled holder keeps nothing from its previous book. The partner
 * check comes from an IsPartner injected through Koin, and a UserBookState is turned into the
 * card's addition status.
 */
package ru.torbevik.ui.holder

import additions.AdditionStatus
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.torbevik.R
import ru.torbevik.feature.bookset.presentation.BookActionsView
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.features.userbooks.data.model.UserBookState
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.views.book.BookCardView

class BookCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    /**
     * The cast throws ClassCastException if the item view is not a BookCardView, so the inflated
     * layout must have one as its root.
     */
    private var bookCardView: BookCardView = itemView as BookCardView
    /**
     * Koin's inject resolves this lazily, so the lookup runs on first access, which is the first
     * bind.
     */
    private val profileInteractor: IsPartner by inject()

    /**
     * The defaults are null or false, so a caller that leaves out a listener sets that listener to
     * null on a recycled card rather than keeping the old one.
     */
    fun bind(
        bookInfo: BookInfo,
        userBookState: UserBookState? = null,
        allowedToDelete: Boolean = false,
        showSubscription: Boolean = true,
        showProgress: Boolean = false,
        showSeries: Boolean = false,
        bookListener: BookCardView.BookCardListener? = null,
        bookShelfListener: BookCardView.BookShelfListener? = null,
        onMyBooksActionListener: BookActionListener? = null
    ) = bookCardView.run {
        setAllowedToDelete(allowedToDelete)
        // Mode goes back to NORMAL on every bind, because a recycled card may have been left in
        // another mode.
        mode = BookCardView.Mode.NORMAL
        this.showSeries = showSeries
        bindReadingStatus(bookInfo.readingStatus, bookInfo.isAudioBook())
        // Subscription badge is hidden for uploaded books and for partner users
        this.showSubscription = showSubscription && !bookInfo.isUploaded() && !profileInteractor.isPartner()
        this.showProgress = showProgress
        setContent(bookInfo)
        // A null state is passed through as null and is not mapped.
        setAdditionStatus(userBookState?.toAdditionStatus())
        this.bookListener = bookListener
        this.bookShelfListener = bookShelfListener
        // Same mapping as MyBooksAdditionIndicator: adding goes to onBookLongClicked, the menu of
        // an added book (removal) to onBookClicked.
        this.onMyBooksActionListener = onMyBooksActionListener?.let { listener ->
            object : BookActionsView.MyBookActionsListener {
                override fun onAddBook(bookInfo: BookInfo) = listener.onBookLongClicked(bookInfo)
                override fun onBookMenu(bookInfo: BookInfo) = listener.onBookClicked(bookInfo)
            }
        }
    }

    /** BEING_ADDED and BEING_REMOVED show as progress on the card's add control. */
    private fun UserBookState.toAdditionStatus(): AdditionStatus = when (this) {
        UserBookState.ADDED -> AdditionStatus.ADDED
        UserBookState.NOT_ADDED -> AdditionStatus.NOT_ADDED
        UserBookState.BEING_ADDED, UserBookState.BEING_REMOVED -> AdditionStatus.PROGRESS
    }

    companion object FACTORY {

        fun create(
            parent: ViewGroup
        ): BookCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row view to the parent
            // itself.
            return BookCardViewHolder(inflater.inflate(R.layout.card_book, parent, false))
        }
    }
}
