/*
 * A card with a count label and decrease and increase buttons that keeps no count of its own. The
 * owner pushes in the label text, the enabled flags and the click handlers, and handles the clicks
 * itself.
 */
package ru.torbevik.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import ru.torbevik.R

/**
 * attributeSet has no default and is non-null, so the card is built with attributes, as when it is
 * inflated from XML.
 */
class SetTargetBooksCountCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = -1
) : CardView(context, attributeSet, defStyleAttr) {

    private lateinit var countTitleView: TextView
    private lateinit var decreaseButton: MaterialButton
    private lateinit var increaseButton: MaterialButton

    /**
     * The views are bound at construction, so every setter below can be used right after the
     * constructor returns.
     */
    init {
        inflate(context, R.layout.set_target_books_count_card, this)
        countTitleView = findViewById(R.id.target_value_counter_title)
        decreaseButton = findViewById(R.id.decrease_target_value_button)
        increaseButton = findViewById(R.id.increase_target_value_button)
    }


    /**
     * Each call replaces the handler previously set on the button.
     */
    fun setDecreaseClickListener(handle: () -> Unit) {
        decreaseButton.setOnClickListener { view ->
            handle.invoke()
        }
    }

    fun setIncreaseClickListener(handle: () -> Unit) {
        increaseButton.setOnClickListener { view ->
            handle.invoke()
        }
    }

    fun setBooksCount(booksCount: Int) {
        // The plural form and the shown number both come from booksCount, so 1 and 5 can produce
        // different word forms.
        countTitleView.text =
            resources.getQuantityString(R.plurals.plural_reading_goal_value, booksCount, booksCount)
    }

    fun setDecreaseCountButtonEnabled(enabled: Boolean) {
        decreaseButton.isEnabled = enabled
    }

    fun setIncreaseCountButtonEnabled(enabled: Boolean) {
        increaseButton.isEnabled = enabled
    }
}
