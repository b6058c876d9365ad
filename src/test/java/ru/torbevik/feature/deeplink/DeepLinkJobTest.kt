/*
 * Follows a link from DeepLinkActivity to the screen it names, once before the main screen exists,
 * once while it is open, and once with a link it can't read. openLink builds DeepLinkActivity with
 * the link and returns the intent it started. Robolectric only records started activities, so the
 * test builds each started screen itself and uses waitFor until data loaded from server.baseUrl()
 * is shown. The MainActivity controller built for the first link is kept, and the later links are
 * delivered to it through newIntent, which is how the open-main-screen case is reached.
 */
package ru.torbevik.feature.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.author.AuthorBooksFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.root.RootActivity
import ru.torbevik.start.StubServerTest

/**
 * A link into the app (the manifest's DeepLinkActivity, ACTION_VIEW) while the app is not running goes to
 * the root screen, whose splash leads on to the main screen with the link, as the launcher's splash does; while
 * the main screen is open it is handed to it. The main screen opens what the link names (a book's card, an
 * author's page), loaded from the server stand-in; a link it can't read shows that the link doesn't work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class DeepLinkJobTest : StubServerTest() {

    @Suppress("UNCHECKED_CAST")
    private fun openLink(query: String): Intent {
        // The class is looked up by name and cast without a check, which is what the @Suppress
        // above covers.
        val linkScreen = Class.forName("ru.torbevik.feature.deeplink.presentation.DeepLinkActivity") as Class<Activity>
        // The query is appended to the server's base URL, so "?book=104" becomes that URL with a
        // book parameter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + query))
        // setup() takes the activity through create, start and resume. The intent it started on
        // the way is returned.
        return shadowOf(Robolectric.buildActivity(linkScreen, link).setup().get()).nextStartedActivity
    }

    @Test
    fun linkLeadsThroughTheSplashThenIntoTheOpenMainScreen() {
        runSplash()
        // The user is marked as authorized before any link is opened.
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)

        // The app not running: the root screen's splash leads on to the main screen with the link.
        val root = openLink("?book=104")
        // No main screen has been built yet, so the link goes to the root screen.
        assertEquals(RootActivity::class.java.name, root.component!!.className)
        val rootScreen = Robolectric.buildActivity(RootActivity::class.java, root).setup().get()
        var next: Intent? = null
        // The root screen moves on later, not during setup, so the test polls its started intents.
        // next keeps the first one for the checks below.
        waitFor("the root screen leads on") { next = shadowOf(rootScreen).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The controller is kept so that the later links reach this same main screen instance.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val activity = main.get()
        waitFor("the book's card") {
            // The fragment in framecontent is the book's card once its title shows book 104 as
            // loaded from the server.
            activity.supportFragmentManager.findFragmentById(R.id.framecontent)?.view?.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.toString() == "Why the Sky Is Blue"
        }

        // The main screen open: the link is handed to it.
        val handedOver = openLink("?author=1")
        // With MainActivity now built, the link is started straight into it instead of the root
        // screen.
        assertEquals(MainActivity::class.java.name, handedOver.component!!.className)
        // newIntent hands the intent to the existing activity, as a running screen receives it
        // through onNewIntent.
        main.newIntent(handedOver)
        waitFor("the author's page") { activity.supportFragmentManager.findFragmentById(R.id.framecontent) is AuthorBooksFragment }
        val name = activity.findViewById<TextView>(R.id.authorName)!!
        // The name view is looked up once and then polled until the author's data arrives.
        waitFor("the author loaded") { name.text.toString() == "Anna Lebedeva" }

        // A link whose book is not a number: the main screen says the link doesn't work.
        main.newIntent(openLink("?book=ninety"))
        // Only the latest toast is compared, so the check waits for the broken-link message
        // itself.
        waitFor("the broken link's message") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.deep_link_broken_message) }
    }
}
