/*
 * Registers Koin definitions for the finished-book screen: its view model built around a book id,
 * a repository, an intents helper and a second view model.
 */
package ru.torbevik.ui.book.bookfinished

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object BookFinishedModule {

    val module: Module = module {
        // The id arrives as a definition parameter and fills the fourth constructor slot; the
        // other five arguments come from the graph.
        factory { (id: Long) ->
            BookFinishedViewModel2(
                get(),
                get(),
                get(),
                id,
                get(),
                get()
            )
        }
        factory { BookFinishedRepository(androidContext(), get()) }
        factory { BookFinishedIntents() }
        viewModel { BookFinishedViewModel() }
    }
}
