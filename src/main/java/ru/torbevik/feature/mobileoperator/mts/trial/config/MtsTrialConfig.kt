/*
 * Lists the keys of two MTS trial settings; the constants themselves hold no values.
 */
package ru.torbevik.feature.mobileoperator.mts.trial.config

enum class MtsTrialConfig {

    MTS_PROCESS_PAYMENT_DELAY_IN_SECONDS,

    MTS_TRIAL_SUBSCRIPTION_ENABLED
}
