/*
 * Gives the notification settings fragment layout id a constant under its own name, copied from R.
 */
package ru.torbevik.notification.settings;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that NotificationSettingsDataBinderMapper.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int fragment_notification_settings = R.layout.fragment_notification_settings;
}
