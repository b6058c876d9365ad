/*
 * Internal Koin definition function that ignores caller parameters and wraps the scope's
 * FeatureConfig in a new BookAvailabilityChecker2.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.bookactions.BookAvailabilityChecker2

/**
 * Koin definition that builds a BookAvailabilityChecker2 from the FeatureConfig resolved in the
 * current scope.
 */
internal object BookAvailabilityChecker2Definition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BookAvailabilityChecker2> {
    override fun invoke(s: Scope, p: org.koin.core.parameter.DefinitionParameters): BookAvailabilityChecker2 {
        // The declared FeatureConfig type tells get() which definition to look up.
        val featureConfig: FeatureConfig = s.get()
        return BookAvailabilityChecker2(featureConfig)
    }
}
