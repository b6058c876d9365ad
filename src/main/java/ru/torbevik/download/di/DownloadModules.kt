package ru.torbevik.download.di

import org.koin.dsl.module
import ru.torbevik.textbook.encryption.modules
import ru.torbevik.modules.dependsOnList

/**
 * Модули загрузок книг.
 */
val downloadModules = dependsOnList(
    module(moduleDeclaration = DownloadModuleDefinition::defineBindings),

    modules
)
