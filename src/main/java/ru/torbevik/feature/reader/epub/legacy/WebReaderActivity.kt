/*
 * Runs the book reading screen. It reads the book id, file path, book type and an audio sync
 * bookmark from its intent, asks the presenter to load the book, and when onBookLoaded arrives it
 * builds a WebBookView inside the frame container and starts loading it. The book view reports
 * back through contentListener, which drives the loading overlay, page-turn taps, indexing
 * progress, chapter changes and reading-position tracking. Reader preferences are applied once
 * when the book view is created, and are watched from onStart to onStop through
 * readerPreferencesDisposables, which is replaced in every onStart and disposed in onStop.
 * Requests from the bottom panel arrive as flows from ReaderPanelViewModel, and the auto-bookmark
 * dialogs choose which position the presenter keeps and sends to the server.
 */
package ru.torbevik.feature.reader.epub.legacy

import alignment.AlignmentController
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.time.TimeAgoFormatter
import dialog.ConfirmDialog
import dialogbus.DialogResults
import indexing.IndexingState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import lifecycle.lifecycleLauncher
import metrics.displayDensity
import navigation.Navigator
import navigation.PhoneNavigator
import navigation.TabletNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.androidx.scope.currentScope
import progress.tintProgressBar
import reader.AutoBookmarkTimeout
import reader.BooksDatabase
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
import reader.ReaderTracker
import reader.WebReaderPresenter
import reader.WebReaderView
import reader.computeMargin
import reader.marginToPixels
import reader.trackBookEvent
import reader.trackSyncEvent
import reader.updateSystemBars
import ru.torbevik.data.mapfile.AlignmentAudioBookmark
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.epub.ContentNotFoundException
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.feature.reader.epub.legacy.annotations.AnnotationController
import ru.torbevik.feature.reader.epub.legacy.annotations.SelectionToolbarView
import ru.torbevik.feature.reader.epub.legacy.book.Book
import ru.torbevik.webreader.display.BookmarkRepository
import ru.torbevik.feature.reader.epub.legacy.book.EPubBook
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.TocEntry
import ru.torbevik.webreader.SaveCurrentReadingPositionAsBookmarkUseCase
import ru.torbevik.webreader.ReaderAnnotationManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import ru.torbevik.annotation.domain.interactor.SaveAnnotation
import ru.torbevik.feature.book.text.reader.api.Selection
import ru.torbevik.net.model.Citation
import ru.torbevik.textreader.events.SelectionFlow
import ru.torbevik.webreader.WatchSelection
import ru.torbevik.webreader.annotations.TextSelection
import ru.torbevik.webreader.util.ClipboardHelper
import ru.torbevik.feature.reader.epub.legacy.content.BookView
import ru.torbevik.feature.reader.epub.legacy.content.HtmlContentView
import ru.torbevik.webreader.content.ReaderWebView
import ru.torbevik.feature.reader.epub.legacy.content.WebBookView
import ru.torbevik.webreader.data.Footnote
import ru.torbevik.webreader.data.FootnoteParsed
import ru.torbevik.webreader.data.SelectionInfo
import ru.torbevik.webreader.data.settings.Alignment
import ru.torbevik.webreader.data.settings.Font
import ru.torbevik.feature.reader.epub.legacy.data.settings.Mode
import ru.torbevik.feature.reader.epub.legacy.data.settings.ProgressMode
import ru.torbevik.webreader.data.settings.Size
import ru.torbevik.feature.reader.epub.legacy.data.settings.toMode
import ru.torbevik.feature.reader.epub.legacy.mvp.BasePresenterActivity
import ru.torbevik.feature.reader.epub.legacy.themes.Theme
import ru.torbevik.feature.reader.epub.legacy.themes.extractTheme
import ru.torbevik.feature.reader.epub.legacy.view.ReaderPagesInfoView
import ru.torbevik.feature.reader.epub.legacy.view.ReaderPanelBottom
import ru.torbevik.feature.reader.epub.legacy.view.ReaderProgressView
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookmark
import screen.ScreenSettings
import sheet.ReaderSettingsSheet
import alignment.AlignmentSync
import synchint.SyncHintDialog
import synchint.SyncHintState
import timber.log.Timber
import toasts.showToast
import tracking.AnalyticsDestination
import ui.InfoDialog
import ui.SyncAccess
import ru.torbevik.context.dpToPx
import ru.torbevik.bookmark.model.BookmarkUpdater
import ru.torbevik.bookmark.model.XpathBookmarkUpdater
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark2.BookmarkResolver
import ru.torbevik.data.ForceAlignmentManager
import ru.torbevik.data.lazy.ReaderPreferences
import ru.torbevik.feature.book.text.bookmark.auto.SendLocalTextAutoBookmark
import ru.torbevik.feature.book.text.bookmark.auto.SendTextAutoBookmark
import ru.torbevik.locale.LocaleContextWrapper
import ru.torbevik.net.loadBookInfo
import ru.torbevik.webreader.CurrentReadingPositionViewModel
import ru.torbevik.webreader.citationedit.NoteEditFragment
import ru.torbevik.webreader.content.ReadingDirection
import ru.torbevik.webreader.data.settings.ProgressMode as WebProgressMode
import ru.torbevik.webreader.dialog.ReaderAlertDialog
import ru.torbevik.webreader.usecase.ClearPrefs
import ru.torbevik.webreader.usecase.SaveLastBookId

/**
 * Экран чтения книги.
 */
class WebReaderActivity : BasePresenterActivity<WebReaderView, WebReaderPresenter>(),
    WebReaderView,
    SeekBar.OnSeekBarChangeListener,
    View.OnSystemUiVisibilityChangeListener, ReaderSettingsSheet.OnDismissListener.Provider {

    /**
     * Root frame of the layout; its insets controller shows and hides the system bars, and its
     * background follows the colour mode.
     */
    lateinit var frameView: View
    /**
     * Parent that createBookView adds the book view to and onDestroy removes it from; set in
     * onCreate and read with !! afterwards.
     */
    private var frameContainer: ViewGroup? = null
    /**
     * Overlay shown while a book part loads; onLoadFinished fades it out and restores its alpha so
     * it is opaque the next time onLoadStarted shows it.
     */
    private lateinit var loadingFrame: View
    /**
     * Exists only after onBookLoaded has called createBookView, so code that can run earlier
     * checks this::bookView.isInitialized first.
     */
    override lateinit var bookView: BookView

    lateinit var navigator: Navigator
    /**
     * Chapter last reported by the book view, or null; saveBookmark, the panel title and the
     * footnote check all read it.
     */
    private var tocEntry: TocEntry? = null
    /**
     * Taken from the "book_id" extra, -1 when the extra is missing; it must be set before the
     * lazily created members that pass it as a parameter are first touched.
     */
    private var bookId = 0L
    /**
     * Set in onBookLoaded; the methods that read it with !! rely on the book having arrived first.
     */
    private var book: Book? = null
    lateinit var progress: ReaderProgressView

    lateinit var vReaderPagesInfoView: ReaderPagesInfoView
    private var taskTitle: String? = null
    /**
     * Path of the book file from the "book_path" extra; it goes to presenter.loadBook and is the
     * file deleteBookFileAndExit removes.
     */
    private var bookPath: String? = null

    /**
     * Set by onLoadStarted and createBookView and cleared by onLoadFinished. While it is true,
     * side taps do not turn pages and onPause does not store the view's position.
     */
    private var loadingInProgress = false // Идет загрузка книги и индексация

    /**
     * Holds every preference subscription. onStart replaces it, onStop disposes it, and
     * applyReaderPreferences and hideSystemBars also add to it, so these must run after onStart
     * has created it.
     */
    private lateinit var readerPreferencesDisposables: CompositeDisposable
    /**
     * Default shared preferences; in this code they are read only for the "warn_external_links"
     * flag.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Start time of the current load, used only to log how many seconds the load took.
     */
    private var loadStartMillis = 0L
    /**
     * Time of the last page turn. Both the side-tap path and held volume keys use it, so the two
     * inputs share one 200 ms spacing.
     */
    private var lastPageTurnMillis = 0L
    /**
     * True when onCreate had no saved state; it is passed to the tracker and cleared after the
     * first load finishes.
     */
    private var firstLaunch = false

    // -- ReaderTracker ------------------------------------------------------------------------------------------------
    private var readerTracker: ReaderTracker? = null

    // Dialogs
    private var autoBookmarkDialog: ReaderAlertDialog? = null // dialog for autobookmark
    /**
     * Kept in a field so the button can clear it and onDestroy can dismiss a dialog that is still
     * open.
     */
    private var errorDialog: ReaderAlertDialog? = null // dialog for autobookmark opening error

    // Settings
    private lateinit var theme: Theme

    /**
     * Bottom panel; it supplies the pages info view and the progress view and shows the indexing
     * state.
     */
    private lateinit var vBottom: ReaderPanelBottom
    /**
     * Visibility as last set by setPanelVisible; repeated calls with the same value do nothing.
     */
    private var panelVisible = false
    /**
     * While true, setPanelVisible refuses to hide the panel but can still show it.
     */
    private var panelLocked = false

    /**
     * True while the sync hint holds auto-rotation off on a phone; applyAutoRotate ignores the
     * preference until the hint's positive button clears it.
     */
    private var syncHintShown = false
    /**
     * True between onStart and onStop; AutoBookmarkConflictResolver only shows its dialog while
     * this is true.
     */
    private var isActivityStarted = false

    // Annotations
    private var annotationJob: Job? = null
    /**
     * Jobs from startContentObservers for bookmarks and annotations; they are cancelled on every
     * new load so at most one pair runs.
     */
    private var bookmarkJob: Job? = null

    /**
     * Controller for the system bars of frameView; it is set in onCreate before applyColorMode or
     * hideSystemBars can use it.
     */
    private lateinit var frameInsetsController: WindowInsetsControllerCompat

    private fun annotationControllerLazy(scope: Scope): Lazy<AnnotationController> = lazy {
        scope.get<AnnotationController>()
    }

    private val defaultBarsAction: WindowInsetsControllerCompat.() -> Unit = {
        hide(WindowInsetsCompat.Type.navigationBars())
    }

    private fun barsVisibilityAction(visible: Boolean): WindowInsetsControllerCompat.() -> Unit = {
        val types = WindowInsetsCompat.Type.systemBars()
        if (visible) {
            frameInsetsController.show(types)
        } else {
            frameInsetsController.hide(types)
        }
    }

    /**
     * Remembers whether the sync hint has already been confirmed; showSyncHintIfNeeded checks it
     * and the hint callback sets it.
     */
    private val syncHintState: Lazy<SyncHintState> = inject()
    /**
     * Gets an AutoBookmarkConflictResolver in onCreate, so a conflicting auto bookmark can be
     * settled through a dialog on this screen.
     */
    private val autoBookmarksManager: AutoBookmarksManager<XpathBookmark> by inject()
    /**
     * Only withVersion is used: it attaches a chosen version number to a bookmark before the
     * bookmark is kept or sent.
     */
    private val bookmarkMerger: BookmarkUpdater<XpathBookmark> = XpathBookmarkUpdater()

    // Sync
    private val sendTextAutoBookmark: Lazy<SendTextAutoBookmark> = inject()
    private val sendLocalTextAutoBookmark: Lazy<SendLocalTextAutoBookmark> = inject()
    private val readerPreferences: Lazy<ReaderPreferences> = inject()
    private val bookmarkRepository: Lazy<BookmarkRepository> = inject()
    private val clearPrefs: Lazy<ClearPrefs> = inject()
    private val saveLastBookId: Lazy<SaveLastBookId> = inject()
    /**
     * The getter is public and only this class can replace the value.
     */
    var analyticsTracker: Lazy<AnalyticsTracker> = inject()
        private set
    private val syncAccess: Lazy<SyncAccess> = inject()
    /**
     * Shared state of the reading panel: title, menu and dialog flags, sync availability, and
     * flows of the user's panel requests.
     */
    private val readerPanel: ReaderPanelViewModel by viewModel()
    val annotationController: AnnotationController by inject()
    /**
     * Starts as FULL, but onCreate overwrites it with the "extra_book_type" extra, which can be
     * null. PREVIEW books show the paywall for footnotes and at the book's end.
     */
    private var bookType: BookType? = BookType.FULL
    /**
     * Created on first access with bookId as parameter, which happens in onCreate after bookId has
     * been read.
     */
    val alignmentSync: Lazy<AlignmentSync> = inject { parametersOf(bookId) }

    // Counters
    private val positionSaver: PositionSaver by viewModel { parametersOf(bookId, bookType) }
    /**
     * Receives page progress per book part from onPartProgress; created with the current bookId
     * and bookType.
     */
    private val contentController: ContentController by viewModel { parametersOf(bookId, bookType) }
    /**
     * Taken from the activity scope on first use with bookId and bookType; onReadingPosition feeds
     * it and contentPresenter and navigationHandler read from it.
     */
    private val readingSession: CurrentReadingPositionViewModel by lazy { currentScope.get<CurrentReadingPositionViewModel> { parametersOf(bookId, bookType) } }
    /**
     * Receives the current page and page count from updatePageInfo and is also handed to the book
     * view.
     */
    val pageCounter: PageCounter by viewModel()
    /**
     * Its events make onCreate's collector call presenter.savePosition; the same instance is
     * passed to the book view.
     */
    private val autoBookmarkTimeout: AutoBookmarkTimeout by inject()
    /**
     * Passed to contentPresenter.attach as an unresolved Lazy, so the factory is only obtained
     * when that presenter first needs it.
     */
    private val contentFactory: Lazy<ContentFactory> = lazy { get<ContentFactory>() }
    private var contentPresenter: Lazy<ContentPresenter> = inject()
    /**
     * The presenter comes from the activity scope, and the presenter property below returns this
     * value.
     */
    private val webReaderPresenter: Lazy<WebReaderPresenter> = lazy { currentScope.get<WebReaderPresenter>() }
    /**
     * Handed the book view and reading session in onCreate; it supplies the state that the
     * navigation menu opens with.
     */
    internal val navigationHandler: Lazy<AlignmentController> = inject()

    /**
     * 600000 ms, that is 10 minutes without a touch or key press.
     */
    private val screenOnTimeoutMillis = 600000L
    /**
     * Registered in onResume and unregistered in onPause; its key matches the tag the sync hint
     * dialog is shown with.
     */
    private val syncHintDialogListener = ConfirmDialog.createResultListener("sync_hint_dialog", SyncHintDialogCallback())

    // Releases the keep-screen-on flag after a period without user input
    private val screenOnTimer = object : CountDownTimer(screenOnTimeoutMillis, 1000L) {
        // Nothing happens on the one-second ticks; only the end of the countdown matters.
        override fun onTick(millisUntilFinished: Long) {
        }

        // Runs 10 minutes after the last start or restart, unless onPause cancelled the timer
        // first.
        override fun onFinish() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Callbacks from the book view; some of them can arrive off the main thread, and those wrap
     * their work in runOnUiThread.
     */
    private val contentListener: BookView.Listener = object : BookView.Listener {

        // Switches to the main thread before it touches the panel model and the navigation
        // handler.
        override fun onAlignmentAvailabilityChanged(syncEnabled: Boolean, position: Int) {
            runOnUiThread {
                readerPanel.setSyncAvailable(syncEnabled)
                navigationHandler.value.setPosition(position)
            }
        }

        // Links to other sites go through openExternalLink, which may ask the user to confirm
        // first.
        override fun onExternalLinkClicked(url: String) {
            openExternalLink(url)
        }

        // In a preview book, footnotes show the paywall instead of opening. In other books the
        // link address is used both as the footnote's address and as its title.
        override fun onFootnoteLinkClicked(url: String) {
            if (bookType == BookType.PREVIEW) {
                showPaywall(OfferSourceType.READER_BUTTON_CLICK)
                return
            }
            presenter.openFootnote(Footnote(url, url))
        }

        // The panel is shown first in both cases. A preview then reports its end and shows the
        // paywall, and a full book opens the book-end screen.
        override fun onBookEndReached() {
            setPanelVisible(true)
            if (bookType == BookType.PREVIEW) {
                reportPreviewEnd()
                showPaywall(OfferSourceType.FINISH_PREVIEW_TEXT_BOOK)
                return
            }
            navigator.showBookEnd(bookId)
        }

        // Indexing counts as running while indexedParts is below totalParts; for example 3 of 10
        // parts means indexing. While indexing, the progress display is held at PAGES_PERCENT.
        // When indexing is done, the stored mode is read synchronously, converted by name and the
        // page info is refreshed.
        override fun onIndexingProgress(state: IndexingState) {
            val isIndexing = state.indexedParts < state.totalParts
            val progressMode = if (isIndexing) {
                ProgressMode.PAGES_PERCENT
            } else {
                val mode = readerPreferences.value.progressMode.get().blockingGet()
                updatePageInfo()
                ProgressMode.valueOf(mode.name)
            }
            vReaderPagesInfoView.setProgressMode(progressMode)
            vBottom.setIndexing(isIndexing)

            // A finished state is reported as the end of indexing; otherwise only stage 1 is
            // reported as its start, and other stages log nothing.
            if (state.isFinished) {
                Timber.i("Book indexing finished")
                readerTracker!!.onIndexingFinished()
            } else if (state.stage == 1) {
                Timber.i("Book indexing started")
                readerTracker!!.onIndexingStarted()
            }
        }

        override fun onPagesCounted() {
            readerTracker!!.onPagesCounted()
        }

        // Shows the book view by fading it in from transparent while the loading overlay fades
        // out.
        override fun onLoadFinished() {
            bookView.alpha = 0f
            bookView.visibility = View.VISIBLE
            bookView.animate().alpha(1f)

            // The overlay is hidden and its alpha reset at the end of its fade, and only then does
            // the show-info preference decide whether the pages info appears.
            loadingFrame.animate().alpha(0f).withEndAction {
                loadingFrame.visibility = View.GONE
                loadingFrame.alpha = 1f
                val showInfo = readerPreferences.value.showInfo.get().blockingGet()
                applyShowInfo(showInfo)
            }

            // Clearing the flag lets side taps turn pages again and lets onPause store the view's
            // position.
            loadingInProgress = false
            if (firstLaunch) firstLaunch = false

            Timber.i(
                "Book load completed in %f seconds",
                (System.currentTimeMillis() - loadStartMillis) / 1000.0f
            )

            readerTracker!!.onLoadFinished()

            // Bookmark and annotation observers start after each completed load; onLoadStarted
            // cancels them so each load gets a fresh pair.
            startContentObservers()
        }

        // The book view is made INVISIBLE, not GONE, so it keeps its place in the layout while the
        // overlay covers it.
        override fun onLoadStarted() {
            loadingInProgress = true
            loadStartMillis = System.currentTimeMillis()
            bookView.visibility = View.INVISIBLE
            loadingFrame.visibility = View.VISIBLE

            readerTracker!!.onLoadStarted()
            cancelContentObservers()
        }

        // Checks run in a fixed order and the first match consumes the tap: an open menu closes,
        // then an open dialog, then a selection is cleared, and only then can the tap turn a page
        // or toggle the panel.
        override fun onTap(x: Float, y: Float) {
            val navigator = navigator
            if (navigator.isMenuOpened()) {
                navigator.closeMenu()
                return
            }

            if (navigator.isDialogOpened()) {
                navigator.closeDialog()
                return
            }

            if (annotationController.hasSelection()) {
                annotationController.clearSelection()
                return
            }

            // Example: with a 1000 px wide view, a tap at x = 150 gives 0.15 and goes back a page,
            // and a tap at x = 850 gives 0.85 and goes forward. A tap within 200 ms of the last
            // turn, a tap in the middle area, or any tap while loading falls through to the panel
            // toggle. A tap in a side area still resets lastPageTurnMillis even when it turns no
            // page.
            if (!loadingInProgress) {
                val now = System.currentTimeMillis()
                if (now - lastPageTurnMillis >= 200L) {
                    lastPageTurnMillis = now
                    // taps on the outer fifths of the screen turn the page
                    val relativeX = x / bookView.width
                    if (relativeX <= 0.2f) {
                        scrollPage(-1)
                        return
                    }
                    if (relativeX >= 0.8f) {
                        scrollPage(1)
                        return
                    }
                }
            }

            // Reached by middle taps, by taps that came too soon after the last turn, and by any
            // tap during loading.
            togglePanel()
            hideSystemBars()
        }

        // Scrolling clears the selection, so the selection toolbar does not stay over text that
        // has moved.
        override fun onScrolled() {
            runOnUiThread {
                if (annotationController.hasSelection()) {
                    annotationController.clearSelection()
                }
            }
        }

        override fun onSelectionChanged() {
            annotationController.updateSelection()
        }

        override fun onTocEntryChanged(tocEntry: TocEntry?) {
            applyTocEntry(tocEntry)
        }

        // Positions whose part address the book cannot map to a part id are dropped; the others go
        // to the reading session with the book's resource URI.
        override fun onReadingPosition(bookPartUrl: String, nodePath: String, offset: Int, textPreview: String) {
            readingSession.processNewReadingPosition(
                book!!.getPartIdByUrl(bookPartUrl) ?: return,
                contentPresenter.value.bookData.resourceUri,
                nodePath,
                offset,
                textPreview
            )
        }

        // The part id may be null here, because the book view's address is passed on without a
        // check.
        override fun onPartProgress(bookPartUrl: String, pageIndex: Int, pageCount: Int) {
            contentController.trackPartProgress(book!!.getPartIdByUrl(bookPartUrl), pageIndex, pageCount)
        }
    }

    /** The selection toolbar's actions, done on the page's selection as it was when the action was tapped. */
    private val selectionActions = object : AnnotationController.AnnotationListener {
        // The action is carried out on the first value the selection flow delivers after the tap;
        // when that value is null nothing happens.
        override fun onSelectionAction(action: TextSelection, item: SelectionToolbarView.ToolbarItem?) {
            lifecycleScope.launch {
                val selection = currentScope.get<SelectionFlow>().observeSelections().first() ?: return@launch
                val (start, end) = selection.contentBounds
                when (action) {
                    TextSelection.CITATION_ADD -> saveQuote(selection)
                    // The selection's text, offsets and start and end paths are copied into a
                    // SelectionInfo, which showSelection opens for editing a note.
                    TextSelection.CITATION_NOTE -> showSelection(SelectionInfo().apply { set(selection.text, start.offset, end.offset); startXpath = start.path; endXpath = end.path })
                    TextSelection.CITATION_COPY -> ClipboardHelper.copyToClipboard(selection.text)
                    TextSelection.CITATION_SHARE -> share(selection.text)
                    else -> Unit
                }
            }
        }

        // Taps on existing annotations and change notices need no action here.
        override fun onAnnotationTapped(annotationId: Long) = Unit

        override fun onChanged() = Unit
    }

    /** The selection becomes the user's quote of the part shown: stored on the device and sent to the server. */
    private fun saveQuote(selection: Selection) {
        // Stops when the book view has no current address. The quote's part is found from that
        // address and may be null when the book has not arrived; the save runs without waiting,
        // and a failure is only logged.
        val url = (bookView as WebBookView).currentUrl ?: return
        val id = bookId
        val quote = Annotation().apply {
            citation = Citation().apply {
                bookId = id
                bookUri = BookInfo.getResourceUri(id)
                part = book?.getPartIdByUrl(url)
                text = selection.text
                startXpath = selection.contentBounds.start.path
                startOffset = selection.contentBounds.start.offset
                endXpath = selection.contentBounds.end.path
                endOffset = selection.contentBounds.end.offset
            }
        }
        get<SaveAnnotation>().save(quote).subscribe({}, { Timber.e(Exception("Error saving a quote of book $id", it)) })
    }

    /**
     * Resolves the scoped presenter on first use, so it is available to the base class and to
     * onCreate.
     */
    override val presenter: WebReaderPresenter
        get() = webReaderPresenter.value

    override fun isFullscreen(): Boolean = true

    /**
     * Order matters here: bookId and bookType are read before anything created with them is
     * touched, the views are found before the panel and navigator are set up, and the presenter
     * gets its id, type and sync bookmark before presenter.start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window and the inflated views
        // use it.
        setTheme(R.style.ReaderTheme)
        super.onCreate(savedInstanceState)
        Timber.i("%s.onCreate", WebReaderActivity::class.java.simpleName)

        // No saved state means this is a fresh open and not a recreation.
        firstLaunch = savedInstanceState == null
        val intent = intent
        bookId = intent.getLongExtra("book_id", -1L)
        Timber.i("Book ID %d", bookId)
        // A missing extra leaves bookType null, replacing the FULL default.
        bookType = intent.getSerializableExtra("extra_book_type") as BookType?
        // creates the lazily injected position saver
        positionSaver

        readerTracker = ReaderTracker(bookId)
        readerTracker!!.setFirstLaunch(firstLaunch)

        // From here on, a clash between the server's and the device's auto bookmark is settled
        // through this activity's dialog.
        autoBookmarksManager.setConflictResolver(AutoBookmarkConflictResolver(presenter))

        initView(savedInstanceState, R.layout.activity_reader)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The content is drawn behind the system bars, and the bars are then shown or hidden
        // through frameInsetsController.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        frameView = findViewById(R.id.frame)

        // The bars stay hidden until the user swipes, and then appear only for a moment.
        frameInsetsController = WindowCompat.getInsetsController(window, frameView)!!
        frameInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        frameView.systemUiVisibility = frameView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        frameContainer = findViewById(R.id.frame_container)

        ViewCompat.setElevation(findViewById<View>(R.id.book_cover_shadow), 100f)

        tintProgressBar(
            findViewById<ProgressBar>(R.id.reader_loading_spinner),
            ContextCompat.getColor(this, R.color.spinner)
        )

        loadingFrame = findViewById(R.id.loading_frame)
        loadingFrame.visibility = View.VISIBLE
        Handler()

        // The presenter needs the id, type and sync bookmark before start, which resetBookState
        // and presenter.start trigger.
        presenter.setBookId(bookId)
        presenter.setBookType(bookType)
        bookPath = intent.getStringExtra("book_path")
        // A sync bookmark from the audio player, or null when the screen was opened without one.
        val alignmentBookmark = intent.getParcelableExtra<AlignmentTextBookmark>("alignment_bookmark")
        presenter.setAlignmentBookmark(alignmentBookmark)

        // Sync starts and gets its listener before the annotation controller is handed the same
        // sync object.
        alignmentSync.value.start()
        alignmentSync.value.setListener(AlignmentListener())

        // The controller gets the sync object, the toolbar view, the presenter, a highlight
        // listener and selectionActions before the content is attached.
        val controller = annotationController
        controller.setAlignmentSync(alignmentSync.value)
        controller.setSelectionToolbar(findViewById<SelectionToolbarView>(R.id.selection_toolbar))
        controller.setPresenter(presenter)
        controller.setHighlightListener(get())
        controller.setListener(selectionActions)
        currentScope.get<WatchSelection>().observe(this)

        // The content presenter gets the factory and reading session before presenter.start can
        // trigger loading.
        contentPresenter.value.attach(contentFactory, readingSession)

        // Bottom Panel
        vBottom = findViewById(R.id.reader_panel_bottom)
        // The panel starts in the indexing state and with the pages info hidden;
        // onIndexingProgress and onLoadFinished update both later.
        vBottom.setIndexing(true)
        vReaderPagesInfoView = vBottom.pagesInfoView
        vReaderPagesInfoView.visibility = View.INVISIBLE

        // resetBookState calls presenter.loadBook, and it needs the bottom panel and the
        // presenter's id to be set first.
        resetBookState()
        setupNavigator()
        setupProgress()

        presenter.start()
        saveLastBookId.value.save(bookId)
        // Book info is loaded without waiting; a failure is only logged and does not stop the
        // reader.
        loadBookInfo(bookId).subscribe({}, { error ->
            Timber.e(Exception("Error loading book info of book $bookId", error))
        })
        setPanelVisible(true)
        showSyncHintIfNeeded()
        // The extra is removed after it has been passed to the presenter, so a later read of this
        // intent finds no sync bookmark, and the sync success event is reported for this start.
        if (alignmentBookmark != null) {
            intent.removeExtra("alignment_bookmark")
            reportBookSynced(alignmentBookmark)
        }

        // The colour mode is read synchronously here so the first frame already has the right
        // colours; onStart then keeps it updated.
        val colorMode = readerPreferences.value.mode.get().blockingGet()
        applyColorMode(colorMode.toMode(this))

        if (bookType == BookType.PREVIEW) reportPreviewStart()

        // The binders are given the activity after the presenter has started.
        get<ReaderSessionBinder>().bind(this)
        get<ReaderStatsBinder>().bind(this)
        get<ReaderSyncBinder>().bind(this)

        // The book view is passed as a function, because it does not exist yet at this point.
        navigationHandler.value.bind({ bookView }, readingSession)

        // Collectors of events: auto-bookmark timeouts save the position, sync events reload the
        // annotations, panel requests open navigation, search, settings or a bookmark, change
        // rotation, panel visibility or the page, and saver events refresh the page info.
        lifecycleLauncher(this).launchWhenCreated {
            autoBookmarkTimeout.events().collect { presenter.savePosition() }
        }
        lifecycleLauncher(this).launchWhenResumed {
            alignmentSync.value.events().collect { annotationController.reload() }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.navigationRequests().collect { openNavigation() }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.searchRequests().collect { openSearch() }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.settingsRequests().collect { navigator.showSettings() }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.bookmarkRequests().collect { saveBookmark() }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.rotationChanges().collect { applyPageRotation(it) }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.panelVisibilityChanges().collect { setPanelVisible(it) }
        }
        lifecycleLauncher(this).launchWhenStarted {
            readerPanel.pageTurnRequests().collect { scrollPage(it) }
        }
        lifecycleLauncher(this).launchWhenStarted {
            positionSaver.events().collect { updatePageInfo() }
        }
    }

    /**
     * Every start throws away any subscriptions left from before and builds new ones. The watchers
     * wait for the book view through awaitBookView, so they can be set up before the book has
     * loaded.
     */
    override fun onStart() {
        super.onStart()
        isActivityStarted = true
        // An earlier set is disposed before it is replaced, so no subscription stays alive twice.
        if (this::readerPreferencesDisposables.isInitialized) {
            if (!readerPreferencesDisposables.isDisposed) {
                readerPreferencesDisposables.dispose()
            }
        }
        readerPreferencesDisposables = CompositeDisposable()

        // Each watcher applies every later value of one preference on the main thread, once the
        // book view exists.
        watchPreference("Pages layout", readerPreferences.value.pagesLayout) { applyPagesLayout(it) }
        watchPreference("Font", readerPreferences.value.font) { applyFont(it) }
        watchPreference("Font size", readerPreferences.value.fontSize) { applyFontSize(it) }
        watchPreference("Line spacing", readerPreferences.value.lineSpacing) { applyLineSpacing(it) }
        watchPreference("Text alignment", readerPreferences.value.textAlignment) { applyTextAlign(it) }
        watchPreference("Hyphenation", readerPreferences.value.hyphenation) { applyHyphenation(it) }
        watchPreference("Show time", readerPreferences.value.showTime) { applyShowTime(it) }
        watchPreference("Show info", readerPreferences.value.showInfo) { applyShowInfo(it) }
        watchPreference("Two column mode", readerPreferences.value.twoColumnMode) { applyTwoColumnMode(it) }
        watchPreference("Progress mode", readerPreferences.value.progressMode) { applyProgressMode(it) }
        watchPreference("Autorotate allowed", readerPreferences.value.autorotateAllowed) { applyAutoRotate(it) }
        watchPreference("Mode", readerPreferences.value.mode) { mode -> applyColorMode(mode.toMode(this)) }

        // Any layout affecting preference change reloads the book view
        readerPreferencesDisposables.add(
            Observable.mergeArray<Any>(
                readerPreferences.value.font.changes(),
                readerPreferences.value.fontSize.changes(),
                readerPreferences.value.lineSpacing.changes(),
                readerPreferences.value.hyphenation.changes(),
                readerPreferences.value.showTime.changes(),
                readerPreferences.value.showInfo.changes(),
                readerPreferences.value.twoColumnMode.changes(),
                readerPreferences.value.margin.changes()
            )
                .filter { this::bookView.isInitialized }
                .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bookView.load() },
                    { throwable ->
                        Timber.e(Exception("Error while watching any reader preference change", throwable))
                    }
                )
        )
        // The brightness level and the system-brightness flag are combined, so a change to either
        // one applies both together.
        readerPreferencesDisposables.add(
            Observable.combineLatest(
                readerPreferences.value.brightness.changes(),
                readerPreferences.value.useSystemBrightness.changes(),
                BiFunction { level: Int, useSystem: Boolean -> Pair(level, useSystem) }
            )
                .filter { this::bookView.isInitialized }
                .subscribe(
                    { pair -> applyBrightness(pair.first, pair.second) },
                    { throwable -> Timber.e(Exception("Brightness preferences watch error", throwable)) }
                )
        )
        // Margins depend on both the margin size and the font size, so a change to either one
        // recomputes them.
        readerPreferencesDisposables.add(
            Observable.combineLatest(
                readerPreferences.value.margin.changes(),
                readerPreferences.value.fontSize.changes(),
                BiFunction { first: Size, second: Size -> Pair(first, second) }
            )
                .filter { this::bookView.isInitialized }
                .subscribe(
                    { pair -> applyMargins(pair.first, pair.second) },
                    { throwable -> Timber.e(Exception("Margin watch error", throwable)) }
                )
        )
    }

    /**
     * Each resume keeps the screen on and starts the 10-minute countdown that lifts this again.
     */
    override fun onResume() {
        super.onResume()
        Timber.i("%s.onResume", WebReaderActivity::class.java.simpleName)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        screenOnTimer.start()
        DialogResults.register(syncHintDialogListener)
        hideSystemBars()
    }

    /**
     * The timer is cancelled so it cannot clear the flag while the screen is paused. The books row
     * for bookId is then updated.
     */
    override fun onPause() {
        super.onPause()
        screenOnTimer.cancel()
        val db = BooksDatabase.getInstance().writableDatabase
        val values = ContentValues()
        // The view's position is only stored once a load has completed, so a half-loaded view
        // cannot overwrite the stored position; the opened time is stored on every pause.
        if (this::bookView.isInitialized && !loadingInProgress) {
            values.put("position", bookView.position)
        }
        values.put("opened", System.currentTimeMillis())
        db.update("books", values, "_id=?", arrayOf(bookId.toString()))
        DialogResults.unregister(syncHintDialogListener)
    }

    /**
     * Disposing here stops preference changes from reaching a stopped screen; onStart builds them
     * again.
     */
    override fun onStop() {
        readerPreferencesDisposables.dispose()
        if (this::bookView.isInitialized) {
            bookView.pause()
        }
        super.onStop()
        isActivityStarted = false
    }

    /**
     * A finishing screen tells the presenter and sends the local auto bookmark, while a recreation
     * only informs the presenter. The position is saved in both cases, before super.onDestroy.
     */
    override fun onDestroy() {
        if (isFinishing) {
            presenter.onFinishing()
            sendBookAutoBookmark()
        } else {
            presenter.onRecreate()
        }
        presenter.savePosition()

        super.onDestroy()

        // The view is removed from its parent before it is destroyed, and only when it was ever
        // created.
        if (this::bookView.isInitialized) {
            frameContainer!!.removeView(bookView)
            bookView.destroy()
        }

        if (autoBookmarkDialog != null) {
            autoBookmarkDialog!!.dismiss()
            autoBookmarkDialog = null
        }
        if (errorDialog != null) {
            errorDialog!!.dismiss()
            errorDialog = null
        }

        // Releases the sync object that onCreate started.
        alignmentSync.value.release()
    }

    /**
     * Wraps the base context with the app locale and applies its configuration, so resources use
     * that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleContextWrapper(newBase).wrapContext(newBase)
        super.attachBaseContext(context)
        applyOverrideConfiguration(context.resources.configuration)
    }

    /**
     * Any touch restarts the keep-awake countdown before the event is dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        restartScreenOnTimer()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Volume keys turn pages only when the book view exists and the volume-keys preference is on;
     * other keys go to the default handling. Up goes back one page and down goes forward.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        restartScreenOnTimer()
        if (!this::bookView.isInitialized) {
            return super.onKeyDown(keyCode, event)
        }
        if (!readerPreferences.value.volumeKeysNavigation.get().blockingGet()) {
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event)
        }
        // A held key repeats: repeats within 200 ms of the last turn are swallowed, so a held key
        // turns at most one page per 200 ms. The first press always turns.
        if (event.repeatCount > 0) {
            val now = System.currentTimeMillis()
            if (now - lastPageTurnMillis < 200L) {
                return true
            }
            lastPageTurnMillis = now
        }

        val direction = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> -1
            KeyEvent.KEYCODE_VOLUME_DOWN -> 1
            else -> throw IllegalArgumentException("Unexpected key code $keyCode")
        }
        scrollPage(direction)
        return true
    }

    /**
     * Under the same conditions as onKeyDown, volume key releases are consumed too, so the system
     * does not handle them.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!this::bookView.isInitialized) {
            return super.onKeyUp(keyCode, event)
        }
        if (!readerPreferences.value.volumeKeysNavigation.get().blockingGet()) {
            return super.onKeyUp(keyCode, event)
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyUp(keyCode, event)
        }
        return true
    }

    /**
     * Back first goes to the navigator. Then an open menu is reset and shown at its start state,
     * and a footnote page returns to the footnote's address. Only otherwise is the position saved,
     * the preferences cleared and the screen left.
     */
    override fun onBackPressed() {
        if (navigator.handleBack()) {
            return
        }

        if (navigator.isMenuOpened()) {
            navigationHandler.value.reset()
            navigator.showAlignment(navigationHandler.value.createState(this))
        } else if (isFootnotePage(navigator.currentFootnote)) {
            bookView.openUrl(navigator.currentFootnote!!.href)
            navigator.closeFootnote()
        } else {
            presenter.savePosition()
            clearPrefs.value.clear()
            super.onBackPressed()
        }
    }

    /**
     * An OK result for request code 101 clears the preferences, passes the returned data on as
     * this screen's result, and finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK) {
            clearPrefs.value.clear()
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * The panel follows the older fullscreen flag: when the system UI leaves fullscreen, the panel
     * is shown, and when it enters it, the panel is hidden.
     */
    override fun onSystemUiVisibilityChange(visibility: Int) {
        setPanelVisible((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
    }

    /**
     * The bars are hidden again whenever the window regains focus, for example after a dialog has
     * closed.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemBars()
        }
    }

    /**
     * Only changes the user made move the book, and only after the view exists. The progress
     * view's listener calls this with fromUser set to true.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progressValue: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        if (!this::bookView.isInitialized) {
            return
        }
        bookView.setProgress(progressValue, true)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * When the settings sheet closes, the panel is told that no dialog is open.
     */
    override fun getDismissListener(): ReaderSettingsSheet.OnDismissListener {
        return ReaderSettingsSheet.OnDismissListener { readerPanel.setDialogOpened(false) }
    }

    /**
     * Called by the presenter. The annotation manager gets the EPUB before the book view is built,
     * and the book gets its id after the view has started loading.
     */
    override fun onBookLoaded(result: Book) {
        book = result
        // The contents panel (ChapterPresenter) reads the book's table of contents from the screen's annotation manager.
        currentScope.get<ReaderAnnotationManager>().setBook((result as EPubBook).epub)
        createBookView()
        book!!.setBookId(bookId)
        readerTracker!!.onBookLoaded()
    }

    /**
     * Without a bookmark the book opens at its start. When the bookmarked part cannot be found,
     * the error is logged with the bookmark's part, path and offset, a dialog is shown, and the
     * book falls back to its start.
     */
    override fun openAutoBookmark(bookmark: XpathBookmark?) {
        if (bookmark == null) {
            bookView.openStart()
        } else {
            try {
                openAutoBookmarkPosition(bookmark)
                updatePageInfo()
            } catch (exception: ContentNotFoundException) {
                val errorMessage = String.format(
                    Locale.ROOT,
                    "Error opening autobookmark (book: %d, part: %s, path: %s, offset: %d)",
                    bookmark.bookId,
                    bookmark.part,
                    bookmark.xpath,
                    bookmark.offset
                )
                Timber.e(Exception(errorMessage, exception))
                errorDialog = ReaderAlertDialog(this)
                errorDialog!!.setMessageById(R.string.bookmark_error_message)
                errorDialog!!.setPositiveButtonById(R.string.dialog_ok) { _, _ ->
                    errorDialog!!.dismiss()
                    errorDialog = null
                }
                errorDialog!!.show()
                Timber.v("Reset book position to beginning")
                bookView.openStart()
            }
        }
    }

    /**
     * The only action offered deletes the book file and leaves the screen.
     */
    override fun showBookOpenError() {
        val dialog = ReaderAlertDialog(this)
        dialog.setTitle(R.string.book_open_error_title)
        dialog.setMessageById(R.string.book_open_error_message)
        dialog.setPositiveButtonById(R.string.book_open_error_delete) { _, _ -> deleteBookFileAndExit() }
        dialog.show()
    }

    /**
     * When the citation's part is no longer in the book, a toast says so and the screen stays
     * where it is. Otherwise the navigator closes and the book opens at the citation's start path
     * and offset.
     */
    override fun openCitation(citation: Annotation) {
        val pageUrl = try {
            book!!.getPageUrlByPartId(citation.citation.part)
        } catch (exception: ContentNotFoundException) {
            val errorMessage = String.format(
                Locale.ROOT,
                "Can't find part %s for citation %d in book %d",
                citation.citation.part,
                citation.citation.id,
                citation.citation.bookId
            )
            Timber.e(Exception(errorMessage, exception))
            showToast(this, getString(R.string.error_book_citation_removed))
            return
        }

        navigator.close()
        bookView.openPosition(pageUrl, citation.citation.startXpath, citation.citation.startOffset.toLong())
    }

    /**
     * Works the same way as openCitation, but for a bookmark's part, path and offset.
     */
    override fun openBookmark(bookmark: Bookmark) {
        val pageUrl = try {
            book!!.getPageUrlByPartId(bookmark.part)
        } catch (exception: ContentNotFoundException) {
            val errorMessage = String.format(
                Locale.ROOT,
                "Can't find part %s for bookmark %d in book %s",
                bookmark.part,
                bookmark.id,
                bookmark.book
            )
            Timber.e(Exception(errorMessage, exception))
            showToast(this, getString(R.string.error_book_bookmark_removed))
            return
        }

        navigator.close()
        bookView.openPosition(pageUrl, bookmark.xpath, bookmark.offset.toLong())
    }

    /**
     * Closes the navigator first so that the chapter opens behind nothing.
     */
    override fun openTocEntry(toc: TocEntry) {
        navigator.close()
        bookView.openUrl(toc.href)
    }

    override fun showPosition(xpath: String, offset: Long) {
        bookView.showPosition(xpath, offset)
    }

    /**
     * On a tablet the navigator shows the note editor in its side area; on a phone it opens as a
     * fragment over the page.
     */
    override fun showSelection(selection: SelectionInfo) {
        val navigator = navigator
        if (navigator is TabletNavigator) {
            navigator.showSelection(selection)
        } else {
            NoteEditFragment.newInstanceForSelection(selection).show(supportFragmentManager, null)
        }
    }

    override fun showNote(note: Annotation) {
        navigator.showNote(note)
    }

    override fun editNote(note: Annotation) {
        val navigator = navigator
        if (navigator is TabletNavigator) {
            navigator.editNote(note)
        } else {
            NoteEditFragment.newInstanceForAnnotation(note).show(supportFragmentManager, null)
        }
    }

    /**
     * Every paywall is shown for bookId, with the source telling where it was triggered from.
     */
    override fun showPaywall(offerSourceType: OfferSourceType) {
        navigator.showPaywall(bookId, offerSourceType)
    }

    override fun showFootnote(url: String, footnote: FootnoteParsed) {
        navigator.showFootnote(url, footnote)
    }

    /**
     * The share chooser opens only when some app can take plain text; otherwise nothing happens.
     */
    override fun share(text: CharSequence) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        if (sendIntent.resolveActivity(packageManager) != null) {
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    applicationContext.getString(R.string.share_annotation_chooser_title)
                )
            )
        }
    }

    /**
     * Replace keeps the remote bookmark and sends it. Keep sends the local bookmark carrying the
     * remote version, or, when there is no local one, sets none and sends nothing.
     */
    override fun showAutoBookmarkConflict(remote: XpathBookmark, local: XpathBookmark?) {
        // Prepare time strings.
        val lastTimeRead = TimeAgoFormatter.formatTimeAgo(baseContext, remote.bookmarkedAt, true)
        // Bookmarks whose device name is "web" get a fixed label; any other device is named in the
        // message.
        val deviceName = if ("web" == remote.deviceName) {
            getString(R.string.player_autobookmark_alert_web)
        } else {
            getString(R.string.player_autobookmark_alert_device, remote.deviceName)
        }
        // Prepare message.
        val message = getString(R.string.reader_autobookmark_alert_replace_message, lastTimeRead, deviceName)
        // Prepare dialog.
        autoBookmarkDialog = ReaderAlertDialog(this)
        autoBookmarkDialog!!.setTitle(R.string.reader_autobookmark_alert_title)
        autoBookmarkDialog!!.setMessage(message)
        // Set actions.
        autoBookmarkDialog!!.setPositiveButtonById(R.string.reader_autobookmark_alert_replace) { _, _ ->
            presenter.setAutoBookmark(remote)
            sendAutoBookmark(remote)
        }
        // The local bookmark takes the remote version number before it is kept and sent.
        autoBookmarkDialog!!.setNegativeButtonById(R.string.reader_autobookmark_alert_keep) { _, _ ->
            if (local != null) {
                val merged = bookmarkMerger.withVersion(local, remote.version)
                presenter.setAutoBookmark(merged)
                sendAutoBookmark(merged)
            } else {
                presenter.setAutoBookmark(null)
            }
        }
        // Show dialog.
        autoBookmarkDialog!!.show()
    }

    /**
     * Offers keeping the local position or following the synced position. The chosen bookmark gets
     * the version that maxOrZero computes from both versions and is then kept and sent. Cancelling
     * keeps the local bookmark with its own version.
     */
    override fun showAutoBookmarkSyncError(align: XpathBookmark, local: XpathBookmark?) {
        // Prepare dialog
        val dialog = ReaderAlertDialog(this)
        dialog.setTitle(R.string.autobookmark_sync_error_title)
        dialog.setMessageById(R.string.autobookmark_sync_error_message)

        // Actions
        dialog.setNegativeButtonById(R.string.autobookmark_sync_error_action_yes) { _, _ ->
            trackAutoBookmarkAction("cancel")
            // With no local bookmark, the presenter is given null and nothing is sent.
            var merged = local
            if (merged != null) {
                merged = bookmarkMerger.withVersion(
                    merged,
                    AutoBookmarksManager.maxOrZero(merged.version, align.version)
                )
            }
            presenter.setAutoBookmark(merged)
            if (merged != null) {
                sendAutoBookmark(merged)
            }
        }
        // Follows the synced bookmark, using the local version when there is one.
        dialog.setPositiveButtonById(R.string.autobookmark_sync_error_action_no) { _, _ ->
            trackAutoBookmarkAction("follow")
            val localVersion = local?.version
            val merged = bookmarkMerger.withVersion(
                align,
                AutoBookmarksManager.maxOrZero(localVersion, align.version)
            )
            presenter.setAutoBookmark(merged)
            sendAutoBookmark(merged)
        }
        // Cancelling is tracked as "cancel", the same as the negative button, but it does not
        // change the local version.
        dialog.setOnCancelListener {
            trackAutoBookmarkAction("cancel")
            presenter.setAutoBookmark(local)
            if (local != null) {
                sendAutoBookmark(local)
            }
        }

        // Show dialog
        dialog.show()
    }

    /**
     * Sets or clears the keep-screen-on flag directly, independent of the 10-minute countdown.
     */
    fun setKeepAwake(keepAwake: Boolean) {
        if (keepAwake) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun closeNavigator() {
        navigator.close()
    }

    /**
     * Opens the navigation menu again where it was, if it had been opened.
     */
    fun restoreNavigation() {
        navigator.alignmentState?.let { navigator.showAlignment(it) }
    }

    /**
     * Decided by the is_tablet boolean resource.
     */
    private fun isPhone(): Boolean = !resources.getBoolean(R.bool.is_tablet)

    fun showTitle(title: String) {
        readerPanel.setTitle(title)
    }

    fun showBitmap(bitmap: Bitmap) {
        navigator.showBitmap(bitmap)
    }

    /**
     * Copies the view's current page and page count into pageCounter; the book view must already
     * exist.
     */
    fun updatePageInfo() {
        val page = bookView.page
        val pageCount = bookView.pageCount
        pageCounter.setPage(page)
        pageCounter.setPageCount(pageCount)
    }

    /**
     * The casts assume that the book view is a WebBookView holding an HtmlContentView.
     */
    fun getWebView(): ReaderWebView {
        val contentView = (bookView as WebBookView).contentView
        return (contentView as HtmlContentView).webView
    }

    /**
     * Only an EPubBook can be shown. The new view is added to the container, marked as loading,
     * handed to the navigator and loaded, and the current preferences are applied to it
     * afterwards.
     */
    private fun createBookView() {
        if (book !is EPubBook) {
            throw RuntimeException("Unknown book class.")
        }
        bookView = WebBookView(
            this,
            contentPresenter.value,
            bookmarkRepository.value,
            readerPreferences.value,
            contentListener,
            book as EPubBook,
            bookId,
            bookType,
            chooseLanguage(),
            this,
            pageCounter,
            autoBookmarkTimeout,
            annotationController
        )
        // The view has to be in the layout before load is called.
        frameContainer!!.addView(bookView)
        loadStartMillis = System.currentTimeMillis()
        loadingInProgress = true
        navigator.attachBookView(bookView)
        bookView.load()
        applyReaderPreferences()
    }

    /**
     * Applies the stored value of each preference once to the new view. Later changes arrive
     * through the watchers set up in onStart.
     */
    private fun applyReaderPreferences() {
        observePreference("pages layout", readerPreferences.value.pagesLayout) { applyPagesLayout(it) }
        observePreference("font", readerPreferences.value.font) { applyFont(it) }
        observePreference("font size", readerPreferences.value.fontSize) { applyFontSize(it) }
        observePreference("line spacing", readerPreferences.value.lineSpacing) { applyLineSpacing(it) }
        observePreference("text alignment", readerPreferences.value.textAlignment) { applyTextAlign(it) }
        observePreference("hyphenation", readerPreferences.value.hyphenation) { applyHyphenation(it) }
        observePreference("show time", readerPreferences.value.showTime) { applyShowTime(it) }
        observePreference("two column mode", readerPreferences.value.twoColumnMode) { applyTwoColumnMode(it) }
        observePreference("progress mode", readerPreferences.value.progressMode) { applyProgressMode(it) }
        observePreference("show info", readerPreferences.value.showInfo) { applyShowInfo(it) }

        // Brightness needs both the level and the system flag, so the two stored values are
        // zipped; margins need the margin and font sizes in the same way.
        readerPreferencesDisposables.add(
            Single.zip(
                readerPreferences.value.brightness.get(),
                readerPreferences.value.useSystemBrightness.get(),
                BiFunction { level: Int, useSystem: Boolean -> Pair(level, useSystem) }
            ).subscribe(
                { pair -> applyBrightness(pair.first, pair.second) },
                { throwable -> Timber.e(Exception("Error applying brightness level", throwable)) }
            )
        )
        readerPreferencesDisposables.add(
            Single.zip(
                readerPreferences.value.margin.get(),
                readerPreferences.value.fontSize.get(),
                BiFunction { first: Size, second: Size -> Pair(first, second) }
            ).subscribe(
                { pair -> applyMargins(pair.first, pair.second) },
                { throwable -> Timber.e(Exception("Error applying margin", throwable)) }
            )
        )
    }

    /**
     * Applies the stored value once. An error is logged with the preference name and nothing else
     * happens.
     */
    private fun <T : Any> observePreference(
        name: String,
        preference: ReaderPreferences.Preference<T>,
        consumer: Consumer<T>
    ) {
        readerPreferencesDisposables.add(
            preference.get().subscribe(consumer, { throwable ->
                Timber.e(Exception("Error applying $name", throwable))
            })
        )
    }

    /**
     * Waits for the book view, then applies every value of changes() on the main thread. The
     * subscription lives in readerPreferencesDisposables, so it ends in onStop.
     */
    private fun <T : Any> watchPreference(
        name: String,
        preference: ReaderPreferences.Preference<T>,
        consumer: Consumer<T>
    ) {
        readerPreferencesDisposables.add(
            awaitBookView()
                .andThen(preference.changes())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, { throwable ->
                    Timber.e(Exception("$name watch error", throwable))
                })
        )
    }

    /**
     * Polls every 100 ms and completes at the first tick where the book view exists. Example: a
     * view created at 350 ms is found on the 400 ms tick.
     */
    private fun awaitBookView(): Completable {
        return Observable.interval(100L, TimeUnit.MILLISECONDS)
            .filter { this::bookView.isInitialized }
            .firstOrError()
            .ignoreElement()
    }

    /**
     * Throws ContentNotFoundException when the part is not in the book; openAutoBookmark catches
     * it.
     */
    private fun openAutoBookmarkPosition(bookmark: XpathBookmark) {
        val partUrl = book!!.getPageUrlByPartId(bookmark.part)
        bookView.openPosition(partUrl, bookmark.xpath, bookmark.offset)
    }

    /**
     * The language from the intent wins over the book's own language, and a mismatch is only
     * logged. Example: epub "ru" with intent "en" gives "en-gb". With neither language known, "ru"
     * is used.
     */
    private fun chooseLanguage(): String {
        val epubLang = book!!.getLanguage()
        val apiLang = intent.getStringExtra("book_lang")

        Timber.d("Choose lang bookId = $bookId, epubLang = $epubLang,  apiLang = $apiLang")

        return if (epubLang != null && apiLang != null) {
            if (!TextUtils.equals(epubLang, apiLang)) {
                Timber.w("epub and api languages are different")
            }
            normalizeLanguage(apiLang)
        } else if (epubLang == null && apiLang != null) {
            normalizeLanguage(apiLang)
        } else {
            (if (epubLang == null) null else normalizeLanguage(epubLang)) ?: normalizeLanguage("ru")
        }
    }

    /**
     * Only the three listed codes are widened; any other code is returned as it is.
     */
    private fun normalizeLanguage(lang: String): String {
        return when (lang) {
            "en" -> "en-gb"
            "el" -> "el-polyton"
            "zh" -> "zh-latn-pinyin"
            else -> lang
        }
    }

    /**
     * Looks for "note" in the chapter address, or for either of two Cyrillic keywords in the
     * chapter title, with everything lowercased.
     */
    private fun isFootnotePage(footnote: FootnoteParsed?): Boolean {
        if (footnote == null) {
            return false
        }
        val entry = tocEntry ?: return true
        return entry.href.lowercase(Locale.getDefault()).contains("note") ||
                entry.title.lowercase(Locale.getDefault()).contains("сноски") ||
                entry.title.lowercase(Locale.getDefault()).contains("примечание")
    }

    /**
     * On a tablet the navigator panel is 400 dp wide, with 16 dp padding and no start constraint;
     * on a phone it fills the width. The navigator listener keeps the panel's menu and dialog
     * flags in step.
     */
    private fun setupNavigator() {
        val navigatorListener = object : Navigator.Listener {
            override fun onMenuOpened() {
                readerPanel.setMenuOpened(true)
            }

            override fun onMenuClosed() {
                readerPanel.setMenuOpened(false)
            }

            override fun onDialogOpened() {
                readerPanel.setDialogOpened(true)
            }

            override fun onDialogClosed() {
                readerPanel.setDialogOpened(false)
            }
        }
        val content = findViewById<FrameLayout>(R.id.content)
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val layoutParams = content.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = if (isTablet) dpToPx(this, 400).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.startToStart = if (!isTablet) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
        content.layoutParams = layoutParams
        val padding = if (isTablet) dpToPx(this, 16).toInt() else 0
        content.setPadding(padding, padding, padding, padding)
        // The navigator type picked here also decides how showSelection and editNote open the note
        // editor.
        navigator = if (isTablet) {
            TabletNavigator(this, content, navigatorListener)
        } else {
            PhoneNavigator(this, content, navigatorListener)
        }
    }

    /**
     * Moves made on the panel's progress view are sent into onProgressChanged as user changes.
     */
    private fun setupProgress() {
        progress = vBottom.progressView
        progress.setOnReaderProgressListener { value -> onProgressChanged(null, value, true) }
        progress.refresh()
    }

    /**
     * Clears the title, then asks the presenter to load the file at bookPath; the result comes
     * back through onBookLoaded.
     */
    private fun resetBookState() {
        taskTitle = ""
        setTitle("")
        updateTaskDescription()
        presenter.loadBook(bookPath)
        readerTracker!!.onBookOpening()
    }

    /**
     * Uses taskTitle with the fixed task colour; it is called again whenever the colour mode
     * changes.
     */
    private fun updateTaskDescription() {
        val color = ContextCompat.getColor(this, R.color.task_description)
        setTaskDescription(ActivityManager.TaskDescription(taskTitle, null, color))
    }

    /**
     * The theme's background is applied to every layer behind the text, so no other colour shows
     * during loading or around the page.
     */
    private fun applyColorMode(mode: Mode) {
        theme = mode.extractTheme()
        // Forcing the alpha byte to 0xff makes the colour opaque before its luminance is measured.
        val backgroundColor = theme.backgroundColor or 0xff000000.toInt()
        // Luminance above 0.5 counts as light, and then the bar icons are drawn dark; a white
        // background, for example, has luminance 1.
        val isLightBackground = ColorUtils.calculateLuminance(backgroundColor) > 0.5
        frameInsetsController.isAppearanceLightStatusBars = isLightBackground
        frameInsetsController.isAppearanceLightNavigationBars = isLightBackground
        loadingFrame.setBackgroundColor(backgroundColor)
        if (this::bookView.isInitialized) {
            bookView.setTheme(theme)
            bookView.setBackgroundColor(backgroundColor)
            bookView.setNonContentBackgroundColor(backgroundColor)
        }
        frameView.setBackgroundColor(backgroundColor)
        frameContainer!!.setBackgroundColor(backgroundColor)
        updateTaskDescription()
        // The bottom panel only follows the mode once it exists, because onStart can run this
        // before it is set up.
        if (this::vBottom.isInitialized) {
            vBottom.applyMode(mode)
        }
    }

    /**
     * The hint shows only for books marked as synced and only until it has been confirmed once;
     * phones also need sync access.
     */
    private fun showSyncHintIfNeeded() {
        if (!intent.getBooleanExtra("is_synced", false)) {
            return
        }

        if (syncHintState.value.isShown()) {
            return
        }

        if (isPhone() && !hasSyncAccess()) {
            return
        }

        showSyncHint()
    }

    /**
     * On a phone with sync access, auto-rotation is switched off while the hint is open, and
     * syncHintShown keeps the preference watcher from turning it back on.
     */
    private fun showSyncHint() {
        val isPhone = isPhone()
        val hasSyncAccess = hasSyncAccess()
        if (isPhone && hasSyncAccess) {
            syncHintShown = true
            ScreenSettings.setAutoRotate(this, false)
        }

        SyncHintDialog.newInstance("sync_hint_dialog").show(supportFragmentManager, "sync_hint_dialog")
    }

    private fun hasSyncAccess(): Boolean = syncAccess.value.isGranted()

    /**
     * Starts the 10-minute countdown again from the latest input.
     */
    private fun restartScreenOnTimer() {
        screenOnTimer.cancel()
        screenOnTimer.start()
    }

    /**
     * Called on each chapter change, so the book is marked as opened whenever a chapter becomes
     * current.
     */
    private fun recordBookOpen() {
        get<MarkBookOpened>().markOpened(this, bookId)
    }

    /**
     * Web links ask for confirmation while "warn_external_links" is on, which it is when unset.
     * Other schemes, and web links without a warning, open at once, and a missing handler is only
     * logged.
     */
    private fun openExternalLink(url: String) {
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
            if (preferences!!.getBoolean("warn_external_links", true)) {
                val host = Uri.parse(url).host
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.confirm_external_link_title, host))
                    .setMessage(R.string.confirm_external_link_msg)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_go) { _, _ ->
                        startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
                    }
                    .show()
                return
            }
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No activity to open link %s", url)
        }
    }

    /**
     * A one-button info dialog; the alignment listener uses it for its errors.
     */
    private fun showErrorPopup(titleRes: Int, messageRes: Int) {
        val title = getString(titleRes)
        val message = getString(messageRes)
        InfoDialog(this, title, message, true) {
            positiveButton(getString(R.string.force_alignment_error_popup_ok))
        }.show()
    }

    /**
     * A direction of -1 goes back and 1 goes forward, as the tap and key handlers pass it.
     */
    private fun scrollPage(direction: Int) {
        bookView.turnPage(direction)
    }

    /**
     * Showing the panel also shows the progress bar, and hiding it hides the bar. A locked panel
     * can be shown but not hidden.
     */
    private fun setPanelVisible(visible: Boolean) {
        if (panelVisible == visible) {
            return
        }
        if (panelLocked && !visible) {
            return
        }
        if (visible) {
            readerPanel.showPanel()
            vBottom.showProgress()
        } else {
            readerPanel.hidePanel()
            vBottom.hideProgress()
        }
        panelVisible = visible
    }

    private fun togglePanel() {
        setPanelVisible(!panelVisible)
    }

    /**
     * Annotations are reloaded after opening, so the menu lists current notes.
     */
    private fun openNavigation() {
        navigator.showAlignment(navigationHandler.value.createState(this))
        annotationController.reload()
    }

    private fun openSearch() {
        navigator.showSearch()
    }

    /** The toolbar's bookmark: the reading position of the current chapter becomes a bookmark. */
    private fun saveBookmark() {
        // Requires a current chapter whose address maps to a part id; otherwise the request is
        // dropped without a message.
        val entry = tocEntry ?: return
        val partId = book?.getPartIdByUrl(entry.href) ?: return
        lifecycleScope.launch {
            // A success marks the panel as bookmarked; a failure is only logged.
            runCatching { currentScope.get<SaveCurrentReadingPositionAsBookmarkUseCase>().createBookmark(bookId, partId, entry.title) }
                .onSuccess { readerPanel.bookmarked.value = true }
                .onFailure { Timber.e(Exception("Error saving a bookmark of book $bookId", it)) }
        }
    }

    /**
     * Cancels first, so calling this twice still leaves one pair of observers.
     */
    private fun startContentObservers() {
        cancelContentObservers()
        bookmarkJob = get<ObserveBookmarks>().launch(this, bookId)
        annotationJob = currentScope.get<ObserveAnnotations>().launch(this)
    }

    private fun cancelContentObservers() {
        bookmarkJob?.cancel(null)
        annotationJob?.cancel(null)
    }

    /**
     * Reports a successful sync with the audiobook's id.
     */
    private fun reportBookSynced(bookmark: AlignmentTextBookmark) {
        trackSyncEvent(this, "SuccessBookSync", bookmark.audiobookId, null)
    }

    private fun reportPreviewStart() {
        trackBookEvent(this, "fragment_book_start", bookId)
    }

    private fun reportPreviewEnd() {
        trackBookEvent(this, "fragment_book_end", bookId)
    }

    /**
     * Sent only to the PRODUCT destination, with the chosen action.
     */
    private fun trackAutoBookmarkAction(action: String) {
        analyticsTracker.value.track(arrayOf(AnalyticsDestination.PRODUCT), PopUpToAudiobookmarkAnalytics(action))
    }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    private fun sendAutoBookmark(bookmark: XpathBookmark?) {
        // The bookmark must not be null here; the send is not waited for, and errors are only
        // logged.
        sendTextAutoBookmark.value.invokeRx(bookmark!!).subscribe({}, { error ->
            Timber.e(Exception("Error sending auto bookmark for book with id bookId: " + bookmark.bookId, error))
        })
    }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    private fun sendBookAutoBookmark() {
        // Sends the device's stored auto bookmark for bookId when the screen finishes.
        sendLocalTextAutoBookmark.value.invokeRx(bookId).subscribe({}, { error ->
            Timber.e(Exception("Error sending auto bookmark for book with id: bookId: $bookId", error))
        })
    }

    /**
     * Удаление локального файла книги и выход из читалки.
     */
    private fun deleteBookFileAndExit() {
        // Deletes the file only when the path is known and the file exists, then clears the
        // preferences and finishes, whatever the result of the deletion.
        Timber.i("deleteBookFileAndExit for bookpath:%s", bookPath)
        val path = bookPath
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                Timber.i("result of deleting:%s", file.delete())
            }
        }
        clearPrefs.value.clear()
        finish()
    }

    /**
     * A new chapter is passed to the book and the presenter, becomes the panel title and marks the
     * book as opened. A null chapter only clears the title.
     */
    private fun applyTocEntry(entry: TocEntry?) {
        tocEntry = entry
        if (entry != null) {
            // Trims spaces and control characters, that is anything at or below ' ', from both
            // ends of the title.
            val title = tocTitle().trim { it <= ' ' }
            book!!.setCurrentTocEntry(entry)
            presenter.onTocEntryChanged(entry)
            showTitle(title)
            recordBookOpen()
            return
        }
        showTitle("")
    }

    private fun tocTitle(): String {
        return if (tocEntry != null) tocEntry!!.title else ""
    }

    /**
     * The navigation bars are hidden, then the status bar is set again from the show-time
     * preference, because that preference decides whether the status bar, and with it the clock,
     * stays visible.
     */
    private fun hideSystemBars() {
        updateSystemBars(frameInsetsController) { controller ->
            controller.hide(WindowInsetsCompat.Type.navigationBars())
        }
        readerPreferencesDisposables.add(
            readerPreferences.value.showTime.get().doOnSuccess { applyShowTime(it) }.subscribe()
        )
    }

    /**
     * Only the status bar changes; the navigation bars stay as they are.
     */
    private fun applyStatusBarVisibility(visible: Boolean) {
        updateSystemBars(frameInsetsController) { controller ->
            if (visible) {
                controller.show(WindowInsetsCompat.Type.statusBars())
            } else {
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }

    /**
     * While the sync hint holds rotation off, preference changes are ignored.
     */
    private fun applyAutoRotate(allowed: Boolean) {
        if (syncHintShown) return
        ScreenSettings.setAutoRotate(this, allowed)
    }

    private fun applyFont(font: Font) {
        bookView.setFont(font.path)
    }

    /**
     * The size factor is passed as a percentage; a mult of 1.25 gives 125.
     */
    private fun applyFontSize(size: Size) {
        bookView.setTextSize((size.mult * 100).toInt())
    }

    private fun applyHyphenation(enabled: Boolean) {
        bookView.setIsHyphenationEnabled(enabled)
    }

    private fun applyLineSpacing(spacing: Size) {
        bookView.setLineSpacing(spacing.mult)
    }

    /**
     * The enum name is lowercased for the view, so a constant named LEFT would become "left".
     */
    private fun applyTextAlign(alignment: Alignment) {
        bookView.setTextAlign(alignment.name.lowercase(Locale.ROOT))
    }

    private fun applyBrightness(level: Int, useSystemBrightness: Boolean) {
        ScreenSettings.setBrightness(this, level, useSystemBrightness)
    }

    /**
     * One computed margin sets both the pages info column spacing and, converted by display
     * density, the book view's margin.
     */
    private fun applyMargins(marginSize: Size, fontSize: Size) {
        val margin = computeMargin(marginSize, fontSize)
        vReaderPagesInfoView.setColumnSpacing(margin.toInt())
        val marginPixels = marginToPixels(margin, displayDensity(resources))
        bookView.setMargin(marginPixels)
    }

    private fun applyPagesLayout(layout: ReadingDirection) {
        bookView.setPagesLayout(layout)
    }

    /**
     * The two enums are matched by name; valueOf throws when the name does not exist in the target
     * enum.
     */
    private fun applyProgressMode(mode: WebProgressMode) {
        vReaderPagesInfoView.setProgressMode(ProgressMode.valueOf(mode.name))
    }

    /**
     * Only the pages info line in the bottom panel is shown or hidden.
     */
    private fun applyShowInfo(show: Boolean) {
        vBottom.setPagesInfoVisible(show)
    }

    private fun applyShowTime(show: Boolean) {
        applyStatusBarVisibility(show)
    }

    private fun applyPageRotation(enabled: Boolean) {
        readerPanel.setPageRotation(enabled)
    }

    /**
     * The book view and the pages info view both follow the column mode, so their layouts match.
     */
    private fun applyTwoColumnMode(isTwoColumn: Boolean) {
        bookView.setIsTwoColumn(isTwoColumn)
        vReaderPagesInfoView.setTwoColumn(isTwoColumn)
    }

    /**
     * Receives results from audio sync: an audio bookmark ends the screen and returns it, an error
     * shows a popup and is reported, and text bookmarks are ignored.
     */
    private inner class AlignmentListener : ForceAlignmentManager.ForceAlignmentListener {

        private fun reportError(e: Throwable) {
            trackSyncEvent(this@WebReaderActivity, "PopUpAudioSync", bookId, e)
        }

        /**
         * The result carries result_code 2 and the audio bookmark, and the preferences are cleared
         * before the screen finishes.
         */
        override fun onAudioBookmark(audioBookmark: AlignmentAudioBookmark) {
            clearPrefs.value.clear()
            val intent = Intent()
                .putExtra("result_code", 2)
                .putExtra("result_audio_bookmark", audioBookmark)
            setResult(RESULT_OK, intent)
            finish()
        }

        /**
         * A FileNotFoundException gets its own title and message; any other error gets the general
         * ones. Both are reported as a sync event.
         */
        override fun onError(e: Throwable) {
            val title: Int
            val message: Int
            if (e is FileNotFoundException) {
                title = R.string.force_alignment_file_not_found_title
                message = R.string.force_alignment_file_not_found_message
            } else {
                title = R.string.force_alignment_error_title
                message = R.string.force_alignment_error_message
            }
            showErrorPopup(title, message)
            reportError(e)
        }

        override fun onTextBookmark(textBookmark: AlignmentTextBookmark) {
        }
    }

    /**
     * Used by the auto-bookmark manager when the local and remote bookmarks conflict; resolve
     * returns the bookmark unchanged.
     */
    inner class AutoBookmarkConflictResolver(webReaderPresenter: WebReaderPresenter) : BookmarkResolver<XpathBookmark> {

        override fun resolve(bookmark: XpathBookmark): XpathBookmark {
            return bookmark
        }

        override fun mergeWith(
            remoteBookmark: XpathBookmark,
            localBookmark: XpathBookmark,
            callback: (XpathBookmark) -> XpathBookmark
        ) {
            // When the screen is not started, no dialog can be shown, so the local bookmark is
            // passed back at once and the conflict is only logged.
            if (!isActivityStarted) {
                callback(resolve(localBookmark))
                Timber.w("End up with 409 error non-resolved conflict")
                return
            }

            val lastTimeRead = TimeAgoFormatter.formatTimeAgo(baseContext, remoteBookmark.bookmarkedAt, true)
            val deviceName = if ("web" == remoteBookmark.deviceName) {
                getString(R.string.reader_autobookmark_alert_web)
            } else {
                getString(R.string.reader_autobookmark_alert_device, remoteBookmark.deviceName)
            }
            val message = getString(R.string.reader_autobookmark_alert_replace_message, lastTimeRead, deviceName)

            autoBookmarkDialog = ReaderAlertDialog(this@WebReaderActivity)
            autoBookmarkDialog!!.setTitle(getString(R.string.reader_autobookmark_alert_title))
            autoBookmarkDialog!!.setMessage(message)
            // Both choices take the version that maxOrZero gives for the two versions, set the
            // chosen bookmark on the presenter, and pass it to callback.
            autoBookmarkDialog!!.setPositiveButtonById(R.string.reader_autobookmark_alert_replace) { _, _ ->
                val bookmark = bookmarkMerger.withVersion(
                    remoteBookmark,
                    AutoBookmarksManager.maxOrZero(localBookmark.version, remoteBookmark.version)
                )
                presenter.setAutoBookmark(bookmark)
                callback(resolve(bookmark))
            }
            autoBookmarkDialog!!.setNegativeButtonById(R.string.reader_autobookmark_alert_keep) { _, _ ->
                val bookmark = bookmarkMerger.withVersion(
                    localBookmark,
                    AutoBookmarksManager.maxOrZero(localBookmark.version, remoteBookmark.version)
                )
                presenter.setAutoBookmark(bookmark)
                callback(resolve(bookmark))
            }
            // The dialog cannot be dismissed by a back press or an outside tap, so the user has to
            // pick one of the two buttons.
            autoBookmarkDialog!!.setCancelable(false)
            autoBookmarkDialog!!.show()
        }
    }

    /**
     * Only confirming the sync hint matters. It stores that the hint was shown, restores the
     * auto-rotation preference on a phone with sync access, and lets the preference watcher
     * control rotation again.
     */
    inner class SyncHintDialogCallback : ConfirmDialog.Callback {

        override fun onPositive() {
            syncHintState.value.setShown(true)
            if (isPhone() && hasSyncAccess()) {
                val allowAutorotate = readerPreferences.value.autorotateAllowed.get().blockingGet()
                ScreenSettings.setAutoRotate(this@WebReaderActivity, allowAutorotate)
            }
            syncHintShown = false
        }

        override fun onNegative() {
        }

        override fun onCancel() {
        }
    }

    companion object {
        /**
         * Создание интента для открытия экрана с книгой.
         *
         * @param context               контекст приложения
         * @param absoluteBookPath      путь к файлу книги
         * @param bookId                идентификатор книги
         * @param bookInfo              информация о книге
         * @param alignmentTextBookmark закладка синхронизации с аудиокнигой
         * @param textBookType          тип текстовой книги
         * @return сформированный интент
         */
        fun createIntent(
            context: Context?,
            absoluteBookPath: String?,
            bookId: Long,
            bookInfo: BookInfo?,
            alignmentTextBookmark: AlignmentTextBookmark?,
            textBookType: BookType?
        ): Intent {
            // CLEAR_TOP closes screens above an existing reader in the task. "is_synced" is true
            // only when book info is given and marked as synced; a null bookInfo also leaves
            // "book_lang" null.
            return Intent(context, WebReaderActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("book_path", absoluteBookPath)
                .putExtra("book_id", bookId)
                .putExtra("book_lang", bookInfo?.lang)
                .putExtra("is_synced", bookInfo != null && bookInfo.isBookSynced)
                .putExtra("alignment_bookmark", alignmentTextBookmark)
                .putExtra("extra_book_type", textBookType)
        }
    }
}
