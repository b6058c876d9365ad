package ru.torbevik.ui.activities

import com.google.android.material.textfield.TextInputEditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.uikit.master.component.button.KitButton
import stub.server.MyBookStubServer

/**
 * J21: activating a gift code (ActivateGiftActivity, from the settings) against the server stand-in,
 * which knows no gift code: an empty code is refused on the screen, an unknown one comes back with
 * the server's message under the field; no subscription is granted and the success screen never opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class GiftJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun giftCodeIsCheckedAndAnUnknownOneRefused() {
        runSplash()
        val screen = Robolectric.buildActivity(ActivateGiftActivity::class.java).setup().get()
        val field = screen.findViewById<TintableTextInputLayout>(R.id.gift_input_layout)!!
        val button = screen.findViewById<KitButton>(R.id.gift_activate_button)!!

        button.performClick()
        assertEquals(screen.getString(R.string.fragment_gift_activate_empty), field.error?.toString())

        screen.findViewById<TextInputEditText>(R.id.gift_input_value)!!.setText("NO-SUCH-GIFT")
        button.performClick()
        waitFor("the server's answer") { field.error != null }

        assertEquals("Gift code not found.", field.error.toString())
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
