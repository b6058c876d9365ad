package ru.torbevik.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gift.ui.GiftDialogFragment
import ru.torbevik.model.Product
import ru.torbevik.navigation2.Screen
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.payment.PaymentSuccessfulActivity
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.uikit.master.component.button.KitButton
import ru.torbevik.start.StubServerTest

/**
 * The gift offer the dashboard's gift button opens (Screen.GIFT) starts the two-week trial of the
 * audio month the server sells; the settings' gift row (the server's region has gifts) opens the gift
 * code screen (its title, field hint and button word shown), where an empty code is refused on the screen
 * and an unknown one comes back with the server's message under the field; no subscription is granted and
 * the success screen never opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class GiftJobTest : StubServerTest() {

    @Test
    fun giftOfferStartsTheAudioTrialAndAnUnknownGiftCodeIsRefused() {
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        waitFor("the dashboard") { main.findViewById<View>(R.id.giftButton) != null }
        // What the dashboard's gift button does (the remote config's default shows no gift button).
        main.openScreen(Screen.GIFT)
        waitFor("the gift offer") { main.supportFragmentManager.fragments.any { it is GiftDialogFragment && it.view != null } }
        main.findViewById<View>(R.id.activate_button).performClick()
        val trial = shadowOf(main).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, trial?.component?.className)
        assertEquals("stub.audio.1m", trial!!.getParcelableExtra<Product>("product")!!.sku)

        val settings = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.SETTINGS, Bundle())).setup().get()
        val giftRow = settings.findViewById<View>(R.id.view_settings_subscription_gift)
        waitFor("the gift row") { giftRow.isShown }
        giftRow.performClick()
        val screen = Robolectric.buildActivity(ActivateGiftActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val field = screen.findViewById<TintableTextInputLayout>(R.id.gift_input_layout)!!
        val button = screen.findViewById<KitButton>(R.id.gift_activate_button)!!
        assertEquals(listOf("Activate a gift", "Gift code", "Activate"),
            listOf(screen.findViewById<Toolbar>(R.id.toolbar).title, field.hint, button.text).map { it.toString() })

        button.performClick()
        assertEquals(screen.getString(R.string.fragment_gift_activate_empty), field.error?.toString())

        screen.findViewById<TextInputEditText>(R.id.gift_input_value)!!.setText("NO-SUCH-GIFT")
        button.performClick()
        waitFor("the server's answer") { field.error != null }

        assertEquals("Gift code not found.", field.error.toString())
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(giftRow.isShown)
    }

    /** On the gift's success screen an e-mail sent just before the user switches apps is still answered on return. */
    @Test
    fun anEmailSentJustBeforeAnAppSwitchIsAnsweredOnReturn() {
        runSplash()
        val controller = Robolectric.buildActivity(PaymentSuccessfulActivity::class.java,
            PaymentSuccessfulActivity.giftIntent(RuntimeEnvironment.getApplication(), "standard")).setup()
        val screen = controller.get()
        screen.findViewById<TextInputEditText>(R.id.payment_email_edit_text).setText("gift.reader@example.com")
        screen.findViewById<View>(R.id.payment_email_submit).performClick()
        controller.pause().stop().restart().start().resume()
        waitFor("the e-mail's answer") { screen.isFinishing }
    }
}
