/*
 * Builds the PendingIntent that opens MainActivity with the "player.open" payload, serving as the
 * player's PendingIntentProvider.
 */
package ru.torbevik.playerintent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ru.torbevik.gang018.activities.MainActivity
import ru.galtezo.audioplayer.intent.PendingIntentProvider

class PlayerPendingIntentFactory : PendingIntentProvider {

    override fun createPendingIntent(context: Context): PendingIntent {
        var intent = Intent(context, MainActivity::class.java)
        intent.putExtra("player.payload", "player.open")
        // With SINGLE_TOP, a MainActivity already on top receives this intent instead of a new
        // copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return PendingIntent.getActivity(context, 563, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
