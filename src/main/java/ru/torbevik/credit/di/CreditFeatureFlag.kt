/*
 * Defines an enum with one constant, CREDIT_FEATURE_ENABLED, for the credit feature.
 */
package ru.torbevik.credit.di

enum class CreditFeatureFlag {
    CREDIT_FEATURE_ENABLED
}
