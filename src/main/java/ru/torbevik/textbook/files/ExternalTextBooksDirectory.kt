/*
 * Returns the external "books" app directory, or null when Android reports storage unavailable.
 */
package ru.torbevik.textbook.files

import android.content.Context

class ExternalTextBooksDirectory(
    private val context: Context
) {

    fun getDirectory() = context.getExternalFilesDir("books")
}
