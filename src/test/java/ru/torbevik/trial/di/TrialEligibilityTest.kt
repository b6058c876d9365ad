/*
 * Starts Koin with the listed modules plus overriding singles for the profile gateway and the
 * product store. Both singles read the test's mutable fields on every call, so the test can change
 * profile and products after resolving TrialEligibility and get new answers from the same
 * instance. priceList builds Products through Gson from JSON holding one monthly, 7-day-trial
 * product per level, and Koin is stopped after each test.
 */
package ru.torbevik.trial.di

import com.google.gson.Gson
import java.util.Date
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import ru.torbevik.data.products.ProductsStore
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.payments.Products
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.trial.interactor.TrialEligibility

/**
 * The upgrade trial as the app's trial module wires it: TrialEligibility reads the signed-in
 * profile and the cached price list. A standard subscriber who never had a trial is offered the
 * premium trial when a monthly premium trial product is sold; not the level he already has, not after
 * a trial, not while only one level is sold.
 */
class TrialEligibilityTest {

    /**
     * Both fields are read at call time by the Koin singles; products is lateinit and must be set
     * before the first eligibility check.
     */
    private var profile: Profile? = null
    private lateinit var products: Products

    /**
     * priceList("standard", "premium") yields two products, sku.standard.1m and sku.premium.1m,
     * joined with a comma inside the products array.
     */
    private fun priceList(vararg levels: String): Products = Gson().fromJson(
        """{"currency": {"code": "RUB"}, "products": [${levels.joinToString(",") { level ->
            """{"subscription": "$level", "months": 1, "product_id": "sku.$level.1m", "trial_days": 7,
                "price": {"advert_price": "299", "advert_price_for_user": "299", "full_price": "299", "full_price_for_user": "299"}}"""
        }}]}""",
        Products::class.java
    )

    private fun start() {
        startKoin {
            // override = true lets these singles replace the definitions of the same types in the
            // listed modules.
            modules(modules + module(override = true) {
                single<LocalProfileGateway> {
                    object : LocalProfileGateway {
                        override fun getProfile(): Profile? = profile
                        override fun setProfile(profile: Profile?) = Unit
                        override fun hasProfile(): Boolean = profile != null
                    }
                }
                single<ProductsStore> {
                    object : ProductsStore {
                        override fun setProducts(products: Products) = Unit
                        override fun get(): Products = products
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        // Stops Koin after each test, so the next startKoin does not find a context already
        // running.
        stopKoin()
    }

    @Test
    fun standardSubscriberIsOfferedThePremiumTrialOnly() {
        start()
        // 86,400,000 ms is one day, so the standard subscription is still active during the test.
        val standardTill = Date(System.currentTimeMillis() + 86_400_000L)
        profile = Profile(id = 7, subscriptionStandardActiveTill = standardTill)
        products = priceList("standard", "premium", "premium_plus")
        // Resolved once; the later changes to profile and products reach it through the singles.
        val eligibility = get(TrialEligibility::class.java)

        assertTrue(eligibility.canOfferTrial(2))
        assertTrue(eligibility.canOfferTrial(3))
        // Argument 1 is refused while 2 and 3 are offered for this subscriber and price list.
        assertFalse(eligibility.canOfferTrial(1))

        profile = Profile(id = 7, subscriptionStandardActiveTill = standardTill, hasTrial = true)
        // A profile marked hasTrial is refused for 2, even with the same price list.
        assertFalse(eligibility.canOfferTrial(2))

        profile = Profile(id = 7, subscriptionStandardActiveTill = standardTill)
        products = priceList("premium")
        // With a single level sold, 2 is refused.
        assertFalse(eligibility.canOfferTrial(2))

        products = priceList("standard", "premium_plus")
        // With standard and premium_plus sold, 2 is refused but 3 is still offered.
        assertFalse(eligibility.canOfferTrial(2))
        assertTrue(eligibility.canOfferTrial(3))
    }
}
