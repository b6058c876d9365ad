package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.bookactions.BookAvailabilityChecker2

/**
 * Koin definition that builds a BookAvailabilityChecker2 from the FeatureConfig resolved in the
 * current scope.
 */
object SettingsDefinition : Function2<Scope, t.a.c.i.a, BookAvailabilityChecker2> {
    override fun invoke(s: Scope, p: t.a.c.i.a): BookAvailabilityChecker2 {
        val featureConfig: FeatureConfig = s.get()
        return BookAvailabilityChecker2(featureConfig)
    }
}
