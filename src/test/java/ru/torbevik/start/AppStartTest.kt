package ru.torbevik.start

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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
import ru.torbevik.ui.splash.SplashScreenActivity
import ru.torbevik.ui.tour.TourActivity
import stub.server.MyBookStubServer
import java.util.concurrent.TimeUnit

/**
 * The program's start as the launcher runs it: MyBookApplication (Koin from AppModule), the splash
 * against stubs/server, and the screen it leads to: the tour for a new user. (The signed-in user's main
 * screen: MainScreenStartTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {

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
    fun newUserIsLedToTheTour() {
        val next = runSplash()

        assertEquals(TourActivity::class.java.name, next.component!!.className)
        val tour = Robolectric.buildActivity(TourActivity::class.java, next).setup().get()
        assertNotNull(tour.findViewById(R.id.pagerView))
    }
}
