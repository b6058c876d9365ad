/*
 * Serves built-in fallback values for feature keys from one static map keyed by lower-cased enum
 * names. Each getter looks the key up, throws NoValueException when it is absent, and casts the
 * stored Any to the requested type. A wrong-typed entry therefore ends in ClassCastException
 * rather than NoValueException, which a CompositeConfig does not skip.
 */
package ru.torbevik.appconfig

import app.enums.toLowerCaseName
import ru.torbevik.config.features.FeatureKey
import ru.torbevik.audio.di.flags.FeatureFlag
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException
import ru.torbevik.credit.di.CreditFeatureFlag
import ru.torbevik.favorites.niches.di.NicheFeatureFlag
import ru.torbevik.gift.di.GiftButtonType
import ru.torbevik.feature.mobileoperator.megafon.panel.config.MegafonFeature
import ru.torbevik.modules.mobileoperator.mts.core.config.MtsFeature
import ru.torbevik.e0.l0.a.popup.RateUsFlag
import ru.torbevik.feature.settings.language.di.LanguageSettingsFeature

/**
 * Класс, содержащий дефолтные значения для фич.
 */
class DefaultFeatureConfig : ApplicationConfig {

    override fun getBoolean(key: String): Boolean {
        // The map's value type is non-null Any, so the elvis fires only for absent keys.
        return (defaults[key]
            ?: throw NoValueException("Looks like you are forgot to add default value for $key")) as Boolean
    }

    /**
     * The cast is to a boxed Long, so a default read through getLong must carry the L suffix: 3L
     * passes, while an Int such as 3 fails the cast.
     */
    override fun getLong(key: String): Long {
        return (defaults[key]
            ?: throw NoValueException("Looks like you are forgot to add default value for $key")) as Long
    }

    override fun getString(key: String): String {
        return (defaults[key]
            ?: throw NoValueException("Looks like you are forgot to add default value for $key")) as String
    }

    /**
     * The map lives in the companion, so every instance reads the same entries. Values mix
     * Boolean, Long, Int and String, and nothing ties a key to one type except the getter each
     * caller picks.
     */
    companion object {
        /**
         * Keys are turned into strings by toLowerCaseName(), and if two keys map to the same string, the later
         * entry wins. The map is built once, when the companion is loaded.
         */
        private val DEFAULTS = mapOf(
            FeatureKey.TRUSTED_CERTIFICATES_ENABLED to false,
            FeatureKey.PODCAST_LABEL to true,
            FeatureKey.BOOK_SYNC_LABEL to true,
            FeatureKey.MTS_DEACTIVATION to true,
            MegafonFeature.MEGAFON_DEACTIVATION to true,
            MegafonFeature.MEGAFON_TRIAL_SUBSCRIPTION_ENABLED to true,
            MegafonFeature.MEGAFON_TRIAL_DAYS to 14L,
            FeatureKey.TRIAL_1NOV to "gp_no_card",
            FeatureKey.RENT_INTERFACE to "optional",
            FeatureKey.MY_BOOKS_FAVORITES_LISTS_ENABLED to true,
            FeatureKey.MTS_PAYMENT_SUBSCRIPTION_ENABLED to false,
            MtsFeature.MTS_TRIAL_SUBSCRIPTION_ENABLED to false,
            MtsFeature.MTS_PROCESS_PAYMENT_DELAY_IN_SECONDS to 3L,
            FeatureKey.BOOK_READ_BUTTON_NAME to "default",
            GiftButtonType.GIFT_BUTTON_TYPE to "no_gift",
            NicheFeatureFlag.FAVORITE_NICHES_FEATURE_ENABLED to false,
            FeatureKey.AUTO_BOOKMARK_DEBOUNCE_TIME_MS to "30000",
            FeatureKey.BOOK_PREVIEW_FRAGMENTS_ENABLED to false,
            FeatureKey.DEFAULT_TRIAL_DAYS_COUNT to 14,
            RateUsFlag.RATE_POPUP_TRIGGER to "close_reader",
            RateUsFlag.FORCE_SHOW_RATE_US_POPUP_ENABLED to false,
            RateUsFlag.RATE_US_TYPE to "custom",
            CreditFeatureFlag.CREDIT_FEATURE_ENABLED to true,
            FeatureFlag.AUDIO_FILES_ENCRYPTION_ENABLED to true,
            LanguageSettingsFeature.LANGUAGE_SETTINGS_ENABLED to false,
            FeatureKey.USER_DEVICES_MANAGEMENT_ENABLED to false,
            FeatureKey.ACCESS_LIMITING_ENABLED to false,
        ).mapKeys { (key, value) -> key.toLowerCaseName() }

        /**
         * Exposes the map as a read-only Map and returns the same instance on every access.
         * Lookups must use the lower-cased string form of a key, not the enum constant.
         */
        val defaults: Map<String, Any>
            get() = DEFAULTS
    }
}
