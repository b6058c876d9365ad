/*
 * Reports whether the active network is connected, using the platform ConnectivityManager.
 */
package ru.torbevik.gang018.utils.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity state for work that runs only online.
 */
public final class ConnectivityReceiver {

    private ConnectivityReceiver() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline,
        // giving false rather than an exception.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
