/*
 * Shows two localized counters, one for text books and one for audio books, in an inflated layout.
 * Their first values come from the bc_text_book_count and bc_audio_book_count XML attributes,
 * which default to 0. Either setter can change a counter later. formatCount groups the digits for
 * the default locale and passes the result through replaceSpacesWithNoBreakSpace, and that string
 * fills the chosen plural form.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import ru.torbevik.context.layoutInflater
import ru.torbevik.text.replaceSpacesWithNoBreakSpace
import org.koin.core.KoinComponent
import java.text.NumberFormat
import java.util.Locale

class BookCountersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * The locale is read once per view, so a later change to the default locale does not reach
     * this formatter.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault())

    init {
        context.layoutInflater().inflate(R.layout.component_book_counters, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.BookCountersView)
        try {
            val isTextBookCount = a.getInt(R.styleable.BookCountersView_bc_text_book_count, 0)
            setTextBookCount(isTextBookCount)
            val isAudioBookCount = a.getInt(R.styleable.BookCountersView_bc_audio_book_count, 0)
            setAudioBookCount(isAudioBookCount)
        } finally {
            // recycle runs in finally, so the TypedArray is returned even if a setter throws.
            a.recycle()
        }
    }

    private fun formatCount(count: Int): String {
        val result = numberFormat.format(count)
        return result.replaceSpacesWithNoBreakSpace()
    }

    fun setAudioBookCount(count: Int) {
        val counterView = findViewById<TextView>(R.id.audioBookCounter)
        // The plural form is picked from the raw count, while the formatted text fills the
        // placeholder.
        counterView.text = context.resources.getQuantityString(R.plurals.audio_books_count, count, formatCount(count))
    }

    fun setTextBookCount(count: Int) {
        val counterView = findViewById<TextView>(R.id.textBookCounter)
        counterView.text = context.resources.getQuantityString(R.plurals.text_books_count, count, formatCount(count))
    }
}
