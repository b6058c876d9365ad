/*
 * Hosts a YouTube player for the video id passed in the intent and ties the player's full-screen
 * mode to screen orientation. onCreate sets the layout, then either applies immersive flags once
 * or starts an OrientationDetector that moves the player in or out of full-screen, and finally
 * calls initPlayer. The player's full-screen callbacks route to enterFullscreen and
 * exitFullscreen, which lock orientation only when isAuthEnabled() is true and hand the system UI
 * flags to FullscreenController.
 */
package ru.torbevik.youtube

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityAbstract

public class YouTubePlayerActivity : ActivityAbstract() {

    /**
     * Built with no extra views, so it only changes system UI flags, and it reads the window only
     * when its methods run, after onCreate.
     */
    private val fullscreenController = FullscreenController(this)
    private val playerView by lazy { findViewById<YouTubePlayerView>(R.id.youtube_player_view) }
    private val videoId by lazy {
        // Resolved on first access inside onReady, so an intent without the extra throws there
        // rather than in onCreate.
        intent.getStringExtra(EXTRA_VIDEO_ID) ?: throw IllegalArgumentException("Video id is missing")
    }
    private var screenOrientation: OrientationDetector.ScreenOrientation? = null
    private var orientationListener: OrientationDetector? = null

    private fun initPlayer() {
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(
            object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    // Starts playback at 0 seconds if the lifecycle is resumed, otherwise only
                    // cues the video.
                    youTubePlayer.loadOrCueVideo(lifecycle, videoId, 0f)
                }
            }
        )
        playerView.addFullScreenListener(
            object : YouTubePlayerFullScreenListener {
                override fun onYouTubePlayerExitFullScreen() {
                    exitFullscreen()
                }

                override fun onYouTubePlayerEnterFullScreen() {
                    enterFullscreen()
                }
            }
        )
    }

    private fun enterFullscreen() {
        if (isAuthEnabled()) {
            // Locks landscape while in full-screen, letting the sensor pick normal or reversed
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }
        fullscreenController.enterFullscreen()
    }

    private fun exitFullscreen() {
        if (isAuthEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        fullscreenController.exitFullscreen()
    }

    override fun onBackPressed() {
        // The first Back press leaves full-screen, which fires the exit listener and restores
        // portrait and the bars; only a later press closes the activity.
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_youtube_player)

        // This branch creates no orientation detector, so rotation never toggles the player's
        // full-screen, and the bars are hidden once here.
        if (!isAuthEnabled()) {
            with(window.decorView) {
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } else {
            orientationListener = OrientationDetector(
                this,
                SensorManager.SENSOR_DELAY_NORMAL,
                object : OrientationDetector.OrientationListener {
                    override fun onOrientationChanged(screenOrientation: OrientationDetector.ScreenOrientation) {
                        this@YouTubePlayerActivity.screenOrientation = screenOrientation
                        if (isAuthEnabled()) {
                            when (screenOrientation) {
                                OrientationDetector.ScreenOrientation.LANDSCAPE,
                                OrientationDetector.ScreenOrientation.REVERSED_LANDSCAPE -> {
                                    // The isEnabledFor check lets the detector block sensor-driven
                                    // entry, while leaving full-screen on portrait has no such
                                    // gate.
                                    if (!playerView.isFullScreen() &&
                                        orientationListener?.isEnabledFor(this@YouTubePlayerActivity) == true
                                    ) {
                                        playerView.enterFullScreen()
                                    }
                                }
                                OrientationDetector.ScreenOrientation.PORTRAIT -> {
                                    if (playerView.isFullScreen()) {
                                        playerView.exitFullScreen()
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            ).also { it.enable() }
        }
        // Runs after setContentView because playerView is found lazily by id on its first use
        // here.
        initPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the detector started with enable(); the reference is null when the detector was
        // never created.
        orientationListener?.disable()
    }

    override fun shouldHideActionBar(): Boolean = false

    override val authOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override val defaultOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    public companion object {
        private const val EXTRA_VIDEO_ID = "extra_video_id"

        /**
         * The id travels as an intent extra that the lazy videoId reads back.
         */
        public fun start(context: Context, videoId: String) {
            val intent = Intent(context, YouTubePlayerActivity::class.java)
                .apply { putExtra(EXTRA_VIDEO_ID, videoId) }
            context.startActivity(intent)
        }
    }
}
