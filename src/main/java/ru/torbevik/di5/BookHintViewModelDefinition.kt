package ru.torbevik.di5

import org.koin.core.definition.Definition
import ru.torbevik.bookcard.viewmodel.BookHintViewModel

/**
 * Two container dependencies first, then caller parameters read as it[1] and it[0] cast to Long.
 */
val BookHintViewModelDefinition: Definition<BookHintViewModel> = {
	// Parameters arrive as (Long, Boolean) but the constructor takes them in reverse order.
	BookHintViewModel(get(), get(), it[1], it[0] as Long)
}
