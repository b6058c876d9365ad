/*
 * Shows the screen for an account blocked by too many attached devices. Three buttons pass clicks
 * to AccessBlockedViewModel, and observeViewModel turns its LiveData into a jump to the devices
 * page, cookie-bar messages, a refresh-button spinner and the device-count description. Each
 * resume asks the view model for a quiet access check. Once access is granted, the fragment
 * removes itself from its parent fragment manager.
 */
package ru.torbevik.e0.e.g.e.a.accessblocked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import ru.torbevik.R
import ru.torbevik.userdevices.domain.OpenUserDevicesPage
import ru.torbevik.image.CookieBars
import ru.torbevik.uikit.master.component.button.KitButton

class AccessBlockedFragment : Fragment() {

    /**
     * Koin resolves this on first use rather than a ViewModelProvider. NONE skips lazy locking,
     * and only main-thread lifecycle callbacks touch it here.
     */
    private val viewModel: AccessBlockedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<AccessBlockedViewModel>()
    }

    /**
     * Also resolved from Koin, and only used when refreshEvent fires.
     */
    private val navigator: OpenUserDevicesPage by lazy(LazyThreadSafetyMode.NONE) {
        get<OpenUserDevicesPage>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_access_limiting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<KitButton>(R.id.access_limiting_sign_out).setOnClickListener {
            viewModel.onSignOutClicked()
        }
        view.findViewById<KitButton>(R.id.access_limiting_manage).setOnClickListener {
            viewModel.onManageClicked()
        }
        view.findViewById<KitButton>(R.id.access_limiting_refresh).setOnClickListener {
            viewModel.onRefreshClicked()
        }

        observeViewModel()
    }

    /**
     * This runs on every return to the foreground, including the first, so a change made on the
     * devices page is picked up. It passes false, so a still-blocked result shows no message.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they detach with the view and are added again
     * on the next onViewCreated without doubling up.
     */
    private fun observeViewModel() {
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            navigator.openDevicesPage(requireActivity())
        }
        viewModel.accessGrantedTrigger.observe(viewLifecycleOwner) {
            // The fragment takes itself out of its parent, uncovering whatever lies beneath. The
            // commit runs asynchronously on a later main-thread pass.
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) { messageRes ->
            CookieBars.showSadCookie(requireActivity(), getString(messageRes))
        }
        // The button is looked up again through requireView on each change rather than cached, so
        // it always belongs to the current view.
        viewModel.progressVisible.observe(viewLifecycleOwner) { isProgressVisible ->
            requireView()
                .findViewById<KitButton>(R.id.access_limiting_refresh)
                .progressVisibility = isProgressVisible
        }
        viewModel.deviceCount.observe(viewLifecycleOwner) { deviceCount ->
            val deviceCountText = resources.getQuantityString(R.plurals.attached_user_devices, deviceCount, deviceCount)
            val descriptionText = resources.getString(
                R.string.access_limiting_to_many_devices_description,
                deviceCountText,
            )
            requireView()
                .findViewById<AppCompatTextView>(R.id.access_limiting_attached_device_description)
                .setText(descriptionText)
        }
        viewModel.accessGrantedEvent.observe(viewLifecycleOwner) {
            CookieBars.showPartyCookie(requireActivity(), getString(R.string.access_limiting_access_granted))
        }
        viewModel.accessBlockedEvent.observe(viewLifecycleOwner) {
            CookieBars.showSadCookie(requireActivity(), getString(R.string.access_limiting_access_blocked))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
