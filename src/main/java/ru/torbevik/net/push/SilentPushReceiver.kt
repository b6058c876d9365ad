/*
 * Broadcast receiver that reacts to a silent push by writing a debug log entry under a fixed tag.
 */
package ru.torbevik.net.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import u.a.a.a.logging.AppLogger.logDebugWithTag

/**
 * Tag passed to every log call from this file.
 */
private const val TAG = "SilentPushReceiver"

class SilentPushReceiver : BroadcastReceiver() {

    /**
     * Runs for each broadcast delivered to this receiver and only logs.
     */
    override fun onReceive(context: Context, intent: Intent) {

        intent.getStringExtra(".extra.payload")
        logDebugWithTag(TAG, "push handled")
    }
}
