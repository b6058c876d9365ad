package ru.torbevik.feature.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.author.AuthorBooksFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import stub.server.MyBookStubServer

/**
 * J30: a link into the app (the manifest's DeepLinkActivity, ACTION_VIEW) while the main screen is
 * open is handed to the main screen, which opens what the link names: here an author's page,
 * loaded from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class DeepLinkJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun authorLinkOpensTheAuthorsPage() {
        runSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "?author=1"))
        val linkScreen = Class.forName("ru.torbevik.feature.deeplink.presentation.DeepLinkActivity") as Class<Activity>
        val handedOver = shadowOf(Robolectric.buildActivity(linkScreen, link).setup().get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, handedOver.component!!.className)

        main.newIntent(handedOver)
        val activity = main.get()
        waitFor("the author's page") { activity.supportFragmentManager.findFragmentById(R.id.framecontent) is AuthorBooksFragment }
        val name = activity.findViewById<TextView>(R.id.authorName)!!
        waitFor("the author loaded") { name.text.toString() == "Anna Lebedeva" }
    }
}
