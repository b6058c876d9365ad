/*
 * Holds one flag constant, for enabling the favorite niches feature.
 */
package ru.torbevik.favorites.niches.di

enum class NicheFeatureFlag {
    FAVORITE_NICHES_FEATURE_ENABLED
}
