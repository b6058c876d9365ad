/*
 * Shares links as plain text. shareUrl joins the given path onto serverPath via buildUrl, then
 * sendText starts a system chooser for ACTION_SEND. Only null input is rejected, and the boolean
 * result tells only whether the chooser was started.
 */
package ru.torbevik.e0.t0.share

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import ru.torbevik.R
import timber.log.Timber

/**
 * Используем для шеринга ссылок
 */
class LinkShareClient constructor(
    private val context: Context,
    private val resources: Resources,
    private val serverPath: String
) {

    /**
     * Returns the inner ACTION_SEND intent, not the chooser, and shareUrl ignores that return
     * value.
     */
    private fun sendText(text: String): Intent {
        val intent = Intent()
                .apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                }
        context.startActivity(
            Intent.createChooser(intent, resources.getString(R.string.share)).apply {
                // Needed because the chooser is started from a plain Context, not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        return intent
    }

    /**
     * @param absoluteUrl Должен быть полным
     */
    fun buildUrl(absoluteUrl: String): String {
        // One trailing slash is dropped so exactly one slash joins the parts.
        val serverPathWithoutSlash = if (serverPath.endsWith("/")) {
            serverPath.dropLast(1)
        } else {
            serverPath
        }

        // A leading "//" loses both slashes, e.g. "//a/b" becomes "a/b".
        val urlWithoutDuplicateSlashes = if (absoluteUrl.startsWith("//")) {
            absoluteUrl.drop(2)
        } else {
            absoluteUrl
        }

        // Example: with serverPath "base/", the input "/book/1" gives "base/book/1". The input
        // "///x" loses two slashes above and one here, giving "base/x". An empty input gives
        // "base/".
        return "$serverPathWithoutSlash/${if (urlWithoutDuplicateSlashes.startsWith("/")) urlWithoutDuplicateSlashes.drop(1) else urlWithoutDuplicateSlashes}"
    }

    /**
     * Shares the url resolved against the server path
     *
     * @param url Should be full
     */
    fun shareUrl(url: String?): Boolean {
        // A null url is only logged; nothing is shared and false is returned.
        if (url == null) {
            Timber.e(IllegalStateException("Can't share empty url"))
            return false
        }
        // An empty string is not null, so it is shared as the bare server path followed by a
        // slash.
        sendText(buildUrl(url))
        return true
    }
}
