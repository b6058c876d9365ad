/*
 * Builds the cache Koin module from the shared CacheModuleDefinitions declaration function.
 */
package ru.torbevik.cache.di

import org.koin.dsl.module

object CacheModule {
    val module = module(moduleDeclaration = CacheModuleDefinitions.instance)
}
