/*
 * Koin builds the BookInfoRemoteSource with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.data.books.BookInfoRemoteSource

val BookInfoRemoteSourceDefinition: Definition<BookInfoRemoteSource> = {
	BookInfoRemoteSource(get())
}
