/*
 * A clickable link span that opens MainActivity with its Uri as the intent data. It does not hand
 * the Uri to whichever app the system would pick for it.
 */
package ru.torbevik.util.htmlparser.spans

import android.content.Intent
import android.net.Uri
import android.view.View
import ru.torbevik.gang018.activities.MainActivity

class AppLinkSpan(
    private val uri: Uri,
    text: String,
    color: Int
) : ReviewUrlSpan(uri.toString(), text, color) {

    /**
     * Starts the activity from the clicked view's context, so the Uri is routed inside the app.
     */
    override fun onClick(widget: View) {
        val context = widget.context
        val intent = Intent(context, MainActivity::class.java).apply {
            data = uri
        }
        context.startActivity(intent)
    }
}
