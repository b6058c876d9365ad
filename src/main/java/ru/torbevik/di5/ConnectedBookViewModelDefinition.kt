/*
 * Koin definition function that combines a caller-supplied book LiveData with a GetBook use case
 * from the scope into a ConnectedBookViewModel.
 */
package ru.torbevik.di5

import androidx.lifecycle.LiveData
import org.koin.core.scope.Scope
import ru.torbevik.interactor.book.GetBook
import ru.torbevik.net.model.Book
import ru.torbevik.bookactions2.ConnectedBookViewModel

/**
 * Koin definition for ConnectedBookViewModel; the book LiveData must be supplied as the first
 * definition parameter.
 */
object ConnectedBookViewModelDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ConnectedBookViewModel> {
    override fun invoke(s: Scope, p: org.koin.core.parameter.DefinitionParameters): ConnectedBookViewModel {
        // The explicit LiveData<Book> type fixes the cast for parameter index 0.
        val livedata: LiveData<Book> = p.component1()
        // Resolved by the GetBook type, which GetBookFactory can supply.
        val getBook: GetBook = s.get()
        return ConnectedBookViewModel(livedata, getBook)
    }
}
