/*
 * Builds BookDownloadingViewModel from parameter 0 cast to Long, one resolved dependency, then
 * parameters 1 and 2.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions2.BookDownloadingViewModel

val BookDownloadingViewModelDefinition: Definition<BookDownloadingViewModel> = {
	BookDownloadingViewModel(it[0] as Long, get(), it[1], it[2])
}
