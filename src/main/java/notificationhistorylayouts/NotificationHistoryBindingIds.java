/*
 * Holds only static int constants, one for each notification-history layout the data-binding
 * mapper looks up. Each equals its R.layout entry of the same name, so a mapper switching on these
 * ids matches the inflated layouts.
 */
package notificationhistorylayouts;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class NotificationHistoryBindingIds {

    private NotificationHistoryBindingIds() {
    }

    public static final int fragment_notification_history = R.layout.fragment_notification_history;
    public static final int layout_notification_history_item = R.layout.layout_notification_history_item;
    public static final int layout_notification_loading = R.layout.layout_notification_loading;
    public static final int layout_notifications_empty = R.layout.layout_notifications_empty;
}
