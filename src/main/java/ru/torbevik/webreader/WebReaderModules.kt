/*
 * Declares the Koin dependency graph for the web reader. Stateless services and use cases sit at
 * the root as factories, so each lookup creates a new instance. The reader screen's view models,
 * position holder and annotation watchers live in a scope tied to WebReaderActivity, so one
 * instance of each is shared while that scope is open. The module is passed through
 * dependsOnVarargs together with the auto-bookmark, text book, core web reader and annotation
 * modules, and the result is exposed as a List<Module>.
 */
package ru.torbevik.webreader

import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.annotation.WatchTextBookAnnotations
import ru.torbevik.annotation.readerModule as annotationModule
import ru.torbevik.feature.book.text.bookmark.auto.AutoBookmarkModule
import ru.torbevik.textreader.di.addTextBookReaderDeclarations
import ru.torbevik.textreader.di.readerTag
import ru.torbevik.textbook.encryption.modules as textBookModules
import ru.torbevik.data.MapFilesGateway
import ru.torbevik.feature.links.domain.LinkResolver
import ru.torbevik.modules.dependsOnVarargs
import ru.torbevik.webreader.module as webReaderDiModule
import ru.torbevik.reader.settings.api.BookRepository
import ru.torbevik.repository.local2.BookRepositoryImpl
import ru.torbevik.webreader.book.BookIndexStore
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.SqliteBookIndexStore
import ru.torbevik.webreader.content.HostAppAnnotationClickHandlerInterface
import ru.torbevik.webreader.content.HostAppLoggerInterface
import ru.torbevik.webreader.content.HostAppSelectionHandlerInterface
import ru.torbevik.webreader.display.ContentManager
import ru.torbevik.webreader.image.ImagePresenter
import ru.torbevik.webreader.menu.ReaderBarsController
import ru.torbevik.webreader.info.InfoPresenter
import ru.torbevik.webreader.bookmarks.BookmarkPresenter
import ru.torbevik.webreader.chapters.ChapterPresenter
import ru.torbevik.webreader.citations.CitationPresenter
import ru.torbevik.webreader.citationedit.CitationEditPresenter
import ru.torbevik.webreader.note.NoteEditPresenter
import ru.torbevik.webreader.footnote.FootnotePresenter
import ru.torbevik.webreader.notes.NotePresenter
import ru.torbevik.webreader.readersettings.ReaderSettingsPresenter
import ru.torbevik.webreader.usecase.ClearPrefs
import ru.torbevik.webreader.usecase.GetLastOpenedTextBookId
import ru.torbevik.webreader.usecase.SaveLastBookId

val webReaderModules: List<Module> = module {
    // A factory, so each injection gets a fresh ContentManager whose three arguments are resolved
    // by type from the graph.
    factory {
        ContentManager(
                get(),
                get(),
                get())
    }

    // androidContext() resolves only if a context was registered when Koin was started; otherwise
    // creating this definition throws.
    factory<BookRepository> { BookRepositoryImpl(androidContext(), get()) }

    factory { MapFilesGateway(get()) }

    factory { HostAppLoggerInterface(get()) }

    factory<BookIndexStore> { SqliteBookIndexStore(get()) }

    factory { GetLastOpenedTextBookId(get()) }

    factory { SaveLastBookId(get()) }

    factory { ClearPrefs(get()) }

    factory { LinkResolver() }

    // Definitions bound to the lifetime of the reader screen
    scope<WebReaderActivity> {
        // The parameters are destructured in order from parametersOf(bookId, bookType) at the
        // first lookup. Because the instance is then cached for the scope, parameters passed on
        // later lookups are not used.
        scoped<ReadingStatisticViewModel> { (bookId: Long, bookType: BookType) ->
            ReadingStatisticViewModel(get(), bookId, bookType)
        }

        scoped<WebReaderViewModel> { (bookId: Long) -> WebReaderViewModel(bookId, get()) }

        scoped<CurrentReadingPositionViewModel> { (bookId: Long, bookType: BookType) ->
            CurrentReadingPositionViewModel(get(), get(), bookId, bookType)
        }

        // There is one holder per scope, so every definition here that asks for
        // CurrentReadingPositionGateway shares the same reading position state.
        scoped<CurrentReadingPositionGateway> { CurrentReadingPositionHolder() }

        scoped<ReaderAnnotationManager> { ReaderAnnotationManager(get(), get()) }

        // Factories inside the scope are created anew on each lookup but resolve only through the
        // activity scope, where they receive the scoped instances declared above.
        factory { ReaderPresenter(get()) }

        factory { ReaderBarsController(get(), get()) }

        factory { CitationPresenter(get()) }

        factory { NoteEditPresenter(get()) }

        factory { NotePresenter(get()) }

        factory { ChapterPresenter(get()) }

        factory { CitationEditPresenter(get()) }

        factory { BookmarkPresenter(get()) }

        factory { InfoPresenter() }

        factory { FootnotePresenter() }

        factory { ReaderSettingsPresenter() }

        factory { ImagePresenter() }

        factory<SaveTextBookCurrentReadingPositionUseCase> {
            SaveTextBookCurrentReadingPositionUseCase(get(), get())
        }

        factory<SaveCurrentReadingPositionAsBookmarkUseCase> {
            SaveCurrentReadingPositionAsBookmarkUseCase(get(), get())
        }

        factory<HostAppSelectionHandlerInterface> {
            // it[0] is the first injection parameter, so callers must supply at least one. The
            // Gson used here is the one qualified with readerTag, not any unqualified Gson.
            HostAppSelectionHandlerInterface(it[0], get(), get(readerTag))
        }

        factory<HostAppAnnotationClickHandlerInterface> {
            // The explicit Gson type lets get infer which type to resolve under the readerTag
            // qualifier.
            val gson: Gson = get(readerTag)
            HostAppAnnotationClickHandlerInterface(it[0], get(), gson)
        }

        factory { WatchSelection(get()) }

        factory { WatchAnnotations(get(), get()) }

        // Called with this scope block as the receiver, so the text book reader declarations it
        // adds share the activity scope's lifetime.
        addTextBookReaderDeclarations()

        scoped<WatchTextBookAnnotations> { WatchTextBookAnnotations(get(), get()) }

        scoped { WatchAnnotationClicks(get(), get()) }

        scoped { SendAnnotationsToReader(get()) }
    }
}.dependsOnVarargs(
        AutoBookmarkModule,
        *textBookModules.toTypedArray(),
        webReaderDiModule,
        annotationModule
)
