/*
 * Extends the media-button receiver so that an IllegalStateException from its onReceive is logged
 * through Timber instead of escaping the receiver.
 */
package ru.galtezo.audioplayer

import android.content.Context
import android.content.Intent
import androidx.media.session.MediaButtonReceiver
import timber.log.Timber

class HackMediaButtonReceiver : MediaButtonReceiver() {

    override fun onReceive(context: Context, intent: Intent?) = try {
        super.onReceive(context, intent)
    } catch (e: IllegalStateException) {
        Timber.e(Exception("Media button receiver not found", e))
    }
}
