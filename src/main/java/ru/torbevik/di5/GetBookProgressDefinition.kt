/*
 * Koin builds the GetBookProgress with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.GetBookProgress

val GetBookProgressDefinition: Definition<GetBookProgress> = {
	GetBookProgress(get())
}
