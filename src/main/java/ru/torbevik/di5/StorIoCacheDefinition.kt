package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.AuthorsObserver

/**
 * Wraps one resolved dependency; no caller parameters.
 */
val StorIoCacheDefinition: Definition<AuthorsObserver> = {
	AuthorsObserver(get())
}
