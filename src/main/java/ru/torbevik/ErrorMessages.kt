/*
 * Formats a server error message for display and splits a JSON array of strings into lines.
 */
package ru.torbevik

import org.json.JSONArray
import org.json.JSONException

/**
 * Turns a field error of the server into text for the user. The server sends each field's errors
 * as a JSON array of strings (read out of the error body as text such as `["Wrong code"]`); its
 * messages are shown one a line. Any other text is shown as it is.
 */
object ErrorMessages {

    @JvmStatic
    fun format(message: String?): String? {
        // Null gives null; the trimmed text only drives the checks, and every fallback returns the
        // untrimmed message.
        val text = message?.trim() ?: return null
        if (!text.startsWith("[")) {
            return message
        }
        return try {
            // `["A","B"]` becomes A and B on two lines, and `[]` becomes an empty string.
            val errors = JSONArray(text)
            (0 until errors.length()).joinToString("\n") { errors.optString(it) }
        } catch (e: JSONException) {
            // Text that starts with "[" but does not parse as JSON lands here.
            message
        }
    }
}
