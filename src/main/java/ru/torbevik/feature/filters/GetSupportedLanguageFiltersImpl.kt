/*
 * Builds the language filter list: it loads service info, puts a preselected "all" entry with an
 * empty value first, then turns each region language code into a filter through the name resolver
 * and filter mapper. A code whose lookup or mapping throws is logged and skipped, so it does not
 * fail the list. Missing service info fails the whole call.
 */
package ru.torbevik.feature.filters

import android.content.res.Resources

import ru.torbevik.R
import ru.torbevik.data.interactor.GetServiceInfoUseCase
import ru.torbevik.data.mapper.LanguageNameResolver
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.interactor.SupportedFiltersFetcher
import ru.torbevik.filters.mapper.LanguageFilterMapper
import timber.log.Timber

/**
 * См. [SupportedFiltersFetcher]
 */
class GetSupportedLanguageFiltersImpl(
    private val getServiceInfoUseCase: GetServiceInfoUseCase,
    private val filterLanguageMapper: LanguageFilterMapper,
    private val languageMapper: LanguageNameResolver,
    private val resources: Resources
) : SupportedFiltersFetcher {

    override suspend fun getSupportedFilters(): List<Filter> {
        val serviceInfo = getServiceInfoUseCase.get()
        if (serviceInfo == null) throw Exception("Service info is null")

        val filters = mutableListOf<Filter>()
        val filterAll = Filter(
            category = FilterCategory.LANGUAGE,
            name = resources.getString(R.string.filter_all),
            value = "",
            isSelected = true
        )
        filters.add(filterAll)
        // mapNotNull keeps the region's code order and drops failures; for example, with three
        // codes where the second throws, the result is "all" plus two filters.
        val languageFilters =
            serviceInfo.region.languages.mapNotNull { code ->
                try {
                    val languageName = languageMapper.getLanguageName(code)
                    filterLanguageMapper.mapLanguage(languageName, code)
                } catch (e: Exception) {
                    Timber.e(Exception("Can't get lang with code=$code", e))
                    null
                }
            }
        filters.addAll(languageFilters)
        return filters
    }
}
