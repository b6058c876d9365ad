/*
 * Gives ExoPlayer's notification manager the details of the current track: the tap intent, title,
 * author, podcast or book title, and artwork. Each getter looks up the player's current media item
 * in the playlist by media id. When no track matches, it returns empty or null text instead.
 * Artwork loads asynchronously through Picasso. A blank bitmap is returned at once, and the real
 * image arrives later through the manager's BitmapCallback.
 */
package ru.galtezo.audioplayer.player.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ru.galtezo.audioplayer.intent.PendingIntentProvider
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.playlist.Playlist
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode
import timber.log.Timber

class PlayerNotificationAdapter(
    private val context: Context,
    private val pendingIntentProvider: PendingIntentProvider,
    private val playlist: Playlist
) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun createCurrentContentIntent(player: Player): PendingIntent? =
        pendingIntentProvider.createPendingIntent(context)

    /**
     * The title cannot be null, so a missing track shows an empty string.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence = getCurrentTrack(player)?.name ?: ""

    override fun getCurrentContentText(player: Player): CharSequence? = getCurrentTrack(player)?.authorName

    /**
     * This when needs no else branch, because BaseTrack is sealed and these two subclasses cover
     * it.
     */
    override fun getCurrentSubText(player: Player): CharSequence? = when (val track = getCurrentTrack(player)) {
        is PodcastEpisode -> track.podcastTitle
        is AudioBookChapter -> track.bookTitle
        null -> null
    }

    /**
     * findTrackByMediaId throws when no track matches, so a media item missing from the playlist
     * gives null here.
     */
    private fun getCurrentTrack(player: Player): BaseTrack? =
        player.currentMediaItem?.let {
            try {
                playlist.findTrackByMediaId(it.mediaId)
            } catch (e: NoSuchElementException) {
                null
            }
        }

    // keeps the targets referenced while their images load
    private val bitmapTargets = mutableListOf<Target>()

    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        val track = getCurrentTrack(player)

        if (track != null) {
            // Each call creates a new target, and the target removes itself from bitmapTargets on
            // success or failure, so finished loads do not stay in the list.
            val target = object : Target {
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    Timber.e(Exception("failed to load bitmap for track = $track", e))
                    bitmapTargets.remove(this)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit

                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                    callback.onBitmap(bitmap)
                    bitmapTargets.remove(this)
                }
            }

            bitmapTargets.add(target)
            // The image is scaled to 256 by 256 before the target hands it to the notification
            // callback.
            Picasso.get().load(track.iconPath).apply {
                resize(256, 256)
                into(target)
            }
            // placeholder until the loaded artwork is delivered through the callback
            return Bitmap.createBitmap(800, 480, Bitmap.Config.ALPHA_8)
        }
        // Without a current track, the notification shows no large icon and no load is started.
        return null
    }
}
