/*
 * Builds MtsTrialAvailability from real stores and interactors, each fed by a small source set up
 * in the test: a profile gateway returning a fixed profile, a config that overrides one switch
 * over DefaultFeatureConfig, preferences holding the region's payment methods, and a carrier
 * store. One instance is then checked again after its inputs change underneath it. This shows that
 * the carrier and the payment methods are read at each call, not when the instance is built.
 */
package ru.torbevik.payment.trial.mts

import android.app.Application
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.appconfig.DefaultFeatureConfig
import ru.torbevik.cache.Carrier
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.repository.NetworkCarrierStore
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.di.payment.AllowedPaymentMethods
import ru.torbevik.di.payment.IsPaymentMethodAllowed
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.trial.interactor.TrialOfferCheck

/**
 * The MTS trial panel of the paywall: offered only for the premium-with-audio subscription (3),
 * to an MTS subscriber, when the region's payment methods include MTS, the remote config switches the
 * trial on and the user never had a trial. The app's default config keeps it off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MtsTrialAvailabilityTest {

    /**
     * hasProfile is true exactly when a profile was given, and setProfile does nothing.
     */
    private fun profile(profile: Profile?) = GetProfile(object : LocalProfileGateway {
        override fun getProfile(): Profile? = profile
        override fun setProfile(profile: Profile?) = Unit
        override fun hasProfile(): Boolean = profile != null
    })

    /** The app's default remote config with the MTS trial switch set as given. */
    private fun config(mtsTrialEnabled: Boolean) = FeatureConfig(object : ApplicationConfig {
        private val defaults = DefaultFeatureConfig()
        // Only the MTS trial key is overridden. Every other boolean, long and string comes from
        // the defaults.
        override fun getBoolean(key: String) =
            if (key == "mts_trial_subscription_enabled") mtsTrialEnabled else defaults.getBoolean(key)
        override fun getLong(key: String) = defaults.getLong(key)
        override fun getString(key: String) = defaults.getString(key)
    })

    @Test
    fun offeredOnlyWhenEveryConditionHolds() {
        val context: Context = RuntimeEnvironment.getApplication()
        // A preferences file of its own keeps saved payment methods from elsewhere out of the
        // check.
        val methods = PaymentMethodsStorage(context.getSharedPreferences("mts_trial_test", Context.MODE_PRIVATE))
        methods.savePaymentMethods(listOf(ServiceInfo.PaymentMethod("mts", "MTS", null, null)))
        val carrier = NetworkCarrierStore().apply { carrier = Carrier.MTS }
        // Whether MTS is allowed is decided from what methods holds at the time of the call.
        val allowed = IsPaymentMethodAllowed(AllowedPaymentMethods(methods))
        // A profile with hasTrial false lets the trial offer check pass.
        val newUser = TrialOfferCheck(profile(Profile(id = 7, hasTrial = false)))

        val enabled = MtsTrialAvailability(carrier, config(true), newUser, allowed)
        assertTrue(enabled.isMtsTrialAvailable(3))
        // Subscription type 1 is refused even with every other condition met.
        assertFalse(enabled.isMtsTrialAvailable(1))

        assertFalse(MtsTrialAvailability(carrier, config(false), newUser, allowed).isMtsTrialAvailable(3))
        // DefaultFeatureConfig alone leaves the switch off.
        assertFalse(MtsTrialAvailability(carrier, FeatureConfig(DefaultFeatureConfig()), newUser, allowed).isMtsTrialAvailable(3))

        val hadTrial = TrialOfferCheck(profile(Profile(id = 7, hasTrial = true)))
        assertFalse(MtsTrialAvailability(carrier, config(true), hadTrial, allowed).isMtsTrialAvailable(3))

        // Changing the carrier on the shared store turns off the earlier instance without
        // rebuilding it.
        carrier.carrier = Carrier.MEGAFON
        assertFalse(enabled.isMtsTrialAvailable(3))

        carrier.carrier = Carrier.MTS
        // Saving only a card method removes MTS from the allowed methods, which again refuses the
        // offer.
        methods.savePaymentMethods(listOf(ServiceInfo.PaymentMethod("card", "Card", null, null)))
        assertFalse(enabled.isMtsTrialAvailable(3))
    }
}
