/*
 * Supplies empty bodies for all three TextWatcher callbacks; each receives the edited text and
 * returns without reading it, so any event a subclass leaves alone is ignored.
 */
package ru.torbevik.tools.text

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] whose callbacks do nothing, so that a watcher overrides only the ones it needs
 * (the auth, recovery and feedback forms override [afterTextChanged]).
 */
abstract class TextWatcherAdapter : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
