package ru.torbevik.favorites.niches.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import ru.torbevik.niches.interactors.GetNichesUseCase
import ru.torbevik.niches.interactors.GetUserFavoriteNichesUseCase
import ru.torbevik.niches.interactors.SendUserFavoriteNiches
import ru.torbevik.favorite.genres.FavoriteNichesViewModel
import ru.torbevik.net.MyBookApi

/**
 * Implements (Module) -> Unit so Koin's module builder can take it directly as its declaration
 * lambda.
 */
object ModuleDefinitions : (Module) -> Unit {

    override fun invoke(dsl: Module) {
        dsl.registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        viewModel { FavoriteNichesViewModel(get(), get()) }
        // factory builds a new use case on each injection, while viewModel ties
        // FavoriteNichesViewModel to its owner's lifecycle.
        factory {
            // The API is resolved before the favorite niches use case
            val api: MyBookApi = get()
            GetNichesUseCase(get(), api)
        }
        factory { SendUserFavoriteNiches(get()) }
        factory { GetUserFavoriteNichesUseCase(get()) }
    }

}
