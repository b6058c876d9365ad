package ru.torbevik.result

import android.view.View
import android.view.inputmethod.InputMethodManager
import ru.torbevik.context.inputMethodManager

object KeyboardHelper {

    fun hideKeyboard(view: View?) {
        if (view == null) {
            return
        }
        // The soft keyboard is hidden for the window this view is attached to.
        val imm = view.context.inputMethodManager()
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        val imm = view.context.inputMethodManager()
        // A forced show makes the keyboard appear even when the system would not
        // show it on its own.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }
}
