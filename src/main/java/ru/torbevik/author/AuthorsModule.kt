package ru.torbevik.author

import android.os.Bundle
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val AuthorsModule = module {
    // Callers must pass bookInfoId then arguments in this order. The two `get()` are resolved from
    // the graph.
    viewModel { (bookInfoId: Long, arguments: Bundle) ->
        AuthorViewModel(
            bookInfoId,
            get(),
            get(),
            arguments
        )
    }
}
