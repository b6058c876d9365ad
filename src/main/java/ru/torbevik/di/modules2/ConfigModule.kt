/*
 * Adds a Koin factory for LightThemeChecker and passes it to dependsOnList together with the image
 * modules.
 */
package ru.torbevik.di.modules2

import org.koin.dsl.module
import ru.torbevik.common.image.ImageModules
import ru.torbevik.modules.dependsOnList
import ru.torbevik.partner.usecase.LightThemeChecker

object ConfigModule {
    val modules = dependsOnList(
        module {
            // A new checker is built on each request, with its one argument resolved by type.
            factory { LightThemeChecker(get()) }
        },
        ImageModules.modules,
    )
}
