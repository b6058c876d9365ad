package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.BookActionResolver

/**
 * One resolved dependency; no caller parameters.
 */
val ProfileInteractorDefinition: Definition<BookActionResolver> = {
	BookActionResolver(get())
}
