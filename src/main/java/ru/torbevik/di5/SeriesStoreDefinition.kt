/*
 * Koin builds the SeriesStore with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.di.domain.SeriesStore

val SeriesStoreDefinition: Definition<SeriesStore> = {
	SeriesStore(get())
}
