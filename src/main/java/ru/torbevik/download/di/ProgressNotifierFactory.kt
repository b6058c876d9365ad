/*
 * Creates a ProgressNotifier around the FeatureEnabledCheck taken from the resolving scope.
 * Definition parameters are not read, and under a factory definition each resolution builds a new
 * notifier holding its own reference to that check.
 */
package ru.torbevik.download.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck
import ru.torbevik.feature.download.manager.domain.interactor.ProgressNotifier

/**
 * ProgressNotifier takes a FeatureEnabledCheck, so its behaviour can depend on feature
 * configuration.
 */
internal object ProgressNotifierFactory : (Scope, DefinitionParameters) -> ProgressNotifier {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ProgressNotifier {
        val featureEnabledCheck = scope.get<FeatureEnabledCheck>()
        return ProgressNotifier(featureEnabledCheck)
    }
}
