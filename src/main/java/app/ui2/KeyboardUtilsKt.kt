package app.ui2

import android.widget.EditText
import ru.torbevik.context.inputMethodManager

/**
 * Flags 0 means no special hide behaviour.
 */
fun EditText.hideKeyboard() = context.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)

/**
 * Hides the keyboard whenever the field loses focus.
 */
fun EditText.hideKeybordWhenTouchOutside() {
    setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            hideKeyboard()
        }
    }
}

/**
 * The same, with the field passed as an argument.
 */
@JvmName("hideKeybordWhenTouchOutsideOf")
fun hideKeybordWhenTouchOutside(editText: EditText) = editText.hideKeybordWhenTouchOutside()

/**
 * The same as editText.hideKeyboard().
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(editText: EditText) = editText.hideKeyboard()
