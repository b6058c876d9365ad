/*
 * Shows a help screen as a dialog. It inflates a layout, gives its toolbar a themed back action,
 * and renders a localized help string in a WebView wrapped in inline CSS. The fragment is its own
 * coroutine scope backed by a main-thread scope, which it uses to ask for a relayout 100 ms after
 * the page finishes loading.
 */
package ru.torbevik.bookactions2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.toolbar.ToolbarTheme
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.torbevik.help.subscription.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class SubscriptionTroubleshootingDialog : BaseDialogFragment(), CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    init {
        // The style is set in the initializer so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, androidx.appcompat.R.style.Theme_AppCompat_DialogWhenLarge)
    }

    /**
     * The string resource is inserted into the body as raw HTML, so it may carry its own p, ul and
     * li markup. The first-child rules drop the top margin so the first paragraph or item sits
     * right at the 16px body padding.
     */
    private fun buildHelpHtml() = """
        <!doctype html>
        <html>
        
        <head>
            <style type="text/css">
                body {
                    padding: 16px;
                }
                p {
                    margin-top: 16px;
                    margin-bottom: 0;
                }
                p:first-child {
                    margin-top: 0;
                }
                ul {
                    padding-left: 0;
                }
                li {
                    margin-top: 16px;
                    margin-left: 32px;
                }
                li:first-child {
                    margin-top: 0;
                }
            </style>
        </head>
        
        <body>
            ${getString(R.string.help_subscription_troubleshooting_text)}
        </body>
        
        </html>
    """.trimIndent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.help_subscription_troubleshooting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe calls skip window setup when there is no dialog or window.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            attributes.windowAnimations = R.style.MyBook_Dialog_SubscriptionTroubleShooting_WindowAnimations
        }

        val toolbarView = requireView().findViewById<Toolbar>(R.id.toolbarView)
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbarView, this)

        val contentView = requireView().findViewById<WebView>(R.id.contentView)
        with(contentView) {
            setBackgroundColor(Color.TRANSPARENT)
            // The charset in the MIME type makes non-ASCII help text decode as UTF-8.
            loadData(buildHelpHtml(), "text/html; charset=utf-8", "UTF-8")
            webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Re-measure shortly after the content has been rendered
                    launch {
                        delay(100)
                        view.requestLayout()
                    }
                }
            }
        }
    }

}
