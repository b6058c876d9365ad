/*
 * Registers Koin definitions for favorite niches and for the followed authors, series and booksets
 * lists. ModuleDefinitions is a (Module) -> Unit, so FavoritesModule can pass it to module() as
 * the declaration block, and invoke forwards to registerDefinitions on that module. Use cases,
 * gateways and counters are factories, so each injection builds a new instance, while view models
 * are tied to the lifecycle of their owner. Constructor arguments are resolved by type with get(),
 * so every parameter type needs a definition in this module or in another loaded one.
 */
package ru.torbevik.favorites.niches.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import ru.torbevik.niches.interactors.GetNichesUseCase
import ru.torbevik.niches.interactors.GetUserFavoriteNichesUseCase
import ru.torbevik.niches.interactors.SendUserFavoriteNiches
import ru.torbevik.favorite.genres.FavoriteNichesViewModel
import ru.torbevik.net.MyBookApi
import org.koin.android.ext.koin.androidContext
import ru.torbevik.favorites.authors.data.FavoriteAuthorsGatewayImpl
import ru.torbevik.favorites.booksets.data.FavoriteBookSeriesType
import ru.torbevik.favorites.booksets.data.FavoriteBookSetsGatewayImpl
import ru.torbevik.favorites.booksets.ui.FavoriteBooksetsViewModel
import ru.torbevik.favorites.bookseries.data.FavoriteBookSeriesGatewayImpl
import ru.torbevik.favorites.series.ui.FavoriteSeriesViewModel
import ru.torbevik.favourites.tabs.GetFavouriteTabs
import ru.torbevik.feature.favorites.domain.authors.FavoriteAuthorsCounter
import ru.torbevik.feature.favorites.domain.booksets.FavoriteBookSetsCounter
import ru.torbevik.feature.favorites.domain.bookseries.FavoriteBookSeriesCounter
import ru.torbevik.feature.favorites.presentation.panel.FavoritesPanelViewModel
import ru.torbevik.feature.favorites.ui.list.authors.FavoriteAuthorsViewModel
import ru.torbevik.series2.SeriesLabelProvider

object ModuleDefinitions : (Module) -> Unit {

    override fun invoke(dsl: Module) {
        dsl.registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        viewModel { FavoriteNichesViewModel(get(), get()) }
        factory {
            // The API is resolved before the favorite niches use case
            val api: MyBookApi = get()
            // The explicit MyBookApi type on api tells get() which definition to resolve for the
            // second argument.
            GetNichesUseCase(get(), api)
        }
        factory { SendUserFavoriteNiches(get()) }
        factory { GetUserFavoriteNichesUseCase(get()) }

        // The favourites lists (followed authors, series, booksets): the panel in my books, the
        // tabs of FavoritesListFragment and their pages.
        factory { GetFavouriteTabs(get()) }
        // Bound under FavoriteBookSeriesType, so a get() asking for that type receives a
        // SeriesLabelProvider.
        factory<FavoriteBookSeriesType> { SeriesLabelProvider(get()) }
        factory { FavoriteAuthorsGatewayImpl(get(), get()) }
        factory { FavoriteBookSeriesGatewayImpl(get(), get(), get()) }
        factory { FavoriteBookSetsGatewayImpl(get(), get()) }
        factory { FavoriteAuthorsCounter(get()) }
        factory { FavoriteBookSeriesCounter(get()) }
        factory { FavoriteBookSetsCounter(get()) }
        viewModel { FavoriteAuthorsViewModel(get()) }
        viewModel { FavoriteSeriesViewModel(get()) }
        viewModel { FavoriteBooksetsViewModel(get()) }
        // androidContext() works only if Koin was started with an Android context, and resources
        // are read from it each time this view model is created.
        viewModel { FavoritesPanelViewModel(androidContext().resources, get(), get(), get()) }
    }

}
