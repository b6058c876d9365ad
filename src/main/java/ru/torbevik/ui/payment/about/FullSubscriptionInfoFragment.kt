/*
 * Dialog fragment that shows the long subscription description. The view model is bound to the
 * layout through data binding. Each time aboutText changes, the text is also pushed into the info
 * view as rich HTML. The view gets LinkMovementMethod before any text arrives, so links in the
 * HTML can be tapped.
 */
package ru.torbevik.ui.payment.about

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.toolbar.ToolbarTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.R
import ru.torbevik.databinding6.FragmentFullSubscriptionInfoBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.ui.common.setRichHtml

internal class FullSubscriptionInfoFragment : BaseDialogFragment() {

    private val viewModel by viewModel<SubscriptionAboutViewModel>()

    private lateinit var binding: FragmentFullSubscriptionInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFullSubscriptionInfoBinding.inflate(inflater, container, false)
        // Data binding observes LiveData in layout expressions only when a lifecycle owner is set.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setSubscriptionInfo(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithClose(toolbar, this)

        requireView().findViewById<AppCompatTextView>(R.id.subscriptionInfoView).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Because the observer is tied to the view lifecycle, it stops before the view is
        // destroyed, so requireView inside the callback has a view to return.
        viewModel.aboutText.observe(viewLifecycleOwner) { text ->
            requireView().findViewById<AppCompatTextView>(R.id.subscriptionInfoView).setRichHtml(text)
        }
    }

    companion object {
        fun newInstance(): FullSubscriptionInfoFragment {
            return FullSubscriptionInfoFragment()
        }
    }
}
