/*
 * Shows notification settings as a dialog fragment whose data-bound layout reads from
 * NotificationSettingsViewModel. The binding gets the view model and the view lifecycle owner,
 * both buttons dismiss the dialog, and the app-level notification state is reloaded each time the
 * fragment resumes.
 */
package ru.torbevik.notifications.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.torbevik.context.layoutInflater
import ru.torbevik.notification.settings.binding.FragmentNotificationSettingsBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class NotificationSettingsFragment : BaseDialogFragment() {

    private val viewModel: NotificationSettingsViewModel by viewModel()
    private lateinit var binding: FragmentNotificationSettingsBinding

    init {
        // Set in init so the style is in place before the dialog is built; this theme shows it as
        // a dialog on large screens and full screen otherwise.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_DialogWhenLarge)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationSettingsBinding.inflate(requireContext().layoutInflater)
        binding.viewModel = viewModel
        // Without a lifecycle owner the binding would not observe the view model's LiveData, so
        // bound values would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { dismiss() }
        binding.backButton.setOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()

        // Reloaded on every onResume so a change made outside the app shows up when the screen returns.
        viewModel.loadAppNotificationEnabled()
    }

}
