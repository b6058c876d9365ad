/*
 * Builds flat Koin module lists in several call shapes, always with the given module first and
 * then its dependencies; none of them removes repeats.
 */
package ru.torbevik.modules

import org.koin.core.module.Module

/*
 * A Koin module together with the modules its definitions resolve from, as one list to load:
 * whoever loads the result gets the dependencies too, and Koin overrides nothing twice
 * because a list is loaded once.
 */

fun dependsOnModule(module: Module): List<Module> = listOf(module)

fun dependsOnModule(module: Module, dependency: Module): List<Module> = listOf(module, dependency)

/**
 * Order is kept: the module, then the dependencies in their list order, e.g. a with [b, c] gives
 * [a, b, c].
 */
fun dependsOnModule(module: Module, dependencies: List<Module>): List<Module> = listOf(module) + dependencies

/**
 * The JvmName keeps this extension apart from the two-argument dependsOnModule, which compiles to
 * the same JVM signature; the other JvmName annotations below do the same for their plain twins.
 */
@JvmName("moduleDependsOnModule")
infix fun Module.dependsOnModule(dependency: Module): List<Module> = listOf(this, dependency)

@JvmName("moduleDependsOnModules")
infix fun Module.dependsOnModule(dependencies: List<Module>): List<Module> = listOf(this) + dependencies

fun dependsOnList(module: Module, dependencies: List<Module>): List<Module> = listOf(module) + dependencies

@JvmName("moduleDependsOnList")
infix fun Module.dependsOnList(dependencies: List<Module>): List<Module> = listOf(this) + dependencies

fun dependsOnVarargs(module: Module, vararg dependencies: Module): List<Module> = listOf(module) + dependencies

@JvmName("moduleDependsOnVarargs")
fun Module.dependsOnVarargs(vararg dependencies: Module): List<Module> = listOf(this) + dependencies

/**
 * Extends a list that is already built, keeping its order.
 */
fun List<Module>.dependsOnVarargs(vararg dependencies: Module): List<Module> = this + dependencies

fun modules(module: Module, dependency: Module): List<Module> = listOf(module, dependency)

fun modules(module: Module, dependencies: List<Module>): List<Module> = listOf(module) + dependencies
