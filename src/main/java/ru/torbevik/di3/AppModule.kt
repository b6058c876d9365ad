/*
 * Registers a Koin module in which the view model gets its two use cases from the graph, and three
 * use cases are factories that get their dependencies through get().
 */
package ru.torbevik.di3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.contenttype.switchmap.primary.GetSearchResultsPage
import ru.torbevik.contenttype.switchmap.primary.GetSearchResultsUseCase
import ru.torbevik.search.presentation.viewmodel.SearchViewModel
import ru.torbevik.partner.usecase.GetBookRecommendationsUseCase

object AppModule {

    val module = module {
        viewModel {
            SearchViewModel(getSearchResultsUseCase = get(), getBookRecommendationsUseCase = get())
        }

        // factory builds a new instance on every resolution, so each consumer gets its own use
        // case.
        factory { GetSearchResultsUseCase(api = get()) }
        factory { GetBookRecommendationsUseCase(api = get(), profileGateway = get()) }
        factory { GetSearchResultsPage(api = get()) }
    }

}
