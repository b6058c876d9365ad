/*
 * Builds a LANGUAGE Filter from a language name and code passed positionally.
 */
package ru.torbevik.filters.mapper

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory

class LanguageFilterMapper() {
    fun mapLanguage(langName: String, langCode: String): Filter =
        Filter(FilterCategory.LANGUAGE, langName, langCode)
}
