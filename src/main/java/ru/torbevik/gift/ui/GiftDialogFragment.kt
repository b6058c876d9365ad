/*
 * Shows the gift offer with a transparent window, an HTML licence text with working links, a
 * close-only toolbar and an activate button. Both the toolbar close and the button leave through
 * the activity's back handling. The button then runs the injected activation callback.
 */
package ru.torbevik.gift.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import app.toolbar.ToolbarTheme
import org.koin.android.ext.android.get
import ru.torbevik.feature.gift.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.ui.common.enableLinks

class GiftDialogFragment : BaseDialogFragment() {

    // Action run on activation, provided by the DI container
    private val activateAction: () -> Unit by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved from Koin on first use by its function type alone, so the container must
        // provide a binding for () -> Unit. Unsynchronized lazy suffices because it is read only
        // from the click listener on the main thread.
        get<() -> Unit>()
    }

    init {
        // DialogWhenLarge shows a floating dialog on large screens and a full-screen window on
        // smaller ones.
        setStyle(STYLE_NORMAL, androidx.appcompat.R.style.Theme_AppCompat_DialogWhenLarge)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_gift, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is null when the fragment is not shown as a dialog, and then the window
        // styling is skipped.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.windowAnimations = R.style.MyBook_Dialog_Gift_WindowAnimations
        }

        view.findViewById<TextView>(R.id.license_subscription_info).apply {
            // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
            text = HtmlCompat.fromHtml(getString(R.string.license_subscription_info), 0)
        }
        view.findViewById<TextView>(R.id.license_subscription_info).enableLinks()

        view.findViewById<Toolbar>(R.id.toolbarView).let { toolbar ->
            ToolbarTheme.setupToolbarYellowThemeOnlyClose(toolbar, requireActivity()) {
                navigateBack()
                true
            }
        }

        view.findViewById<AppCompatButton>(R.id.activate_button).setOnClickListener {
            // The callback runs after back navigation is requested, so it must not rely on this
            // dialog still being shown.
            navigateBack()
            activateAction()
        }
    }

    private fun navigateBack() {
        requireActivity().onBackPressed()
    }
}
