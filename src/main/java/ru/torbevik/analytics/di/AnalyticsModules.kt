/*
 * Builds the list returned by getModules: a Koin module with factories for the three legal page
 * types, passed together with serviceModules to dependsOnModule.
 */
package ru.torbevik.analytics.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.e0.legal.links.LegalPage
import ru.torbevik.e0.legal.links.OfferPage
import ru.torbevik.e0.legal.links.PrivacyPolicyPage
import ru.torbevik.feature.book.storage.di.serviceModules
import ru.torbevik.modules.dependsOnModule

private val modules = dependsOnModule(
    module {
        // A factory creates a new instance on each lookup, and get() resolves the single
        // constructor argument from the graph.
        factory {
            OfferPage(
                get()
            )
        }
        factory {
            PrivacyPolicyPage(
                get()
            )
        }
        factory { LegalPage() }
    },
    serviceModules
)

fun getModules(): List<Module> = modules
