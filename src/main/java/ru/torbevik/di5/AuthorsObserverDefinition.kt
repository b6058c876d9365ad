/*
 * Koin builds the AuthorsObserver with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.AuthorsObserver

val AuthorsObserverDefinition: Definition<AuthorsObserver> = {
	AuthorsObserver(get())
}
