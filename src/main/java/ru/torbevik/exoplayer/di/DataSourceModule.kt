/*
 * Packages the data source bindings as a Koin module that depends on DataSinkModule.
 */
package ru.torbevik.exoplayer.di

import org.koin.dsl.module
import ru.torbevik.modules.dependsOnList

val bindings = module(moduleDeclaration = DataSourceBindings)
    .dependsOnList(DataSinkModule)
