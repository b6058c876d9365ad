/*
 * A dialog that asks the user to enable notifications, using a title and message taken from the
 * arguments set by newInstance. The close button only dismisses the dialog. The settings button
 * logs an analytics event, opens either the app-wide notification settings or one channel's
 * settings, and then dismisses. Arguments must be present by the time the view is created, so
 * instances should come from newInstance.
 */
package ru.torbevik.notification.permission

import android.annotation.TargetApi
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.notification.manager.AppNotificationManager

/**
 * TargetApi only suppresses lint warnings for API 26 calls; it does not prevent the class from
 * running on older versions.
 */
@TargetApi(26)
class NotificationPermissionDialog : DialogFragment() {

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    private val manager: AppNotificationManager by lazy {
        AppNotificationManager(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_notification_permissions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalStateException if the fragment was created without newInstance.
        val args = checkNotNull(arguments) { "No arguments passed for NotificationPermissionDialog" }
        // A missing channel id is allowed; in that case the settings click falls back to the
        // app-wide screen.
        val channelId = arguments?.getString(EXTRA_CHANNEL_ID, null)

        requireView().findViewById<AppCompatTextView>(ViewIds.dialogTitleView).text =
            args.getString(EXTRA_TITLE)
        requireView().findViewById<AppCompatTextView>(ViewIds.dialogMessageView).text =
            args.getString(EXTRA_MESSAGE)
        requireView().findViewById<AppCompatImageButton>(ViewIds.dialogCloseButton).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(ViewIds.dialogSettingsButton).setOnClickListener {
            onSettingsClick(channelId)
        }
    }

    /**
     * With a transparent window background, only the inflated layout's own background shows. The
     * width fills the screen and the height wraps the content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun onSettingsClick(channelId: String?) {
        val eventBuilder = EventBuilder(R.string.notification_settings_prompt)
        // The source screen name is logged under "type" only when it was supplied.
        arguments?.getString(EXTRA_SOURCE_SCREEN_NAME)?.let { name ->
            eventBuilder.put("type", name)
        }
        eventBuilder.sendToEventLogger()
        // Channel settings are only useful when app notifications are on. A null or empty id, or
        // notifications turned off, opens the app-wide screen instead.
        if (channelId.isNullOrEmpty() || !manager.areNotificationsEnabled()) {
            manager.openAppNotificationSettings()
        } else {
            manager.openChannelSettings(channelId)
        }
        dismiss()
    }

    companion object {

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_CHANNEL_ID = "channelId"
        private const val EXTRA_SOURCE_SCREEN_NAME = "sourceScreenName"
        /**
         * A null channelId or sourceScreenName is stored as null and handled when the view is
         * built and when settings is clicked.
         */
        fun newInstance(
            title: String,
            message: String,
            channelId: String?,
            sourceScreenName: String?
        ): NotificationPermissionDialog {
            val instance = NotificationPermissionDialog()
            instance.arguments = Bundle().apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_MESSAGE, message)
                putString(EXTRA_CHANNEL_ID, channelId)
                putString(EXTRA_SOURCE_SCREEN_NAME, sourceScreenName)
            }
            return instance
        }
    }
}
