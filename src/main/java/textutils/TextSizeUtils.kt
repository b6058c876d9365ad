package textutils

import android.widget.TextView

/**
 * Helpers for text views of placeholder (stub) cards.
 */
object TextSizeUtils {

    /**
     * Gives the view a blank text of [length] non-breaking spaces, so a stub card keeps the size of
     * a line of that many characters while no book is shown. A null view is left alone.
     */
    @JvmStatic
    fun applyStub(textView: TextView?, length: Int) {
        textView?.text = "\u00A0".repeat(length)
    }
}
