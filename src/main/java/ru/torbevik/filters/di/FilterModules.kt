/*
 * Declares the Koin dependency graph for the filter feature. Two mappers are registered as
 * factories. Inside one named scope, a FilterStorage, the filter use cases and FilterViewModel are
 * registered as scoped singletons. A FilterPreset given to the view model is forwarded through
 * parametersOf to each dependency that takes one, so a single preset reaches the whole chain. The
 * scope must be opened under FilterType.FILTER.name before any scoped type can be resolved.
 */
package ru.torbevik.filters.di

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.experimental.builder.create
import ru.torbevik.feature.filters.data.FilterSettingsLocalStorageImpl
import ru.torbevik.filters.mapper.BooksTypeFilterMapper
import ru.torbevik.filters.mapper.LanguageFilterMapper
import ru.torbevik.filters.interactor.AvailableFilterTypesUseCase
import ru.torbevik.filters.interactor.ClearFiltersUseCase
import ru.torbevik.filters.interactor.GetFilterGroupsUseCase
import ru.torbevik.filters.interactor.GetFilterParametersUseCase
import ru.torbevik.filters.interactor.GetFiltersByCategoryUseCase
import ru.torbevik.filters.interactor.ParseFiltersUseCase
import ru.torbevik.filters.interactor.RestoreFiltersToDefaultUseCase
import ru.torbevik.filters.interactor.SaveFiltersUseCase
import ru.torbevik.feature.filters.domain.model.FilterPreset
import ru.torbevik.filters.storage.FilterStorage
import ru.torbevik.album.switchmap.FilterViewModel

object FilterModules {

    private val module = module {

        // A factory, so each injection builds a new mapper, with its one constructor argument
        // resolved from the graph at that moment.
        factory { BooksTypeFilterMapper(get()) }

        factory { LanguageFilterMapper() }

        // Bindings that live as long as the filter scope
        scope(named(FilterType.FILTER.name)) {

            // Bound to the interface, so use cases asking for FilterStorage share one
            // instance per scope.
            scoped<FilterStorage> { create<FilterSettingsLocalStorageImpl>() }
            // This is scoped with a parameter, so the preset only matters on the first resolution
            // within a scope; later requests return the cached instance whatever preset they pass.
            scoped { (preset: FilterPreset) ->
                GetFilterGroupsUseCase(get(), get { parametersOf(preset) }, get())
            }
            scoped { AvailableFilterTypesUseCase() }
            scoped { SaveFiltersUseCase(get()) }
            scoped { GetFiltersByCategoryUseCase(get()) }
            scoped { (preset: FilterPreset) ->
                RestoreFiltersToDefaultUseCase(get(), get { parametersOf(preset) }, get(), get())
            }
            scoped { GetFilterParametersUseCase(get()) }
            scoped { ClearFiltersUseCase(get()) }
            scoped { (preset: FilterPreset) ->
                ParseFiltersUseCase(get { parametersOf(preset) })
            }
            // Every dependency that takes a preset is requested with this same preset, which is
            // how the caller's preset reaches use cases first built here.
            scoped { (preset: FilterPreset) ->
                FilterViewModel(
                    getFilterGroupsUseCase = get { parametersOf(preset) },
                    saveFilterByCategoryUseCase = get(),
                    getFiltersByCategoryUseCase = get(),
                    restoreFiltersToDefaultUseCase = get { parametersOf(preset) },
                    getFilterParametersUseCase = get(),
                    parseFiltersUseCase = get { parametersOf(preset) },
                    getSupportedFiltersUseCase = get { parametersOf(preset) },
                    saveFiltersUseCase = get()
                )
            }
        }
    }

    /**
     * Returns a one-element list holding the module above.
     */
    fun modules(): List<Module> = listOf(module)
}
