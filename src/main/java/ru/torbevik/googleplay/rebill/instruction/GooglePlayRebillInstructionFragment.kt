/*
 * Dialog fragment that shows a static Google Play rebill instruction screen. onCreateView inflates
 * the layout. onViewCreated then applies the yellow toolbar theme with a back control and makes
 * the footer's links respond to taps.
 */
package ru.torbevik.googleplay.rebill.instruction

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.toolbar.ToolbarTheme
import ru.torbevik.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class GooglePlayRebillInstructionFragment : BaseDialogFragment() {

    companion object {

        /**
         * Takes no arguments, so the fragment carries no arguments bundle.
         */
        fun newInstance(): GooglePlayRebillInstructionFragment {
            return GooglePlayRebillInstructionFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_google_play_rebill_instruction,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar =
            view.findViewById(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithBack(
            toolbar,
            this
        )

        // Makes the links in the footer text clickable
        val textFooter: TextView = view.findViewById(R.id.google_play_rebill_instruction_footer)
        // Without a LinkMovementMethod, link spans in the text render but do nothing when tapped.
        textFooter.movementMethod = LinkMovementMethod()
    }

    /**
     * Only delegates to the base class; this fragment holds no view references to clear.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
