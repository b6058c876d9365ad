package ru.torbevik.modules.mobileoperator.mts.core.config

/**
 * Feature keys of the MTS mobile operator subscription; each name lowercased is the config key.
 */
enum class MtsFeature {

    /**
     * Whether the MTS trial subscription is offered.
     */
    MTS_TRIAL_SUBSCRIPTION_ENABLED,

    /**
     * Delay, in seconds, before an MTS payment is processed.
     */
    MTS_PROCESS_PAYMENT_DELAY_IN_SECONDS
}
