/*
 * Builds ShelvesWithBookViewModel from the first injection parameter and one dependency resolved
 * by type.
 */
package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.ShelvesWithBookViewModel

val ShelvesWithBookViewModelDefinition: Definition<ShelvesWithBookViewModel> = {
	ShelvesWithBookViewModel(it[0], get())
}
