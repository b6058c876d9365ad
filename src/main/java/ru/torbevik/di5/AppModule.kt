package ru.torbevik.di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.data.books.BookInfoLocalSource
import ru.torbevik.data.books.BookLocalSource
import ru.torbevik.data.usecase.reviews.GetReviewListUseCase
import ru.torbevik.di.domain.BookInfoStore
import ru.torbevik.di.domain.SeriesStore
import ru.torbevik.interactor.book.GetBook
import ru.torbevik.interactor.book.GetBookInfo
import ru.torbevik.repository.CitationGateway
import ru.torbevik.repository.ReviewGateway
import ru.torbevik.repository.statistics.ReadingStatisticGateway
import ru.torbevik.rent.ui.RentFeatureFlag
import ru.torbevik.bookactions.ActorsObserver
import ru.torbevik.bookactions.AuthorsObserver
import ru.torbevik.bookactions.BookActionResolver
import ru.torbevik.bookactions.BookAvailabilityChecker
import ru.torbevik.bookactions.BookAvailabilityChecker2
import ru.torbevik.bookactions.BookButtonTextProvider
import ru.torbevik.bookactions.BookObserver
import ru.torbevik.bookactions.GetAuthorBooks
import ru.torbevik.bookactions.GetBookBookSetsByBookId
import ru.torbevik.bookactions.GetBookCitations
import ru.torbevik.bookactions.GetBookGenres
import ru.torbevik.bookactions.GetBookProgress
import ru.torbevik.bookactions.GetBookSeries
import ru.torbevik.bookactions.GetBookShelves
import ru.torbevik.bookactions.GetReadingStatistic
import ru.torbevik.bookactions.GetSimilarBooks
import ru.torbevik.bookactions.GetTranslatorBooks
import ru.torbevik.bookactions.GetUserReviews
import ru.torbevik.bookactions.ListenButtonFeature
import ru.torbevik.bookactions.TranslatorWithMostBooksPicker
import ru.torbevik.ui.bookcard.data.source.BookInfoCacheStore
import ru.torbevik.ui.bookcard.data.source.BookRepository
import ru.torbevik.bookcard.viewmodel.AuthorActorsViewModel
import ru.torbevik.bookcard.viewmodel.AuthorBookViewModel
import ru.torbevik.bookcard.viewmodel.BookActionViewModel
import ru.torbevik.bookcard.viewmodel.BookAuthorsViewModel
import ru.torbevik.bookcard.viewmodel.BookCitationsViewModel
import ru.torbevik.bookcard.viewmodel.BookGenresViewModel
import ru.torbevik.bookcard.viewmodel.BookHintViewModel
import ru.torbevik.bookcard.viewmodel.BookPreviewVisibilityViewModel
import ru.torbevik.bookcard.viewmodel.BookProgressViewModel
import ru.torbevik.bookcard.viewmodel.BookReadingStatisticsViewModel
import ru.torbevik.bookcard.viewmodel.BookReviewsViewModel
import ru.torbevik.bookcard.viewmodel.BookSeriesViewModel
import ru.torbevik.bookcard.viewmodel.BookSetsViewModel
import ru.torbevik.bookcard.viewmodel.BookUserReviewViewModel
import ru.torbevik.bookcard.viewmodel.ShelvesWithBookViewModel
import ru.torbevik.bookcard.viewmodel.SimilarBooksViewModel
import ru.torbevik.bookcard.viewmodel.TranslatorBooksViewModel
import ru.torbevik.bookactions2.BookDownloadingViewModel
import ru.torbevik.bookactions2.ConnectedBookViewModel
import ru.torbevik.bookactions2.DownloadMessageViewModel
import ru.torbevik.bookactions2.PreviewBookDownloadViewModel
import ru.galtezo.audioplayer.domain.interactor.SeriesProvider

/**
 * Koin module for the book card screen. Every binding is resolved by type through get(), so each
 * constructor parameter must match exactly one definition reachable from the modules loaded with
 * this one, or resolution fails at runtime when that object is first requested.
 */
internal val appModule = module {

    // All plain bindings use factory, so every get() builds a new instance and nothing here is
    // shared between callers. Any state a caller expects to see across objects has to live in what
    // these constructors receive, not in these objects.
    factory {
        BookLocalSource(get())
    }

    factory {
        BookInfoLocalSource(get())
    }

    factory {
        BookInfoCacheStore(get())
    }

    factory {
        BookRepository(get())
    }

    factory {
        GetBookInfo(get())
    }

    factory {
        BookObserver(get())
    }

    factory {
        GetBook(get())
    }

    factory {
        GetReadingStatistic(get())
    }

    factory {
        GetBookProgress(get())
    }

    factory {
        BookActionResolver(get())
    }

    factory {
        GetBookShelves(get())
    }

    factory {
        CitationGateway(get())
    }

    factory {
        BookInfoStore(get())
    }

    factory {
        GetAuthorBooks(get())
    }

    factory {
        GetUserReviews(get())
    }

    factory {
        ReadingStatisticGateway(get())
    }

    factory {
        SeriesStore(get())
    }

    factory {
        GetBookSeries(get())
    }

    factory {
        BookButtonTextProvider(get())
    }

    factory {
        SeriesProvider(get())
    }

    factory {
        ReviewGateway(get())
    }

    factory {
        GetReviewListUseCase(get())
    }

    factory {
        GetBookGenres(get())
    }

    factory {
        GetBookBookSetsByBookId(get())
    }

    factory {
        GetSimilarBooks(get())
    }

    factory {
        GetTranslatorBooks(get())
    }

    factory {
        BookAvailabilityChecker(get())
    }

    factory {
        BookAvailabilityChecker2(get())
    }

    factory {
        GetBookCitations(get())
    }

    factory {
        TranslatorWithMostBooksPicker(get())
    }

    factory {
        ListenButtonFeature(get())
    }

    factory {
        AuthorsObserver(get())
    }

    factory {
        ActorsObserver(get())
    }

    factory {
        RentFeatureFlag(get())
    }

    // viewModel definitions are scoped to the owning ViewModelStoreOwner, so a screen gets the
    // same instance back across configuration changes, while its get() dependencies are resolved
    // once, at creation.
    viewModel {
        // BookCardViewModel is not imported, so it resolves from this package, unlike the other
        // view models.
        BookCardViewModel(get(), get(), get(), get(), get())
    }

    viewModel {
        AuthorActorsViewModel(get(), get(), get())
    }

    viewModel {
        AuthorBookViewModel(get(), get(), get(), get(), get())
    }

    // Arguments are matched by parameter type, not position. Reordering the constructor parameters
    // needs no change here, but two parameters of the same type receive the same binding.
    viewModel {
        BookActionViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    viewModel {
        BookAuthorsViewModel(get(), get(), get(), get())
    }

    viewModel {
        BookCitationsViewModel(get(), get())
    }

    // BookPreviewVisibilityViewModel is imported but has no binding in this module.
    viewModel {
        BookPreviewVisibilityViewModel(get(), get())
    }

    viewModel {
        BookProgressViewModel(get(), get())
    }

    viewModel {
        BookReadingStatisticsViewModel(get())
    }

    viewModel {
        BookReviewsViewModel(get(), get(), get(), get(), get())
    }

    viewModel {
        BookSeriesViewModel(get(), get(), get())
    }

    viewModel {
        BookSetsViewModel(get(), get())
    }

    viewModel {
        ShelvesWithBookViewModel(get(), get(), get(), get(), get())
    }

    viewModel {
        SimilarBooksViewModel(get(), get(), get())
    }

    viewModel {
        TranslatorBooksViewModel(get(), get(), get(), get(), get(), get())
    }

    // None of these view models take parameters from the caller, so values such as a book id must
    // come through their dependencies or after construction.
    viewModel {
        BookUserReviewViewModel(get(), get(), get(), get(), get(), get())
    }

    viewModel {
        ConnectedBookViewModel(get(), get(), get(), get())
    }

    viewModel {
        DownloadMessageViewModel(get(), get())
    }

    viewModel {
        BookDownloadingViewModel(get(), get(), get(), get())
    }

    viewModel {
        BookGenresViewModel(get(), get(), get())
    }

    viewModel {
        BookHintViewModel(get())
    }

    viewModel {
        PreviewBookDownloadViewModel(get(), get(), get(), get())
    }
}
