/*
 * Koin builds the ListenButtonFeature with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.ListenButtonFeature

internal val ListenButtonFeatureDefinition: Definition<ListenButtonFeature> = {
	ListenButtonFeature(get())
}
