package ru.torbevik.di.modules2

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.modules.dependsOnList
import ru.torbevik.app.work.workers

/** Aggregated DI modules of the application. */
val AppModule: List<Module> = dependsOnList(
    module(moduleDeclaration = AppModuleDefinitions),
    workers
)
