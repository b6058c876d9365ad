/*
 * Shows or clears an error on a TextInputLayout, and can clear it automatically whenever the text
 * is edited.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.errorWith(error: CharSequence?) {
    if (!error.isNullOrEmpty()) {
        isErrorEnabled = true
        setError(error)
    } else {
        setError(error)
        isErrorEnabled = false
    }
}

/**
 * Returns null and adds no watcher when the layout has no EditText.
 */
fun TextInputLayout.resetErrorOnEdit(): Unit? =
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Any change, including text set by code, clears the error.
        override fun afterTextChanged(s: Editable?) {
            errorWith(null)
        }
    })
