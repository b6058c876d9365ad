/*
 * Registers LocalSeriesProvider under the SeriesProvider type, so any request for a SeriesProvider
 * receives it.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.LocalSeriesProvider
import ru.galtezo.audioplayer.domain.interactor.SeriesProvider

val LocalSeriesProviderDefinition: Definition<SeriesProvider> = {
	LocalSeriesProvider(get())
}
