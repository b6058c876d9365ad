/*
 * Registers the reader screen's collaborators with Koin. Factories give every injection a new
 * instance, HighlightListener is a single shared instance, and the view models are kept per owner.
 * The presenter and the annotation observer live as long as the WebReaderActivity scope.
 */
package ru.torbevik.feature.reader.epub.legacy.di

import alignment.AlignmentController
import android.content.Context
import highlight.HighlightListener
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import reader.AutoBookmarkTimeout
import reader.ContentController
import reader.ContentFactory
import reader.ContentPresenter
import reader.MarkBookOpened
import reader.ObserveAnnotations
import reader.ObserveBookmarks
import reader.PageCounter
import reader.PositionSaver
import reader.ReaderPanelViewModel
import reader.ReaderSessionBinder
import reader.ReaderStatsBinder
import reader.ReaderSyncBinder
import reader.WebReaderPresenter
import ru.torbevik.data.lazy.ReaderPreferences
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import ru.torbevik.feature.reader.epub.legacy.annotations.AnnotationController
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.display.BookmarkRepository
import alignment.AlignmentSync
import synchint.SyncHintState
import ui.SyncAccess

/**
 * What the EPUB reader screen (WebReaderActivity) gets from Koin beside the web reader's own
 * modules (webReaderModules): definitions that need the screen's scope live in it, the rest are
 * plain factories.
 */
val legacyReaderModule: Module = module {
    // ReaderPreferences is resolved as the ReaderSettings binding cast to it; if that instance is
    // not a ReaderPreferences, the cast throws ClassCastException.
    factory { get<ReaderSettings>() as ReaderPreferences }
    factory { BookmarkRepository() }
    factory { analytics.AnalyticsTracker() }
    single { HighlightListener() }
    factory { AlignmentController() }
    // bookId must be given through parametersOf at injection; the context is the one Koin was
    // started with.
    factory { (bookId: Long) -> AlignmentSync(get(), androidContext(), bookId) }
    factory { AnnotationController() }
    factory { ContentFactory() }
    factory { ContentPresenter() }
    factory { AutoBookmarkTimeout() }
    factory { MarkBookOpened() }
    factory { ObserveBookmarks(get()) }
    factory { ReaderSessionBinder() }
    factory { ReaderStatsBinder() }
    factory { ReaderSyncBinder() }
    factory {
        // Keeps its flags in the private shared-preferences file reader_sync_hint.
        SyncHintState(androidContext().getSharedPreferences("reader_sync_hint", Context.MODE_PRIVATE))
    }
    // GetProfile is resolved and invoked each time SyncAccess runs this lambda, not once at
    // creation.
    factory { SyncAccess { get<GetProfile>()() } }
    viewModel { ReaderPanelViewModel() }
    viewModel { PageCounter() }
    // Both of these take bookId and then bookType, in that order, through parametersOf.
    viewModel { (bookId: Long, bookType: BookType?) -> PositionSaver(bookId, bookType) }
    viewModel { (bookId: Long, bookType: BookType?) -> ContentController(bookId, bookType) }

    scope<WebReaderActivity> {
        scoped { ObserveAnnotations(get()) }
        scoped {
            // The two content providers are wrapped in Kotlin lazy, so they are resolved on first
            // use rather than when the presenter is created; the other three arguments are
            // resolved by type.
            WebReaderPresenter(
                lazy { get<ru.torbevik.textbook.encryption.EPubContentStreamProvider>() },
                lazy { get<ru.torbevik.textbook.encryption.ManifestItemResolver>() },
                get(),
                get(),
                get()
            )
        }
    }
}
