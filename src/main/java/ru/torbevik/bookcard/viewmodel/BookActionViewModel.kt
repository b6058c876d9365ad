/*
 * Turns one stream of books into four LiveData outputs for a book's action button: the action
 * chosen by BookActionResolver, its label, an availability flag and an enabled flag. Each output
 * passes the book stream through ignoreNullValues before mapping, and the label is chained onto
 * the action output, so it follows both the book and its resolved action.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.bookactions.BookActionResolver
import ru.torbevik.bookactions.BookActionResolver.Action
import ru.torbevik.bookactions.BookAvailabilityChecker
import ru.torbevik.bookactions.BookButtonTextProvider

internal class BookActionViewModel(
    book: LiveData<Book?>,
    private val getActionButtonEnabledState: BookAvailabilityChecker,
    private val getBookOpenableState: BookActionResolver,
    private val getActionButtonTextByState: BookButtonTextProvider
) : ViewModel() {

    val openableState: LiveData<Action> = book
        .ignoreNullValues()
        .map { b -> getBookOpenableState.resolveAction(b) }

    /**
     * For each book, switchMap swaps in openableState mapped through that book, so the label is
     * rebuilt on every new action and the previous book's mapping stops feeding it.
     */
    val actionText: LiveData<CharSequence> = book
        .ignoreNullValues()
        .switchMap(ActionTextMapper(this)::apply)

    val available: LiveData<Boolean> = book
        .ignoreNullValues()
        .map(BookAvailabilityMapper()::apply)

    val actionEnabled: LiveData<Boolean> = book
        .ignoreNullValues()
        .map { b -> getActionButtonEnabledState.isAccessible(b) }

    /**
     * This is a nested class, not an inner one, so it takes the view model explicitly to reach its
     * private text provider.
     */
    class ActionTextStateMapper(
        private val book: Book,
        private val viewModel: BookActionViewModel
    ) : Function<Action, CharSequence> {
        override fun apply(action: Action): CharSequence {
            return viewModel.getActionButtonTextByState.getButtonText(book, action)
        }
    }

    class ActionTextMapper(
        private val viewModel: BookActionViewModel
    ) : Function<Book, LiveData<CharSequence>> {
        override fun apply(book: Book): LiveData<CharSequence> {
            return book.let {
                viewModel.openableState.map(ActionTextStateMapper(it, viewModel)::apply)
            }
        }
    }

    class BookAvailabilityMapper : Function<Book, Boolean> {
        override fun apply(book: Book): Boolean {
            // An uploaded book counts as available even when available() is false.
            return book.bookInfo.available() || book.bookInfo.isUploaded()
        }
    }
}
