/*
 * Static helpers over the default greenrobot EventBus, held in one static field shared
 * process-wide.
 */
package ru.torbevik.bookmark;

public class EventBusUtils {
    private static org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    public static void register(Object subscriber) {
        bus.post(subscriber);
    }

    public static void registerIfAbsent(Object subscriber) {
        // Checks isRegistered first, so repeated calls for the same subscriber register it only
        // once.
        if (!bus.isRegistered(subscriber)) bus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
