/*
 * Declares the Koin bindings for the series screens: three view models, each built from a value
 * the caller passes at injection time plus dependencies from the graph, and the GetSeriesBooks
 * interactor that SeriesBooksDataSource loads books through.
 */
package ru.torbevik.di.series

import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.feature.series.domain.interactor.GetSeriesBooks
import ru.torbevik.feature.series.presentation.viewmodel.SeriesBooksDataSource
import ru.torbevik.feature.series.presentation.viewmodel.SeriesHostViewModel
import ru.torbevik.feature.series.presentation.viewmodel.SeriesSubscriptionViewModel
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Series
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val seriesModule = module {
    // The Series comes from the caller's parametersOf, so resolving this without it fails.
    viewModel { (series: Series) ->
        SeriesBooksDataSource(series, get<GetSeriesBooks>())
    }
    viewModel { (id: Long) ->
        SeriesHostViewModel(id, get<MyBookApi>())
    }
    viewModel { (series: Series) ->
        SeriesSubscriptionViewModel(series, get<MyBookApi>(), get<AppNotificationManager>())
    }
    // A factory binding, so each get builds a new interactor.
    factory {
        GetSeriesBooks(get<MyBookApi>())
    }
}
