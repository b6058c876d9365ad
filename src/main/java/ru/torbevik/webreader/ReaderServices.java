/*
 * Passes the application context on to App.init; the class holds no state and cannot be
 * instantiated.
 */
package ru.torbevik.webreader;

import android.content.Context;

/**
 * Start-up of the EPUB reader, called once from the application's onCreate.
 */
public final class ReaderServices {

    private ReaderServices() {
    }

    public static void initService(Context context) {
        App.init(context);
    }
}
