/*
 * Shows whether a book is in the user's list and lets a tap add or remove it. Assigning
 * additionStatus switches which child view is visible, and a tap moves the view to a transient
 * state before passing bookInfo to the listener. The class only ever enters BEING_ADDED or
 * BEING_REMOVED itself, so leaving those states takes an outside assignment to additionStatus.
 */
package ru.torbevik.feature.bookset.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.features.userbooks.data.model.UserBookState
import ru.torbevik.databinding6.ItemMyBooksAdditionIndicatorBinding
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.context.layoutInflater

class MyBooksAdditionIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ItemMyBooksAdditionIndicatorBinding = ItemMyBooksAdditionIndicatorBinding
        .inflate(layoutInflater(context), this, true)

    var bookInfo: BookInfo? = null

    var listener: BookActionListener? = null

    var additionStatus: UserBookState = UserBookState.NOT_ADDED
        set(value) {
            field = value
            binding.myBooksAdd.visibleOrGoneIf(value == UserBookState.NOT_ADDED)
            binding.myBooksRemove.visibleOrGoneIf(value == UserBookState.ADDED)
            // Both transient states show only the progress view.
            binding.progressView.visibleOrGoneIf(value == UserBookState.BEING_ADDED || value == UserBookState.BEING_REMOVED)
        }

    init {
        setOnClickListener {
            // Taps in a transient state fall to else and do nothing, so a second tap while
            // progress shows sends no second callback.
            when (additionStatus) {
                UserBookState.NOT_ADDED -> addBook()
                UserBookState.ADDED -> removeBook()
                else -> Unit
            }
        }
    }

    private fun addBook() {
        additionStatus = UserBookState.BEING_ADDED
        bookInfo?.let { listener?.onBookLongClicked(it) }
    }

    private fun removeBook() {
        additionStatus = UserBookState.BEING_REMOVED
        bookInfo?.let { listener?.onBookClicked(it) }
    }
}
