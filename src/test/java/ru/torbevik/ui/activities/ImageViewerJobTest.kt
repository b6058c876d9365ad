package ru.torbevik.ui.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.waitFor
import stub.server.MyBookStubServer

/**
 * J33, the image viewer (ImageActivity): the picture at EXTRA_URL is fetched from the server
 * stand-in and shown full size, the progress hidden; opened without an address it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class ImageViewerJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    private fun open(url: String?) = Robolectric.buildActivity(ImageActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ImageActivity::class.java).putExtra("EXTRA_URL", url)).setup().get()

    @Test
    fun pictureIsShownAndNoAddressCloses() {
        assertTrue(open(null).isFinishing)

        val screen = open(server.baseUrl() + "files/covers/author1.png")
        val progress = screen.findViewById<View>(R.id.progress)!!
        waitFor("the picture") { progress.visibility == View.GONE }
        assertNotNull(screen.findViewById<ImageView>(R.id.fullsizeimage)!!.drawable)
    }
}
