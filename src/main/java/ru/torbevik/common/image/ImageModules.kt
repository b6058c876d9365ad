/*
 * Registers factory bindings for two ImageLoader interfaces, each built with a dependency resolved
 * by get(), together with picassoModule.
 */
package ru.torbevik.common.image

import org.koin.dsl.module
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.di.modules2.picassoModule

object ImageModules {
	@Suppress("DEPRECATION")
	val modules = dependsOnModule(
		module {
			factory<ImageLoader> { PicassoImageLoader(get()) }
			factory<ru.torbevik.image.ImageLoader> { ru.torbevik.image.PicassoImageLoader(get()) }
		},
		picassoModule
	)
}
