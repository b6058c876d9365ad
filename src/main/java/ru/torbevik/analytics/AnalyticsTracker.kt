/*
 * Sends app analytics to AppsFlyer, Amplitude, YandexMetrica and Firebase from one Koin-backed
 * singleton. init starts the SDKs. It then builds an EventLogger and a ScreenEventLogger, each
 * holding the first-launch flag read at that moment. init must run before setUserProfile or any
 * use of the loggers, because both are lateinit. setUserProfile pushes the profile's identity to
 * each logger, Amplitude, Crashlytics, the broadcaster and the shared property batch. Each logger
 * merges its stored profile parameters into every event. EventBuilder collects parameters and
 * hands them to one of the two loggers by string resource id.
 */
package ru.torbevik.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named
import ru.torbevik.R
import ru.torbevik.common.EventTracker
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.analytics.profile.RegistrationDateTracker
import ru.torbevik.analytics.tracker.AnalyticsBatch
import ru.torbevik.analytics.tracker.AnalyticsBroadcaster
import ru.torbevik.analytics.util.toFlagString
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.auth.logout.ProfileCache
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.getAnalyticsName
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.hadAnyTrialEver
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.result.BooleanUtils
import ru.torbevik.toAnalyticsName
import ru.torbevik.utils.toBundle
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Dependencies below are resolved lazily through Koin on first access, so the nested logger
 * classes read context and deviceId from this object instead of holding their own copies.
 */
object AnalyticsTracker : KoinComponent {
    private val context: Context by inject()

    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val carrierGateway: CarrierGateway by inject()
    private val regionService: RegionResolver by inject()
    private val conversionListener: AppsFlyerConversionListener by inject()
    private val profileCache: ProfileCache by inject()
    private val priceCalculator: PriceCalculator by inject()
    private val analyticsBatch: AnalyticsBatch by inject()
    private val registrationDateTracker: RegistrationDateTracker by inject()
    private val analyticsBroadcaster: AnalyticsBroadcaster by inject()
    private val deviceId: String by inject(named("deviceId"))


    /**
     * Assigned only in init; reading either before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventLogger: EventLogger
    lateinit var screenLogger: ScreenEventLogger

    private fun initAppsFlyer(application: Application) {
        val afLib = AppsFlyerLib.getInstance()
        afLib.init("APPSFLYER_DEV_KEY_PLACEHOLDER", conversionListener, application)
        afLib.setDebugLog(false)
        afLib.setCustomerUserId(deviceId)
        afLib.startTracking(application, "APPSFLYER_DEV_KEY_PLACEHOLDER")
    }

    private fun initYandexMetrica(application: Application, firstSession: Boolean) {
        val configBuilder = YandexMetricaConfig.newConfigBuilder("YANDEX_METRICA_API_KEY_PLACEHOLDER")
            .withCrashReporting(true)
            .withNativeCrashReporting(true)
            .withLocationTracking(true)
        // On a launch that is not the first, YandexMetrica treats its first activation as an app
        // update rather than a new install.
        if (!firstSession) {
            configBuilder.handleFirstActivationAsUpdate(true)
        }
        YandexMetrica.activate(application, configBuilder.build())
        YandexMetrica.registerReferrerBroadcastReceivers(AppMetricaBroadcastReceiver())
        YandexMetrica.enableActivityAutoTracking(application)
    }

    private fun initAmplitude(context: Application) {
        val amplitude = Amplitude.getInstance()
        amplitude.initialize(context, "AMPLITUDE_API_KEY_PLACEHOLDER")
        amplitude.enableForegroundTracking(context)
    }

    private fun partnerFlag(profile: Profile): String = BooleanUtils.toYesNo(profile.isPartner)

    private fun subscriptionName(profile: Profile): String {
        // Ranks are tested from 3 down to 1, so a profile active at both rank 3 and rank 1 is
        // reported as "audio"; with none active the result is "none".
        return if (profile.hasActiveSubscription(3)) {
            "audio"
        } else if (profile.hasActiveSubscription(2)) {
            "premium"
        } else if (profile.hasActiveSubscription(1)) {
            "standard"
        } else {
            "none"
        }
    }

    @JvmStatic
    @StringRes
    fun subscriptionNameResId(subscription: Int): Int = when (subscription) {
        0 -> R.string.event_value_subscription_type_free
        1 -> R.string.event_value_subscription_type_standard
        2 -> R.string.event_value_subscription_type_premuim
        3 -> R.string.event_value_subscription_type_audio
        4 -> R.string.event_value_subscription_type_rent_only
        else -> throw IllegalArgumentException("Unexpected subscription type $subscription")
    }

    /**
     * Builds the Amplitude user-property object; if a put throws JSONException, it is logged and
     * the object is returned holding only the keys set before the failure.
     */
    private fun subscriptionProperties(profile: Profile): JSONObject = JSONObject().also {
        try {
            it.put("subscription", subscriptionName(profile))
            it.put("push_status", "yes")
            it.put("corporate", partnerFlag(profile))
            it.put("upload_book", profile.uploadsCount)
            it.put("reviews_count", profile.reviewsCount)
            it.put("citations_count", profile.citationsCount)
            it.put("books_count", profile.booksCount)
            it.put("had_trial", profile.hadAnyTrialEver())
        } catch (e: JSONException) {
            u.a.a.a.logging.AppLogger.logThrowableError(Exception(e))
        }
    }

    fun getSubscriptionTitle(subscription: Int): String = context.getString(subscriptionNameResId(subscription))

    fun init(application: Application) {
        // Read once here; both loggers keep this value for their lifetime, while setUserProfile
        // re-reads profileCache.firstLaunch on each call.
        val firstSession = profileCache.firstLaunch
        initAppsFlyer(application)
        initAmplitude(application)
        initYandexMetrica(application, firstSession)

        eventLogger = EventLogger(firstSession)
        screenLogger = ScreenEventLogger(firstSession)
    }


    @JvmStatic
    fun setCurrencyCode(code: String) {
        AppsFlyerLib.getInstance().setCurrencyCode(code)
    }

    @JvmStatic
    fun setUserProfile(profile: Profile?) {
        // Loggers are updated even for null, which clears their stored parameters; the identity
        // calls below run only for a non-null profile, so a null profile leaves Amplitude,
        // Crashlytics, the broadcaster and the batch unchanged.
        eventLogger.setProfile(profile)
        screenLogger.setProfile(profile)

        profile?.let { profile ->
            val userId = profile.id
            val identify = Amplitude.getInstance()
            identify.setUserId(userId.toString())
            Amplitude.getInstance().setUserProperties(subscriptionProperties(profile))
            FirebaseCrashlytics.getInstance().setUserId(userId.toString())
            analyticsBroadcaster.broadcastUserId(userId)

            registrationDateTracker.trackRegistrationDate(profile)

            // "region" is set only when getRegionOrNull returns non-null; otherwise it is not written.
            analyticsBatch.updateProperties {
                regionService.getRegionOrNull()?.let {
                    put("region", it.toString())
                }
                putAll(
                    mapOf(
                        "had_trial" to profile.hadAnyTrialEver().toFlagString(),
                        "device_id" to deviceId,
                        "first_session" to profileCache.firstLaunch.toFlagString(),
                        "is_b2b" to profile.isPartner.toFlagString(),
                        "autoreg" to profile.isAutoreg.toFlagString(),
                        "has_subscription" to AccessLevel.findByRank(profile.subscriptionId.toInt()).toAnalyticsFlag(),
                        "network_carrier" to carrierGateway.carrier.toAnalyticsName(),
                        "user_id" to userId.toString()
                    )
                )
            }
        }
    }

    class ScreenEventLogger(private val firstSession: Boolean) : EventTracker {
        /**
         * Filled only by setProfile and merged into every event; LinkedHashMap keeps the insertion
         * order of the stored keys.
         */
        private val eventParams: MutableMap<String, String> = LinkedHashMap()

        override fun trackEvent(event: String, params: Map<String, String>) = logEvent(event, params)

        fun logEvent(eventName: String, eventParams: Map<String, String>) {
            // On a key clash the right-hand map wins, so stored profile parameters override the
            // caller's: if the caller passes a value under the same key as the stored user id, the
            // stored id is sent.
            val params = eventParams + this.eventParams

            val amplitude = Amplitude.getInstance()
            amplitude.logEvent(eventName, JSONObject(params))
            firebaseAnalytics.logEvent(eventName, params.toBundle())
            YandexMetrica.reportEvent(eventName, params)
        }

        override fun setCurrentScreen(activity: Activity?, screenName: String?, screenClass: String?) {
            // A null activity drops the call without reporting anything.
            if (activity != null) {
                firebaseAnalytics.setCurrentScreen(activity, screenName, screenClass)
            }
        }

        @Synchronized
        fun setProfile(profile: Profile?) {
            // Clearing first means a null profile leaves events with only the caller's parameters,
            // and a new profile never inherits keys from the previous one.
            eventParams.clear()
            profile?.let {
                eventParams[context.getString(R.string.event_param_uid)] = it.id.toString()
                eventParams[context.getString(R.string.event_param_id_device)] = deviceId
                eventParams[context.getString(R.string.event_param_autoreg)] = it.isAutoreg.toString()
                eventParams[context.getString(R.string.event_param_first_session)] = firstSession.toString()
            }
        }

        fun logEventById(@StringRes eventResId: Int, params: Map<String, String>) {
            val event = context.getString(eventResId)
            logEvent(event, params)
        }
    }

    class EventLogger(private val firstSession: Boolean) {
        private val eventParams: MutableMap<String, String> = LinkedHashMap()

        @Synchronized
        fun setProfile(profile: Profile?) {
            eventParams.clear()
            profile?.let {
                eventParams[context.getString(R.string.event_param_uid)] = it.id.toString()
                eventParams[context.getString(R.string.event_param_id_device)] = deviceId
                eventParams[context.getString(R.string.event_param_autoreg)] = it.isAutoreg.toString()
                eventParams[context.getString(R.string.event_param_first_session)] = firstSession.toString()
                // Unlike ScreenEventLogger, this logger also stores the subscription title, so an
                // unexpected subscriptionId makes setProfile throw here.
                eventParams["subscription"] = getSubscriptionTitle(it.subscriptionId.toInt())
            }
        }

        fun logEventById(@StringRes eventResId: Int, eventParams: Map<String, String>) {
            logEvent(context.getString(eventResId), eventParams)
        }

        fun logEvent(eventName: String, eventParams: Map<String, String>) {
            val params = eventParams + this.eventParams

            Amplitude.getInstance().logEvent(eventName, JSONObject(params))

            YandexMetrica.reportEvent(eventName, params)

            // Unlike ScreenEventLogger, events go to AppsFlyer here and not to Firebase.
            AppsFlyerLib.getInstance().trackEvent(context, eventName, params)
        }

        fun logPurchase(@StringRes eventResId: Int, product: Product?, method: Wallet.Method?, source: String, bookId: Long?) {
            // A null product drops the purchase event without logging anything.
            product ?: return

            val durationId: String = when (product.duration) {
                // Only monthly auto-renewing products get a duration string formatted with the
                // calculated price; non-renewing monthly and yearly products use fixed labels.
                SubscriptionPeriod.MONTH -> if (product.autoRenew) {
                    context.getString(
                        R.string.event_iap_purchase_length_first_payment,
                        priceCalculator.calculatePrice(product)
                    )
                } else {
                    context.getString(R.string.event_iap_purchase_length_month)
                }
                SubscriptionPeriod.YEAR -> context.getString(R.string.event_iap_purchase_length_year)
            }


            // Any other access level throws IllegalStateException through error, so the purchase
            // is not reported at all.
            @StringRes val productTypeId: Int = when (product.level) {
                AccessLevel.STANDARD -> R.string.event_iap_purchase_type_standart
                AccessLevel.BUSINESS -> R.string.event_iap_purchase_type_premium
                AccessLevel.AUDIO -> R.string.event_iap_purchase_type_audio
                else -> error("Unexpected attempt to purchase product = [$product] with subscription level = ${product.level}")
            }

            val eventName = context.getString(eventResId)

            val params = HashMap<String, String>().also { params ->
                if (bookId != null) {
                    params["book_id"] = bookId.toString()
                    params["quantity"] = "1"
                    params["price"] = "1"
                }

                params[context.getString(R.string.event_iap_purchase_duration)] = durationId
                params[context.getString(R.string.event_iap_purchase_subscription)] =
                    context.getString(productTypeId)
                params[context.getString(R.string.event_iap_purchase_product_id)] = product.sku
                params[context.getString(R.string.event_iap_purchase_product_type_payment)] =
                    method?.getAnalyticsName() ?: "unknown"

                // Trial purchases carry no revenue; other purchases write the full price without
                // trailing zeros, so 299.00 becomes "299" and 1.50 becomes "1.5".
                if (eventResId != R.string.event_iap_purchase_trial) {
                    params["af_revenue"] =
                        product.price.fullPrice.stripTrailingZeros().toPlainString()
                }

                // Carrier and source are sent only for auto-renewing products; for other products
                // the source argument is not used.
                if (product.autoRenew) {
                    params += "ip" to carrierGateway.carrier.toAnalyticsName()
                    context.getString(R.string.event_iap_purchase_source).let { key ->
                        params[key] = source
                    }
                }
            }

            // The same parameters go to AppsFlyer directly and then, through EventBuilder, to the
            // screen logger, which adds its own profile parameters and reports to Amplitude,
            // Firebase and YandexMetrica; EventLogger's stored parameters, including subscription,
            // are attached to neither.
            AppsFlyerLib.getInstance().trackEvent(context, eventName, params)

            val eventBuilder = EventBuilder(eventResId)
            for ((key, value) in params) {
                eventBuilder.put(key, value)
            }
            eventBuilder.sendToScreenLogger()
        }
    }

    /**
     * Accumulates event parameters keyed by resource strings or plain keys; after either send
     * method runs, the built flag makes every later non-null put throw IllegalStateException.
     */
    class EventBuilder(@param:StringRes private val eventResId: Int) {
        private val params = HashMap<String, String>()

        private var built = false

        fun putResourceKeyValue(
            @StringRes eventKeyResId: Int,
            @StringRes eventValueResId: Int
        ): EventBuilder = apply {
            check(!built)
            params[context.getString(eventKeyResId)] = context.getString(eventValueResId)
        }

        fun putResourceKey(
            @StringRes eventKeyResId: Int,
            value: String?
        ): EventBuilder = apply {
            // A null value returns before the built check, so it is ignored even after the event
            // has been sent.
            if (value == null) return@apply
            check(!built)
            params[context.getString(eventKeyResId)] = value
        }

        fun putResourceValue(
            key: String,
            @StringRes eventValueResId: Int
        ): EventBuilder = apply {
            check(!built)
            params[key] = context.getString(eventValueResId)
        }

        fun put(key: String, value: String?): EventBuilder = apply {
            if (value == null) return@apply
            check(!built)
            params[key] = value
        }

        fun toMap(): Map<String, Any?> = params

        fun sendToEventLogger() {
            eventLogger.logEventById(eventResId, params)
            // The flag is set only after the logger returns, so if logging throws, the builder
            // still accepts further parameters.
            built = true
        }

        fun sendToScreenLogger() {
            screenLogger.logEventById(eventResId, params)
            built = true
        }
    }
}
