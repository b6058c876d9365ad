/*
 * Koin builds the GetTranslatorBooks with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.GetTranslatorBooks

val GetTranslatorBooksDefinition: Definition<GetTranslatorBooks> = {
	GetTranslatorBooks(get())
}
