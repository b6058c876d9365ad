/*
 * Reads the whole stream as text, closing the reader and stream even on failure; UTF-8 by default.
 */
package ru.torbevik.utils

import java.io.InputStream
import java.nio.charset.Charset

fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
    return bufferedReader(charset).use { it.readText() }
}
