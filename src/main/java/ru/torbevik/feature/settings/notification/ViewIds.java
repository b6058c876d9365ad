/*
 * Lists the notification settings screen's four view ids, each read from ru.torbevik.R; a view
 * renamed in the layout breaks compilation here until its field follows.
 */
package ru.torbevik.feature.settings.notification;

import ru.torbevik.R;

/**
 * Resource view ids under the names that FragmentNotificationSettingsBindingImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int back = R.id.back;
    public static final int close = R.id.close;
    public static final int switches_layout = R.id.switches_layout;
    public static final int title = R.id.title;
}
