package ru.torbevik.author

import android.os.Bundle
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.feature.favorites.domain.RegionAvailability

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

    // Whether the author's follow button shows (the region's rule), as AuthorBooksFragment injects it.
    factory { RegionAvailability(get()) }
}
