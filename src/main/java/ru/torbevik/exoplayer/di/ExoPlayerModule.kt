/*
 * Exposes a Koin module whose definitions are registered by ModuleBuilder.
 */
package ru.torbevik.exoplayer.di

import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module(false, false, ModuleBuilder)
