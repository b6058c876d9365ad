package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.data.books.BookInfoLocalSource

/**
 * One resolved dependency; no caller parameters.
 */
val BookInfoLocalSourceDefinition: Definition<BookInfoLocalSource> = {
	BookInfoLocalSource(get())
}
