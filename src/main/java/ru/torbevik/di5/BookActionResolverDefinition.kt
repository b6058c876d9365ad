/*
 * Koin builds the BookActionResolver with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.BookActionResolver

val BookActionResolverDefinition: Definition<BookActionResolver> = {
	BookActionResolver(get())
}
