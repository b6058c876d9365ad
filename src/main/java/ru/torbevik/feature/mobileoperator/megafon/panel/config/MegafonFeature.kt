package ru.torbevik.feature.mobileoperator.megafon.panel.config

/**
 * Entries are feature keys: the first two switch screens on, and the last one carries a day count.
 */
enum class MegafonFeature {

    /**
     * Значение фичи, определяющее показывать ли панель подписки Мегафона
     */
    MEGAFON_TRIAL_SUBSCRIPTION_ENABLED,

    /**
     * Значение фичи, определяющее показывать ли экран деактивации Мегафона
     */
    MEGAFON_DEACTIVATION,

    /**
     * Значение фичи, определяющее количество бесплатных дней для Мегафона.
     */
    MEGAFON_TRIAL_DAYS,

}
