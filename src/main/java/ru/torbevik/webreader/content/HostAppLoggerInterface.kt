/*
 * Lets the page's script log through Timber. Five methods map to Android priorities, and each
 * forwards a message together with an optional JSON error. The error is decoded into Error and
 * turned into a chain of Throwables whose stack frames are parsed from the script's stack lines.
 */
package ru.torbevik.webreader.content

import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

class HostAppLoggerInterface(
    private val gson: Gson
) {

    /**
     * Each line is tried first with the full frame pattern and then with the simple pattern. A
     * line that matches neither becomes a frame whose method name is the whole line and whose line
     * number is -1.
     */
    private fun convertToStackTraces(list: List<String>): List<StackTraceElement> {
        return list.map { line ->
            var result = parseStackFrame(line)

            if (result == null) {
                result = parseSimpleStackFrame(line)
            }

            if (result == null) {
                Timber.w("Can't parse string [$line] to stack trace element")

                result = StackTraceElement("Reader", line, null, -1)
            }

            result
        }
    }

    private fun logMessage(priority: Int, message: String, errorJson: String?) {
        if (errorJson == null) {
            Timber.log(priority, message)

        } else {
            val error = gson.fromJson(errorJson, Error::class.java)

            Timber.log(priority, toThrowable(error), message)
        }
    }

    /**
     * For "render (main.js:12:5)", the method is render, the file is main.js and the line is 12;
     * the column is dropped.
     */
    private fun parseStackFrame(s: String): StackTraceElement? {
        val match = stackFrameRegex.find(s)

        if (match == null) {
            Timber.d("Regex [${stackFrameRegex.pattern}] not applicable to string [$s]")

            return null
        }

        val method = match.groupValues[1]

        val filename = match.groupValues[2]
        val lineNumber = Integer.parseInt(match.groupValues[3])

        return StackTraceElement("Reader", method, filename, lineNumber)
    }

    /**
     * For "main.js:12:5", main.js goes into the method-name slot, the file name stays null and the
     * line is 12.
     */
    private fun parseSimpleStackFrame(s: String): StackTraceElement? {
        val match = simpleFrameRegex.find(s)

        if (match == null) {
            Timber.d("Regex [${simpleFrameRegex.pattern}] not applicable to string [$s]")

            return null
        }

        val filename = match.groupValues[1]
        val lineNumber = match.groupValues[2].toInt()

        return StackTraceElement("Reader", filename, null, lineNumber)
    }

    /**
     * Recurses through causedBy, so a nested JSON error becomes the Throwable's cause chain.
     */
    private fun toThrowable(e: Error): Throwable {
        val result = Throwable("Error type [${e.type}] with message [${e.message}]", e.causedBy?.let { toThrowable(it) })

        result.stackTrace = convertToStackTraces(e.stack).toTypedArray()

        return result
    }

    @JvmOverloads
    @JavascriptInterface
    fun debug(message: String, errorJson: String? = null) {
        logMessage(Log.DEBUG, message, errorJson)
    }

    @JvmOverloads
    @JavascriptInterface
    fun error(message: String, errorJson: String? = null) {
        logMessage(Log.ERROR, message, errorJson)
    }

    @JvmOverloads
    @JavascriptInterface
    fun info(message: String, errorJson: String? = null) {
        logMessage(Log.INFO, message, errorJson)
    }

    @JvmOverloads
    @JavascriptInterface
    fun trace(message: String, errorJson: String? = null) {
        logMessage(Log.VERBOSE, message, errorJson)
    }

    @JvmOverloads
    @JavascriptInterface
    fun warn(message: String, errorJson: String? = null) {
        logMessage(Log.WARN, message, errorJson)
    }

    companion object {

        private val stackFrameRegex = "^(.+)\\s\\((.+):(\\d+):\\d+\\)$".toRegex()
        private val simpleFrameRegex = "^(.+):(\\d+):\\d+$".toRegex()

    }

    /**
     * Mirrors the JSON the script sends; causedBy nests another error of the same shape.
     */
    data class Error(
        @SerializedName("type") val type: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("stack") val stack: List<String>,
        @SerializedName("causedBy") val causedBy: Error?
    )

}
