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
object ReadingDefinition : Function2<Scope, t.a.c.i.a, ConnectedBookViewModel> {
    override fun invoke(s: Scope, p: t.a.c.i.a): ConnectedBookViewModel {
        val livedata: LiveData<Book?> = p.a()
        val getBook: GetBook = s.get()
        return ConnectedBookViewModel(livedata, getBook)
    }
}
