/*
 * Koin builds the ActorsObserver with its one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookactions.ActorsObserver

val ActorsObserverDefinition: Definition<ActorsObserver> = {
	ActorsObserver(get())
}
