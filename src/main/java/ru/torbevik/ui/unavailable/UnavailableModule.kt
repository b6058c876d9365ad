/*
 * Declares the Koin factory for the view model: the bookId must arrive as a Long through
 * parametersOf, while the gateway and Resources are resolved from other modules.
 */
package ru.torbevik.ui.unavailable

import android.content.res.Resources
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.data.BooksLocalGateway

object UnavailableModule {

    val module = module {
        viewModel { (bookId: Long) ->
            UnavailableBookViewModel(
                    bookId,
                    get<BooksLocalGateway>(),
                    get<Resources>()
            )
        }
    }
}
