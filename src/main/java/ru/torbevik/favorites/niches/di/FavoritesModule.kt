/*
 * Exposes the Koin module built from ModuleDefinitions for the favorites features.
 */
package ru.torbevik.favorites.niches.di

import org.koin.core.module.Module
import org.koin.dsl.module

object FavoritesModule {

    val module: Module = module(moduleDeclaration = ModuleDefinitions)

}
