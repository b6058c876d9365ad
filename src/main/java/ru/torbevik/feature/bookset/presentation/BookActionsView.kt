/*
 * A three-state action control for one book, where additionStatus decides which child is shown and
 * how a click on the view is routed. The two stay in step because both read the same status, and a
 * click passes bookInfo to the listener.
 */
package ru.torbevik.feature.bookset.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.torbevik.context.layoutInflater
import cs.BookActionsBinding
import ru.torbevik.net.model.BookInfo
import additions.AdditionStatus
import ru.torbevik.ui.common.setVisible
class BookActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: BookActionsBinding = BookActionsBinding.inflate(context.layoutInflater, this, true)

    /**
     * Starts as NOT_ADDED, but the setter does not run for this value, so children keep their
     * inflated visibility until additionStatus is first assigned.
     */
    private var _additionStatus: AdditionStatus = AdditionStatus.NOT_ADDED
    var additionStatus: AdditionStatus
        get() = _additionStatus
        set(value) {
            _additionStatus = value
            with(binding) {
                // Each of the three statuses shows exactly one child and hides the other two.
                addButton.setVisible(value == AdditionStatus.NOT_ADDED)
                menuButton.setVisible(value == AdditionStatus.ADDED)
                progressView.setVisible(value == AdditionStatus.PROGRESS)
            }
        }

    var bookInfo : BookInfo? = null
    /**
     * Must be set before a click in NOT_ADDED or ADDED with a non-null bookInfo, or reading it
     * throws.
     */
    lateinit var listener : MyBookActionsListener

    init {
        setOnClickListener { onActionClick() }
    }

    private fun onActionClick() {
        // A click with a null bookInfo, or in PROGRESS, does nothing.
        when (additionStatus) {
            AdditionStatus.NOT_ADDED -> {
                bookInfo?.let { listener.onAddBook(it) }
            }
            AdditionStatus.ADDED -> {
                bookInfo?.let { listener.onBookMenu(it) }
            }
            else -> {
                //do nothing
            }
        }
    }

    interface MyBookActionsListener {
        fun onAddBook(bookInfo: BookInfo)
        fun onBookMenu(bookInfo: BookInfo)
    }

}
