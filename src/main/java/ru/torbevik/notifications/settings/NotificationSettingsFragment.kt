package ru.torbevik.notifications.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import e.a.i_2

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.torbevik.context.layoutInflater
import ru.torbevik.notification.settings.binding.FragmentNotificationSettingsBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment

/**
 * Full-screen dialog fragment that shows notification settings bound to its view model.
 */
class NotificationSettingsFragment : BaseDialogFragment() {

    private val viewModel: NotificationSettingsViewModel by viewModel()
    private lateinit var binding: FragmentNotificationSettingsBinding

    /**
     * The style is set at construction so it is in place before the dialog is created.
     */
    init {
        setStyle(STYLE_NORMAL, i_2.Theme_AppCompat_DialogWhenLarge)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated from the context's inflater with no parent, so the container passed in is not
        // used.
        binding = FragmentNotificationSettingsBinding.inflate(requireContext().layoutInflater)
        binding.viewModel = viewModel
        // Ties LiveData bindings to the view lifecycle so they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { Z3() }
        binding.backButton.setOnClickListener { Z3() }
    }

    override fun W2() {
        super.W2()

        // Reloaded on every W2 so a change made outside the app shows up when the screen returns.
        viewModel.loadAppNotificationEnabled()
    }

}
