/*
 * Koin definition function that pairs a caller-supplied book LiveData with an availability checker
 * from the scope to build a BookPreviewVisibilityViewModel.
 */
package ru.torbevik.di5

import androidx.lifecycle.LiveData
import org.koin.core.scope.Scope
import ru.torbevik.net.model.Book
import ru.torbevik.bookactions.BookAvailabilityChecker2
import ru.torbevik.bookcard.viewmodel.BookPreviewVisibilityViewModel

/**
 * Koin definition for the preview-visibility view model; the caller must pass the book LiveData as
 * the first parameter.
 */
object BookPreviewVisibilityViewModelDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BookPreviewVisibilityViewModel> {
    override fun invoke(s: Scope, p: org.koin.core.parameter.DefinitionParameters): BookPreviewVisibilityViewModel {
        // Throws if the first definition parameter is missing or is not a LiveData of Book.
        val livedata: LiveData<Book> = p.component1()
        // The lookup is keyed by the BookAvailabilityChecker2 type, which
        // BookAvailabilityChecker2Definition can supply; the variable name has no effect on it.
        val isBookPreviewFragmentVisible: BookAvailabilityChecker2 = s.get()
        // Arguments go positionally: the LiveData first, then the checker.
        return BookPreviewVisibilityViewModel(livedata, isBookPreviewFragmentVisible)
    }
}
