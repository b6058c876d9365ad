/*
 * Robolectric tests that start from runSplash, which returns the intent the splash started, and
 * then build each next activity by hand from the intents the previous one queued. The new-user
 * path leads to TourActivity. trialPage pages the tour to its last page, and loginPage goes on
 * from there into AuthActivity's LoginFragment. From the sign-in page, the tests cancel a Google
 * sign-in, sign up a new account, or hand the Google button a token and watch the progress view.
 * The main looper is paused, so posted work runs only when it is idled, which the tests do between
 * steps.
 */
package ru.torbevik.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.torbevik.dashboard.DashboardFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.settings.screen.SettingsFragment
import ru.torbevik.ui.auth.AuthActivity
import ru.torbevik.ui.auth.SignupFragment
import ru.torbevik.ui.auth.signin.LoginFragment
import ru.torbevik.ui.splash.SplashScreenActivity
import ru.torbevik.ui.tour.TourActivity
import ru.torbevik.ui.views.GoogleButton
import java.util.concurrent.TimeUnit

/**
 * The program's start as the launcher runs it: MyBookApplication (Koin from AppModule), the splash
 * against stubs/server, and the screen it leads to: the tour for a new user. (The signed-in user's main
 * screen: MainScreenStartTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest : StubServerTest() {

    @Test
    fun newUserIsLedToTheTour() {
        val next = runSplash()

        // !! throws if the splash's intent names no component.
        assertEquals(TourActivity::class.java.name, next.component!!.className)
        val tour = Robolectric.buildActivity(TourActivity::class.java, next).setup().get()
        assertNotNull(tour.findViewById(R.id.pagerView))
    }

    /** The tour's "Next" taps up to its last page, the trial page. */
    private fun trialPage(tour: FragmentActivity): Fragment {
        // The pages are ViewPager2 fragments tagged "f" plus their item id, which the tag lookups
        // below rely on.
        val pager = tour.findViewById<ViewPager2>(R.id.pagerView)
        // Three "Next" taps move from page 0 to page 3; each one taps the button of the page
        // currently shown.
        repeat(3) {
            tour.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView().findViewById<View>(R.id.tour_next).performClick()
            // Idling runs the page change, so currentItem is updated before the next tap reads it.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The fourth page's fragment can exist before its view does; waiting for the view keeps
        // requireView below from throwing.
        waitFor("the trial page") { tour.supportFragmentManager.findFragmentByTag("f3")?.view != null }
        return tour.supportFragmentManager.findFragmentByTag("f3")!!
    }

    @Test
    fun tourShowsTheSubscriptionTermsAndLeadsToTheMainScreen() {
        val tour = Robolectric.buildActivity(TourActivity::class.java, runSplash()).setup().get()
        val trial = trialPage(tour).requireView()

        trial.findViewById<View>(R.id.tour_subscription_info).performClick()
        // The terms screen's class is read from the started intent and loaded by name, so the test
        // never names it; the cast is unchecked.
        val termsIntent = shadowOf(tour).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val terms = Robolectric.buildActivity(Class.forName(termsIntent.component!!.className) as Class<FragmentActivity>, termsIntent).setup().get()
        // The safe calls count a missing view or text as not yet shown.
        waitFor("the subscription terms") { terms.findViewById<TextView>(R.id.subscriptionInfoView)?.text?.contains("books") == true }

        trial.findViewById<View>(R.id.tryWithoutSubscriptionButtonView).performClick()
        // Each check takes one queued intent, so intents for other activities are dropped until
        // MainActivity's arrives.
        waitFor("the main screen") { shadowOf(tour).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    /** The tour's login button -> the sign-in screen and its page. */
    private fun loginPage(): Pair<AuthActivity, View> {
        val tour = Robolectric.buildActivity(TourActivity::class.java, runSplash()).setup().get()
        trialPage(tour).requireView().findViewById<View>(R.id.loginButtonView).performClick()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(tour).nextStartedActivity).setup().get()
        // Idling lets AuthActivity add its sign-in fragment before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // first throws if no LoginFragment was added.
        val login = auth.supportFragmentManager.fragments.first { it is LoginFragment }.requireView()
        return auth to login
    }

    @Test
    fun tourSignInPageSignsUpANewAccount() {
        val (auth, login) = loginPage()
        // A social sign-in the user cancels leaves the sign-in page open.
        login.findViewById<ViewGroup>(R.id.auth_btn_google).getChildAt(0).performClick()
        // The Google button's click queued a sign-in intent; answering it with RESULT_CANCELED
        // acts as the user backing out.
        shadowOf(auth).receiveResult(shadowOf(auth).nextStartedActivity, Activity.RESULT_CANCELED, null)
        login.findViewById<View>(R.id.auth_btn_signup).performClick()
        // Runs the switch to SignupFragment before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle()

        val signup = auth.supportFragmentManager.fragments.first { it is SignupFragment }.requireView()
        signup.findViewById<TextInputLayout>(R.id.auth_til_login).editText!!.setText("nora.start@example.org")
        signup.findViewById<TextInputLayout>(R.id.auth_til_password).editText!!.setText("quiet-lake-3")
        signup.findViewById<View>(R.id.auth_btn_signup).performClick()

        // The activity finishing is the sign that sign-up completed.
        waitFor("the signed-up account") { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        // The account is read from the app-wide current profile, not from the activity.
        assertEquals("nora.start@example.org", MyBookApplication.getCurrentProfile()!!.email)
    }

    @Test
    fun aSocialSignInShowsItsProgressUntilTheServerAnswers() {
        val (auth, login) = loginPage()
        val progress = login.findViewById<View>(R.id.auth_progress)
        // Google's sign-in hands back its token, as its sign-in screen does on success.
        login.findViewById<GoogleButton>(R.id.auth_btn_google).onAuthSuccessListener!!("google-id-token", "nora.social@example.org")
        // This is checked at once, with no idling, so the progress must show as soon as the token
        // arrives.
        assertEquals(View.VISIBLE, progress.visibility)
        // The server turns social sign-in down: the page stays, its progress hidden.
        waitFor("the server's answer") { progress.visibility == View.GONE }
        // Not finishing means the sign-in page stayed open after the server refused.
        assertFalse(auth.isFinishing)
    }
}
