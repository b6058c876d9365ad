/*
 * Reads feature flags and tuning values from ApplicationConfig and turns them into typed values
 * for the rest of the app. Each member builds its lookup key by calling toLowerCaseName on an enum
 * constant, then reads it with getBoolean, getLong or getString. Nothing is cached, so every
 * property access queries ApplicationConfig again. String settings are mapped to enums or string
 * resources by when-expressions with a fallback for unknown values, and two of them log the
 * unexpected value through Timber first. The same class also serves as the PopupRateUs and
 * AccessChecker implementations.
 */
package ru.torbevik.config.features

import androidx.annotation.StringRes
import app.enums.toLowerCaseName
import ru.torbevik.R
import ru.torbevik.config.features.FeatureKey.ACCESS_LIMITING_ENABLED
import ru.torbevik.config.features.FeatureKey.AUTO_BOOKMARK_DEBOUNCE_TIME_MS
import ru.torbevik.config.features.FeatureKey.BOOK_PREVIEW_FRAGMENTS_ENABLED
import ru.torbevik.config.features.FeatureKey.BOOK_READ_BUTTON_NAME
import ru.torbevik.config.features.FeatureKey.BOOK_SYNC_LABEL
import ru.torbevik.config.features.FeatureKey.DEFAULT_TRIAL_DAYS_COUNT
import ru.torbevik.config.features.FeatureKey.MTS_DEACTIVATION
import ru.torbevik.config.features.FeatureKey.MTS_PAYMENT_SUBSCRIPTION_ENABLED
import ru.torbevik.config.features.FeatureKey.MY_BOOKS_FAVORITES_LISTS_ENABLED
import ru.torbevik.config.features.FeatureKey.PODCAST_LABEL
import ru.torbevik.config.features.FeatureKey.TRIAL_1NOV
import ru.torbevik.config.features.FeatureKey.TRUSTED_CERTIFICATES_ENABLED
import ru.torbevik.config.features.FeatureKey.USER_DEVICES_MANAGEMENT_ENABLED
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.auth.limiting.access.AccessChecker
import ru.torbevik.credit.di.CreditFeatureFlag.CREDIT_FEATURE_ENABLED
import ru.torbevik.favorites.niches.di.NicheFeatureFlag.FAVORITE_NICHES_FEATURE_ENABLED
import ru.torbevik.gift.di.GiftButtonType.GIFT_BUTTON_TYPE
import ru.torbevik.gift.di.GiftType
import ru.torbevik.feature.mobileoperator.megafon.panel.config.MegafonFeature.MEGAFON_DEACTIVATION
import ru.torbevik.feature.mobileoperator.megafon.panel.config.MegafonFeature.MEGAFON_TRIAL_DAYS
import ru.torbevik.feature.mobileoperator.megafon.panel.config.MegafonFeature.MEGAFON_TRIAL_SUBSCRIPTION_ENABLED
import ru.torbevik.modules.mobileoperator.mts.core.config.MtsFeature.MTS_PROCESS_PAYMENT_DELAY_IN_SECONDS
import ru.torbevik.modules.mobileoperator.mts.core.config.MtsFeature.MTS_TRIAL_SUBSCRIPTION_ENABLED
import ru.torbevik.e0.l0.a.popup.PopupRateUs
import ru.torbevik.e0.l0.a.popup.RateUsFlag.FORCE_SHOW_RATE_US_POPUP_ENABLED
import ru.torbevik.e0.l0.a.popup.RateUsFlag.RATE_POPUP_TRIGGER
import ru.torbevik.e0.l0.a.popup.RateUsFlag.RATE_US_TYPE
import ru.torbevik.rateus.action.RateDialogAction
import ru.torbevik.feature.settings.language.di.LanguageSettingsFeature.LANGUAGE_SETTINGS_ENABLED
import ru.torbevik.ui.payment.PaymentKind
import timber.log.Timber

class FeatureConfig(
    private val applicationConfig: ApplicationConfig
) : PopupRateUs, AccessChecker {

    /**
     * PopupRateUs answer: whether the rate-us popup must be shown regardless of other conditions,
     * taken straight from the force-show flag.
     */
    override fun isEnabled(): Boolean =
        applicationConfig.getBoolean(FORCE_SHOW_RATE_US_POPUP_ENABLED.toLowerCaseName())

    override fun getRateUsPopupConfig(): RateDialogAction
        {
            // Only the exact strings "rate_book" and "close_reader" are recognised; any other
            // value, such as an empty string or a different letter case like "RATE_BOOK", falls
            // into the else branch.
            return when (val config = applicationConfig.getString(RATE_POPUP_TRIGGER.toLowerCaseName())) {
                "rate_book" -> RateDialogAction.RATE_BOOK
                "close_reader" -> RateDialogAction.CLOSE_READER
                else -> {
                    // The exception is only logged, never thrown, so a bad config value degrades
                    // to CLOSE_READER instead of crashing the caller.
                    Timber.e(IllegalArgumentException("Unexpected value=$config for popup_rate_trigger feature"))
                    RateDialogAction.CLOSE_READER
                }
            }
        }

    override fun getType(): String =
        applicationConfig.getString(RATE_US_TYPE.toLowerCaseName())

    /**
     * AccessChecker answer, read directly from the access-limiting flag with no further checks.
     */
    override fun isGranted(): Boolean =
        applicationConfig.getBoolean(ACCESS_LIMITING_ENABLED.toLowerCaseName())


    /**
     * The value is read as a Long and narrowed with toInt, which keeps only the low 32 bits: 30
     * stays 30, but values above Int.MAX_VALUE wrap around.
     */
    val megafonTrialDays: Int
        get() = applicationConfig.getLong(MEGAFON_TRIAL_DAYS.toLowerCaseName()).toInt()

    val isCreditFeatureEnabled: Boolean
        get() = applicationConfig.getBoolean(CREDIT_FEATURE_ENABLED.toLowerCaseName())

    val isFavoriteNichesFeatureEnabled: Boolean
        get() = applicationConfig.getBoolean(FAVORITE_NICHES_FEATURE_ENABLED.toLowerCaseName())

    val isMtsTrialSubscriptionEnabled: Boolean
        get() = applicationConfig.getBoolean(MTS_TRIAL_SUBSCRIPTION_ENABLED.toLowerCaseName())

    val mtsProcessPaymentDelayInSeconds: Long
        get() = applicationConfig.getLong(MTS_PROCESS_PAYMENT_DELAY_IN_SECONDS.toLowerCaseName())

    val autoBookmarkDebounceTimeMs: Long
        get() {
            // The setting is read as a string and parsed here, so "500" gives 500L, while an empty
            // or non-numeric string throws NumberFormatException to the caller.
            return applicationConfig.getString(AUTO_BOOKMARK_DEBOUNCE_TIME_MS.toLowerCaseName()).toLong()
        }
    val isBookPreviewFragmentsEnabled: Boolean
        get() = applicationConfig.getBoolean(BOOK_PREVIEW_FRAGMENTS_ENABLED.toLowerCaseName())

    val defaultTrialDaysCount: Long
        get() = applicationConfig.getLong(DEFAULT_TRIAL_DAYS_COUNT.toLowerCaseName())

    val isUserDevicesManagementEnabled: Boolean
        get() = applicationConfig.getBoolean(USER_DEVICES_MANAGEMENT_ENABLED.toLowerCaseName())

    val isPodcastLabelEnabled: Boolean
        get() = applicationConfig.getBoolean(PODCAST_LABEL.toLowerCaseName())

    val isBookSyncLabelEnabled: Boolean
        get() = applicationConfig.getBoolean(BOOK_SYNC_LABEL.toLowerCaseName())

    val isMyBooksFavoritesListsEnabled: Boolean
        get() = applicationConfig.getBoolean(MY_BOOKS_FAVORITES_LISTS_ENABLED.toLowerCaseName())

    val isTrustedCertificatesEnabled: Boolean
        get() = applicationConfig.getBoolean(TRUSTED_CERTIFICATES_ENABLED.toLowerCaseName())

    @get:StringRes
    val bookReadButtonTextRes: Int
        get() {
            // "14_days_free" selects the two-weeks-free button text; "default" and every other
            // value share the subscribe text, and unknown values are not logged.
            return when (applicationConfig.getString(BOOK_READ_BUTTON_NAME.toLowerCaseName())) {
                "default" -> R.string.fragment_book_subscribe_and_read
                "14_days_free" -> R.string.fragment_book_read_first_two_weeks_free
                else -> R.string.fragment_book_subscribe_and_read
            }
        }

    val isMegafonTrialSubscriptionEnabled: Boolean
        get() = applicationConfig.getBoolean(MEGAFON_TRIAL_SUBSCRIPTION_ENABLED.toLowerCaseName())

    val isMtsDeactivationEnabled: Boolean
        get() = applicationConfig.getBoolean(MTS_DEACTIVATION.toLowerCaseName())

    val isMegafonDeactivationEnabled: Boolean
        get() = applicationConfig.getBoolean(MEGAFON_DEACTIVATION.toLowerCaseName())

    val isMtsPaymentSubscriptionEnabled: Boolean
        get() = applicationConfig.getBoolean(MTS_PAYMENT_SUBSCRIPTION_ENABLED.toLowerCaseName())

    val isLanguageSettingsEnabled: Boolean
        get() {
            return applicationConfig.getBoolean(LANGUAGE_SETTINGS_ENABLED.toLowerCaseName())
        }

    /**
     * Only the exact value "gp_no_card" selects GooglePlay; every other value, including an empty
     * one, falls back to CreditCard.
     */
    val trialPaymentType: PaymentKind
        get() = when (applicationConfig.getString(TRIAL_1NOV.toLowerCaseName())) {
            "gp_no_card" -> PaymentKind.GooglePlay
            else -> PaymentKind.CreditCard
        }
    val giftButtonType: GiftType
        get() {
            val value = applicationConfig.getString(GIFT_BUTTON_TYPE.toLowerCaseName())
            // Three values are recognised; anything else is logged and then treated as NO_GIFT,
            // the same result as an explicit "no_gift".
            return when (value) {
                "no_gift" -> GiftType.NO_GIFT
                "gift_pic" -> GiftType.GIFT_PIC
                "gift_text_and_pic" -> GiftType.GIFT_TEXT_AND_PIC
                else -> {
                    Timber.e(IllegalArgumentException("Unexpected value=$value for gift_button_type feature"))
                    GiftType.NO_GIFT
                }
            }
        }
}
