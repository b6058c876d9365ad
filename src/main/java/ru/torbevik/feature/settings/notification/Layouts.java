/*
 * Holds the notification settings layout's id from R under the name its binding reads; the private
 * constructor prevents instances.
 */
package ru.torbevik.feature.settings.notification;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that FragmentNotificationSettingsBinding.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int fragment_notification_settings = R.layout.fragment_notification_settings;
}
