/*
 * Starts the app signed in against the stub server and exercises the main screen. It covers the
 * tabs and back navigation, profile editing, the feedback form, the device-limit block, screen
 * intents and the dashboard's paged list. Most tests share one order of steps: a first runSplash
 * registers the device's account, and setAuthorized(true) marks it signed in. A second runSplash
 * then leads to MainActivity, which the test builds from that intent. The main looper is paused,
 * so tests idle it after taps or poll with waitFor until server replies reach the views.
 */
package ru.torbevik.start

import android.content.Intent
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.e0.e.g.e.a.accessblocked.AccessBlockedFragment
import ru.torbevik.feature.config.presentation.ConfigLinkReceiverActivity
import ru.torbevik.ui.profile.ProfileEditActivity
import ru.torbevik.ui.profile.ProfileFragment
import java.net.HttpURLConnection
import java.net.URL
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.bookset.ui.BooksetFragment
import ru.torbevik.dashboard.DashboardFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.settings.screen.SettingsFragment
import ru.torbevik.ui.splash.SplashScreenActivity
import ru.torbevik.ui.tour.TourActivity
import java.util.concurrent.TimeUnit

/**
 * The program's start as the launcher runs it: MyBookApplication (Koin from AppModule), the splash
 * against stubs/server, and the screen it leads to: the tour for a new user, the main screen with
 * its tabs for a signed-in one; and the main screen's own screen routing. The dashboard's blocks,
 * paged without repeats, its recommendations with their books, and a tap on a bookset block opens the
 * bookset with its books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class MainScreenStartTest : StubServerTest() {

    @Test
    fun signedInUserIsLedToTheMainScreenWithItsTabs() {
        // A first start registers the device's account; skipping sign-up marks it signed in, as
        // the tour's skip does.
        runSplash()
        // Without this, the second splash would send a new user to the tour instead.
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)

        val next = runSplash()

        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_bar).menu
        // The tabs are compared by title through the string resources and in order, so a reordered
        // or renamed menu fails.
        assertEquals(
            listOf(
                main.getString(R.string.main_tab_user_books),
                main.getString(R.string.main_tab_dashboard),
                main.getString(R.string.main_tab_search),
                main.getString(R.string.main_tab_profile)
            ),
            (0 until tabs.size()).map { tabs.getItem(it).title.toString() }
        )
        // The dashboard is what framecontent shows on start.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.framecontent) is DashboardFragment)

        // The Profile tab, back to the dashboard, and back on the dashboard leaves the app.
        main.findViewById<View>(R.id.main_tab_profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.framecontent) is ProfileFragment)
        // The first back returns from Profile to the dashboard; the second has nothing to pop and
        // finishes the activity.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.framecontent) is DashboardFragment)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The main screen of the device's auto-registered account, signed in as the tour's skip does, on its Profile tab. */
    private fun profileTab(): MainActivity {
        // The same two-splash order as above, so the main activity opens signed in before the
        // Profile tab is tapped.
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        main.findViewById<View>(R.id.main_tab_profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * Gives whatever fragment framecontent holds now, or null; callers call it again after each
     * navigation because the fragment there changes.
     */
    private fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.framecontent)

    @Test
    fun profileEditScreenSavesTheName() {
        val main = profileTab()
        screen(main)!!.requireView().findViewById<View>(R.id.profile_credentials).performClick()
        // The credentials tap starts ProfileEditActivity, which is built from the captured intent.
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        edit.findViewById<TextView>(R.id.profile_edit_name_value).text = "Mira"
        edit.findViewById<TextView>(R.id.profile_edit_surname_value).text = "Lebedeva"
        // The initials button saves the profile asynchronously, so the test waits for the new
        // surname to appear in the current profile.
        edit.findViewById<View>(R.id.profile_edit_user_initials_button).performClick()

        waitFor("the saved name") { MyBookApplication.getCurrentProfile()?.lastName == "Lebedeva" }
        // By the time the surname has arrived, the first name must have been saved with it.
        assertEquals("Mira", MyBookApplication.getCurrentProfile()!!.firstName)
    }

    @Test
    fun settingsSendFeedbackToSupport() {
        val main = profileTab()
        screen(main)!!.requireView().findViewById<View>(R.id.profile_toolbar_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // screen(main) is read again after each idle, so it returns the screen just opened: first
        // settings, then feedback.
        screen(main)!!.requireView().findViewById<View>(R.id.view_support_info_write_to_support).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val feedback = screen(main)!!.requireView()
        feedback.findViewById<TextInputLayout>(R.id.feedback_til_email).editText!!.setText("mira@example.org")
        feedback.findViewById<TextInputLayout>(R.id.feedback_til_comment).editText!!.setText("Please add more audiobooks by Anna Lebedeva.")
        // Sending posts the form to the server; the screen changes only after the reply, hence the
        // wait below.
        feedback.findViewById<View>(R.id.feedback_btn_send).performClick()
        // Once the server took it, the feedback screen goes back to the settings.
        waitFor("the feedback sent") { screen(main) is SettingsFragment }
    }

    @Test
    fun tooManyDevicesOnTheAccountBlockAccess() {
        // Access limiting is off by the remote config's default: the app's own config link switches it on.
        Robolectric.buildActivity(ConfigLinkReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("mybook://config?access_limiting_enabled=boolean_true"))).setup()
        // The config link is handled before the splash, so this start runs with access limiting
        // switched on.
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        // Three more devices sign in to the account (the region's limit is three).
        val token = KoinJavaComponent.get(UserAuthStore::class.java).get()!!.token
        // With this device, the account then holds four devices, which is the count the blocked
        // screen must report.
        for (device in listOf("kitchen-tablet", "car-phone", "office-laptop")) {
            // Plain HTTP to the stub server, outside the app's client; the signed-in account's
            // token ties each new device to that account.
            val c = URL(server.baseUrl() + "api/device/").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            // The token goes in the Authorization header in the OAuth oauth_token="…" form, the
            // same form the app's requests send.
            c.setRequestProperty("Authorization", "OAuth oauth_token=\"$token\"")
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write("{\"identifier\":\"$device\",\"platform\":\"android\"}".toByteArray()) }
            // Any status below 300 counts as accepted, so a failed registration stops the test
            // here rather than at the block check.
            assertTrue(c.responseCode < 300)
        }

        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        // The block fragment is tagged with its class name, and its view exists only after the
        // access check has run.
        waitFor("the access check") { main.supportFragmentManager.findFragmentByTag(AccessBlockedFragment::class.java.name)?.view != null }
        val blocked = main.supportFragmentManager.findFragmentByTag(AccessBlockedFragment::class.java.name)!!.requireView()
        // The device count is filled in after the fragment's view appears, hence a second wait.
        waitFor("the devices counted") {
            blocked.findViewById<TextView>(R.id.access_limiting_attached_device_description).text.contains("4 devices")
        }
    }

    @Test
    fun screenIntentOpensItsScreenAboveTheDashboardAndBackReturns() {
        // The splash has loaded the service info that the main screen reads from its cache.
        runSplash()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Screen.SETTINGS with an empty Bundle as its arguments.
        val intent = MainActivity.createScreenIntent(context, Screen.SETTINGS, Bundle())
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main: FragmentActivity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // The screen intent puts Settings into framecontent as soon as the activity starts.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.framecontent) is SettingsFragment)

        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back pops Settings and shows the dashboard beneath it, instead of finishing the
        // activity.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.framecontent) is DashboardFragment)
    }

    @Test
    fun dashboardPagesItsBlocksOnceAndABooksetBlockOpensTheBookset() {
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentById(R.id.framecontent) as DashboardFragment
        // The recycler lives in the dashboard's first child fragment.
        val list = dashboard.childFragmentManager.fragments[0].requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // Collects the text of every TextView under a view, depth first; a null view, or any view
        // that is neither a TextView nor a ViewGroup, gives an empty list.
        fun texts(v: android.view.View?): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // RecyclerView lays out only the rows near the screen, and findViewByPosition gives null
        // for any other row. So each position is scrolled to and the looper idled before its row
        // is searched, and the first row whose texts contain the title is returned, or null.
        fun rowOf(title: String) = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { pos ->
            list.scrollToPosition(pos)
            shadowOf(Looper.getMainLooper()).idle()
            list.layoutManager!!.findViewByPosition(pos)?.takeIf { title in texts(it) }
        }
        // Blocks arrive from the server, so nothing is read until the adapter has at least one
        // item.
        waitFor("the first page of blocks") { (list.adapter?.itemCount ?: 0) > 0 }
        // The dashboard's book tiles give no my-books action: their mark is hidden, so no tap reaches it.
        val marks = { views(list).filter { it.id == R.id.card_book_my_books_addition_indicator } }
        // marks is evaluated afresh on each call, so it sees tiles bound after earlier polls.
        waitFor("a book tile") { marks().isNotEmpty() }
        // isShown is false when the indicator or any of its ancestors is not visible.
        assertTrue(marks().none { it.isShown })
        // Scrolling to the end asks the server for the next page, which holds the "Detectives" bookset.
        waitFor("the next page") { list.scrollBy(0, 3000); rowOf("Detectives") != null }

        // The recommendations block shows the server's /api/reco/ books: its prompt to pick books gives way to them.
        waitFor("the recommended books") {
            // Each poll scrolls 3000 px further, which pulls in more pages; the recommendations
            // row counts as filled once its clarify prompt is no longer shown.
            list.scrollBy(0, 3000); rowOf(main.getString(R.string.dashboard_recommendations_title))?.findViewById<View>(R.id.clarify)?.isShown == false
        }
        // Item ids across every loaded page must be distinct, so a page fetched twice or a block
        // repeated shows up as a duplicate.
        val ids = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemId(it) }
        assertEquals(ids.distinct(), ids)
        // rowOf scrolls back to the bookset row before it is clicked.
        rowOf("Detectives")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The bookset replaces the dashboard in framecontent.
        val bookset = main.supportFragmentManager.findFragmentById(R.id.framecontent) as BooksetFragment
        // The bookset's books arrive from the server, so the test polls until one known title is
        // shown.
        waitFor("the bookset's books") { "Grey and the Silent Clock" in texts(bookset.view) }
    }
}
