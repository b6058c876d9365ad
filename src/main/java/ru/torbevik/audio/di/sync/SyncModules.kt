/*
 * Declares the bindings for book sets: two view models that take runtime parameters by position,
 * plus factories for a page loader and two collection analytics objects.
 */
package ru.torbevik.audio.di.sync

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.bookset.domain.interactor.GetBooksPage
import ru.torbevik.bookset.viewmodel.BooksInBookSetViewModel
import ru.torbevik.bookset.viewmodel.BooksetViewModel
import ru.torbevik.collection.analytics.AddToCollectionAnalytics
import ru.torbevik.collection.analytics.DeleteFromCollectionAnalytics

val module = module {
    // component1() and component2() take the caller's parameters by position. The SavedStateHandle
    // must come first and the book-set id second, or resolution fails or mixes up the values.
    viewModel { params ->
        BooksetViewModel(
            savedStateHandle = params.component1(),
            bookSetId = params.component2(),
            audioMyBookApi = get(),
            analyticsTracker = get(),
            apiClient = get(),
        )
    }

    // The book-set id is the only positional parameter here.
    viewModel { params ->
        BooksInBookSetViewModel(
            bookSetId = params.component1(),
            getBooksPage = get(),
            userBooksLocalGateway = get(),
            addBookToMyBooks = get(),
            deleteBookFromMyBooks = get(),
            sendEventBookAddedToMyBooks = get(),
            sendEventBookDeletedFromMyBooks = get(),
        )
    }

    factory { GetBooksPage(api = get()) }

    factory { AddToCollectionAnalytics(businessAnalyticsGateway = get()) }

    factory { DeleteFromCollectionAnalytics(businessAnalyticsGateway = get()) }
}
