/*
 * Builds one FeatureConfig from the injected ApplicationConfig and exposes that instance under
 * narrower interfaces, so access checks, the rate-us popup and the sync-label provider read one
 * shared configuration.
 */
package ru.torbevik.di.modules2

import org.koin.dsl.module
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.feature.auth.limiting.access.AccessChecker
import ru.torbevik.e0.l0.a.popup.PopupRateUs
import ru.torbevik.feature.config.domain.ApplicationConfig
import sync.SyncStateProvider

class FeatureModule {

    fun toFeatures(applicationConfig: ApplicationConfig) = FeatureConfig(applicationConfig)

    fun createModule () = module {
            single { toFeatures(get()) }
            // The factory only hands back the singleton, so each injection of these interfaces
            // yields the same FeatureConfig.
            factory<AccessChecker> { get<FeatureConfig>() }
            factory<PopupRateUs> { get<FeatureConfig>() }
            // A book card shows the sync icon of a synced book while the book_sync_label feature is on.
            factory<SyncStateProvider> {
                val features = get<FeatureConfig>()
                object : SyncStateProvider {
                    override fun invoke(): Boolean = features.isBookSyncLabelEnabled
                }
            }
    }
}
