/*
 * Registers with Koin the catalog and genre use cases, gateways and view models. Gateways are
 * bound to their interfaces, and the use cases and view models resolve them and their other
 * dependencies through get().
 */
package ru.torbevik.di.modules2

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.R
import ru.torbevik.booklist.usecases.GetNicheById
import ru.torbevik.catalog.viewmodel.CatalogViewModel
import ru.torbevik.data.repository.GenresLocalGatewayImpl
import ru.torbevik.data.repository.NichesLocalGatewayImpl
import ru.torbevik.data.usecase.genre.GetGenreById
import ru.torbevik.data.usecase.niches.GetNichesWithGenresUseCase
import ru.torbevik.genre.list.GenreListViewModel
import ru.torbevik.net.model.Genre
import ru.torbevik.repository.GenreGateway
import ru.torbevik.repository.GenreShortGateway

object DataModule2 {

    val module = module {
        // factory builds a new use case on every injection, so badgeSize is read from the Context
        // resources each time and converted to whole pixels.
        factory {
            GetNichesWithGenresUseCase(
                genrePrefs = get(),
                api = get(),
                nichesLocalGateway = get(),
                badgeSize = get<Context>().resources.getDimensionPixelSize(R.dimen.genre_badge_size)
            )
        }

        factory<GenreGateway> { NichesLocalGatewayImpl(get(), get()) }

        factory<GenreShortGateway> { GenresLocalGatewayImpl(get()) }

        viewModel { CatalogViewModel(get()) }

        factory { GetNicheById(get(), get<Context>().resources.getDimensionPixelSize(R.dimen.genre_badge_size)) }

        factory { GetGenreById(get()) }

        // The genre and order must be passed as injection parameters in this order, and order may
        // be null.
        viewModel { (genre: Genre, order: Long?) ->
            GenreListViewModel(
                resource = get(),
                genre = genre,
                genreOrder = order,
                nicheById = get()
            )
        }
    }
}
