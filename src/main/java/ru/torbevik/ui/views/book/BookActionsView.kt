/*
 * Wraps the book card's row of action buttons. Init inflates the layout, looks up the four buttons
 * and sends clicks on the main action button and the add/remove button to onActionsListener. The
 * setters pass state down to the child buttons. The add button reports removal or addition
 * depending on its own isAdded flag, so setAdded must be kept in step with the real state.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.ui.views.progress.ProgressButton

class BookActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    val actionBtn: ProgressButton
    val addMoreBtn: BookAddButton
    val rentButton: AppCompatButton
    val listenButton: AppCompatImageButton
    /**
     * When this is null, clicks on the action and add buttons are dropped silently.
     */
    var onActionsListener: OnActionsListener? = null

    init {
        context.layoutInflater().inflate(R.layout.view_book_actions, this)
        actionBtn = findViewById(R.id.view_book_actions_action)
        actionBtn.setOnClickListener {
            onActionsListener?.onActionClicked()
        }
        addMoreBtn = findViewById(R.id.view_book_actions_more)
        addMoreBtn.setOnClickListener {
            // The callback is chosen from the button's current flag: after setAdded(true) a click
            // reports onRemoveClicked, otherwise onAddMoreClicked.
            onActionsListener?.also {
                if (addMoreBtn.isAdded) {
                    it.onRemoveClicked()
                } else {
                    it.onAddMoreClicked()
                }
            }
        }
        rentButton = findViewById(R.id.view_book_action_rent)
        listenButton = findViewById(R.id.view_book_actions_listen)
    }

    /**
     * Mirrors the action button's showPercent flag and keeps no state of its own here.
     */
    val isActionInProgress: Boolean
        get() = actionBtn.showPercent

    fun setActionProgress(
        progress: Int,
        showProgress: Boolean,
    ) {
        actionBtn.setProgress(progress, showProgress)
    }

    fun setActionText(content: Spannable) {
        actionBtn.setNormalText(content)
    }

    fun setAdded(isAdded: Boolean) {
        addMoreBtn.setAdded(isAdded)
    }

    fun setEnabledAction(enabled: Boolean) {
        actionBtn.isEnabled = enabled
    }

    interface OnActionsListener {
        fun onActionClicked()

        fun onAddMoreClicked()

        fun onRemoveClicked()
    }
}
