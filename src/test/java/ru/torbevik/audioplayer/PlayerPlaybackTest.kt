package ru.torbevik.audioplayer

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.google.android.exoplayer2.Player
import com.squareup.picasso.PicassoProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.galtezo.audioplayer.player.PlayerService
import ru.galtezo.audioplayer.player.binder.PlayerBinder
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel
import ru.torbevik.data.encryption.EncryptionStatusGateway
import ru.torbevik.data.model.EncryptionStatus
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.ui.splash.SplashScreenActivity
import stub.server.MyBookStubServer
import ru.torbevik.start.waitFor

/**
 * Listening to an audiobook (J10) as the player screen starts it: PlayerFragment's PlayerViewModel
 * (from the app's Koin) binds PlayerService, loads the book from the server stand-in and hands its
 * audio file to the service's ExoPlayer, which starts loading it through the app's data path
 * (cache sink chosen by the file's encryption status). The encrypted cache needs the key of the
 * native library, which doesn't load here, so the sound itself is not played.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PlayerPlaybackTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StartTestApplication.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startingABookHandsItsAudioFileToThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        // A first start registers the device's account, as the launcher does.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        waitFor("the splash routes") { shadowOf(splash).nextStartedActivity != null }

        // The manifest's provider and the service as the system runs them (Robolectric starts neither).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "ru.torbevik.com.squareup.picasso")
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        val states = mutableListOf<Int>()
        PlayerService.exoPlayerOf(service).addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                states += state
            }
        })
        val binder = service.onBind(Intent(app, PlayerService::class.java)) as PlayerBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), binder)

        // As PlayerFragment.newInstance(202, null, true) asks for it.
        val viewModel = getKoin().get<PlayerViewModel> { parametersOf(202L, null, true) }
        viewModel.trackList.observeForever {}
        waitFor("the book's tracks load") { viewModel.trackList.value != null }
        val track = viewModel.trackList.value!!.single()
        assertTrue(track.path.toString(), track.path.toString().endsWith("/files/audio/20201/202-1.wav"))

        waitFor("the player takes the track") { binder.currentTrack?.mediaId == track.mediaId }
        assertEquals(track.path, PlayerService.exoPlayerOf(service).currentMediaItem!!.playbackProperties!!.uri)
        waitFor("the player loads") { Player.STATE_BUFFERING in states }

        // The loader opened the file's cache sink: the file is recorded as one cached encrypted.
        val encryption = getKoin().get<EncryptionStatusGateway>()
        waitFor("the cache sink is chosen") { runBlocking { encryption.getStatus(20201L) } == EncryptionStatus.ENCRYPTED }
    }
}
