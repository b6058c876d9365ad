/*
 * Turns Android service binding callbacks into channel messages. A connected binder is sent as a
 * PlayerBinder, and a disconnect sends null.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.channels.SendChannel
import ru.galtezo.audioplayer.player.binder.PlayerBinder

class PlayerServiceConnection internal constructor(
    private val channel: SendChannel<PlayerBinder?>
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // trySend never blocks this callback; if the channel is full or closed, the value is
        // dropped.
        channel.trySend(binder as PlayerBinder)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        channel.trySend(null)
    }
}
