/*
 * Koin definition function that builds a GetBookInfo from the local and remote book sources
 * registered in the scope.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.data.books.BookInfoRemoteSource
import ru.torbevik.data.books.BookLocalSource
import ru.torbevik.interactor.book.GetBookInfo

object GetBookInfoDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetBookInfo> {
    override fun invoke(s: Scope, p: org.koin.core.parameter.DefinitionParameters): GetBookInfo {
        // The explicit types pick the definitions; BookLocalSourceFactory can provide this one.
        val source: BookLocalSource = s.get()
        val info: BookInfoRemoteSource = s.get()
        // Argument order differs from the resolution order: the info source goes first, the book
        // source second.
        return GetBookInfo(info, source)
    }
}
