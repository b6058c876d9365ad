/*
 * Registers with Koin how to build the book card's data sources, gateways, use cases and view
 * models. Each factory block builds a new object on every lookup, the two single blocks keep one
 * shared object, and viewModel blocks build objects tied to a screen's view model store. Every
 * get() is resolved by the constructor parameter's type when the object is created, so the order
 * of blocks does not matter, but each requested type must be registered in some loaded module or
 * creation fails at runtime. View model blocks also take values from the caller's parametersOf,
 * read by position.
 */
package ru.torbevik.di5

import androidx.lifecycle.LiveData
import ru.torbevik.data.repository.CitationGatewayImpl
import ru.torbevik.data.ReadStatisticRepository
import ru.torbevik.net.model.Book
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.data.books.BookInfoRemoteSource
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
import ru.torbevik.bookactions.GetBookBookSetByBookId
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
import ru.torbevik.bookcard.viewmodel.AuthorActorsViewModel
import ru.torbevik.bookcard.viewmodel.AuthorBookViewModel
import ru.torbevik.bookcard.viewmodel.BookActionViewModel
import ru.torbevik.bookcard.viewmodel.BookAuthorsViewModel
import ru.torbevik.bookcard.viewmodel.BookCitationViewModel
import ru.torbevik.bookcard.viewmodel.BookGenresViewModel
import ru.torbevik.bookcard.viewmodel.BookHintViewModel
import ru.torbevik.bookcard.viewmodel.BookPreviewVisibilityViewModel
import ru.torbevik.bookcard.viewmodel.BookReadingProgressViewModel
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
 * Internal, so only this compilation module can reference it; it has no effect until it is passed
 * to startKoin or loadKoinModules.
 */
internal val appModule = module {

    factory {
        // Because this is a factory, each consumer that needs this source gets its own instance
        // rather than a shared one.
        BookLocalSource(get())
    }

    factory {
        BookInfoRemoteSource(get())
    }

    factory {
        GetBookInfo(get(), get())
    }

    factory {
        BookObserver(get())
    }

    factory {
        GetBook(get(), get())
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

    // The type argument registers the implementation under the gateway's type, so consumers that
    // ask for CitationGateway receive it; asking for CitationGatewayImpl itself would not match
    // this block.
    factory<CitationGateway> {
        CitationGatewayImpl(get())
    }

    // Built once on first lookup and then reused for the life of the Koin context; the definition
    // lambda is declared elsewhere under this name.
    single(definition = BookCitationsInteractorFactory)

    factory {
        BookInfoStore(get(), get())
    }

    factory {
        GetAuthorBooks(get())
    }

    factory {
        GetUserReviews(get(), get(), get())
    }

    // Same binding pattern as the citation gateway: lookups by ReadingStatisticGateway get a
    // ReadStatisticRepository.
    factory<ReadingStatisticGateway> {
        ReadStatisticRepository(get())
    }

    single(definition = ReadingStatisticInteractorFactory)

    factory {
        SeriesStore(get())
    }

    factory {
        GetBookSeries(get(), get(), get())
    }

    factory {
        BookButtonTextProvider(get(), get(), get())
    }

    // Named definitions are passed here as lambdas; as factories they still give a new object per
    // lookup.
    factory(definition = LocalSeriesProviderDefinition)

    factory(definition = ReviewStoreDefinition)

    factory {
        GetReviewListUseCase(get(), get())
    }

    factory {
        GetBookGenres(get(), get())
    }

    factory {
        GetBookBookSetByBookId(get(), get())
    }

    factory {
        GetSimilarBooks(get(), get())
    }

    factory {
        GetTranslatorBooks(get())
    }

    factory {
        // Takes no dependencies, so the block only calls the constructor.
        BookAvailabilityChecker()
    }

    factory {
        BookAvailabilityChecker2(get())
    }

    factory {
        GetBookCitations(get())
    }

    factory {
        TranslatorWithMostBooksPicker()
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

    // The destructured value comes from the caller's parametersOf by position, so the caller must
    // pass the id as a Long first; the other two arguments are resolved from the container.
    viewModel { (bookInfoId: Long) ->
        BookCardViewModel(bookInfoId, get(), get())
    }

    viewModel { (book: LiveData<Book>) ->
        AuthorActorsViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        AuthorBookViewModel(book, get())
    }

    // Declares a nullable book. Generic type arguments are erased, so Koin can only check that the
    // first parameter is a LiveData, not whether it carries Book or Book?.
    viewModel { (book: LiveData<Book?>) ->
        BookActionViewModel(book, get(), get(), get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookAuthorsViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookCitationViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookPreviewVisibilityViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookReadingProgressViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookReadingStatisticsViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookReviewsViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        BookSeriesViewModel(book, get(), get(), get())
    }

    viewModel { (book: LiveData<Book?>) ->
        BookSetsViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        ShelvesWithBookViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        SimilarBooksViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        TranslatorBooksViewModel(book, get(), get())
    }

    // The book, its id and the screen's message view model come from the caller as parameters.
    viewModel { (book: LiveData<Book?>) ->
        BookUserReviewViewModel(book, get())
    }

    viewModel { (book: LiveData<Book>) ->
        ConnectedBookViewModel(book, get())
    }

    // Has no dependencies; the downloading view models below take an instance of it from the
    // caller rather than resolving it themselves.
    viewModel {
        DownloadMessageViewModel()
    }

    // Parameters must be given in this order: book id, the message view model, then the book
    // LiveData. Passing the same DownloadMessageViewModel here and to the preview downloader lets
    // both report through one object.
    viewModel { (bookId: Long, showMessageViewModel: DownloadMessageViewModel, bookLiveData: LiveData<Book?>) ->
        BookDownloadingViewModel(bookId, get(), showMessageViewModel, bookLiveData)
    }

    viewModel { (book: LiveData<Book>) ->
        BookGenresViewModel(book, get())
    }

    // Both container dependencies come first in the constructor, followed by the two caller
    // values, which must be passed as Boolean then Long.
    viewModel { (useLegacyHint: Boolean, bookId: Long) ->
        BookHintViewModel(get(), get(), useLegacyHint, bookId)
    }

    // Same parameter order as the full downloader, but this one declares a non-null book LiveData.
    viewModel { (bookId: Long, showMessageViewModel: DownloadMessageViewModel, bookLiveData: LiveData<Book>) ->
        PreviewBookDownloadViewModel(bookId, get(), showMessageViewModel, bookLiveData)
    }
}
