/*
 * Koin definition function that gathers a GetProfile, the Resources and a FeatureConfig from the
 * scope and passes them to a new BookButtonTextProvider.
 */
package ru.torbevik.di5

import android.content.res.Resources
import org.koin.core.scope.Scope
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.bookactions.BookButtonTextProvider

/**
 * Koin definition for BookButtonTextProvider; all three dependencies come from the scope, so no
 * parameters are needed.
 */
object BookButtonTextProviderDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BookButtonTextProvider> {
    override fun invoke(s: Scope, p: org.koin.core.parameter.DefinitionParameters): BookButtonTextProvider {
        val getProfile: GetProfile = s.get()
        val resources: Resources = s.get()
        val featureConfig: FeatureConfig = s.get()
        // Arguments go in constructor order; the order of the three gets does not matter, since
        // each lookup is keyed only by its declared type.
        return BookButtonTextProvider(getProfile, resources, featureConfig)
    }
}
