/*
 * Builds one book's card from view models that all start from BookCardViewModel's book. Lazy
 * properties create them in this fragment's store or through Koin, and onViewCreated and
 * setupBlocks attach their observers to the view lifecycle, so each emission redraws only its own
 * block. Most blocks get the non-null book, while the action, user review, bookset and download
 * models get the raw one. Taps read cardViewModel.book.value at that moment and do nothing until a
 * book has loaded. Navigation goes through MainActivity, and the actions sheet calls back through
 * the Listener methods to download, delete files or remove the book.
 */
package ru.torbevik.bookactions2

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.author.onAuthorClick
import ru.torbevik.bookcard.viewmodel.BookReviewsViewModel
import ru.torbevik.bookcard.viewmodel.BookUserReviewViewModel
import ru.torbevik.data.BooksFilesStorage
import ru.torbevik.feature.download.manager.domain.model.DownloadData
import ru.torbevik.gang018.views.CategoryView
import ru.torbevik.net.model.Author
import ru.torbevik.player.download.DeleteAudioBookFiles
import ru.torbevik.player.download.StartAudioBookFilesDownload
import ru.torbevik.rent.payonline.showPaymentRentActivity
import ru.torbevik.playerintent.ReviewEditor
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.userbooks.presentation.viewmodel.AdditionToMyBooksViewModel
import ru.torbevik.R
import ru.torbevik.audioplayer.player.viewmodel.PlayerFragment
import ru.torbevik.audioplayer.player.viewmodel.expandPanel
import ru.torbevik.bookactions.BookActionResolver
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import ru.torbevik.textbook.files.TextBookFileLocator
import ru.torbevik.webreader.book.TextBookType
import ru.torbevik.bookcard.viewmodel.BookActionViewModel
import ru.torbevik.bookcard.viewmodel.BookAuthorsViewModel
import ru.torbevik.bookcard.viewmodel.BookCitationViewModel
import ru.torbevik.bookcard.viewmodel.BookGenresViewModel
import ru.torbevik.bookcard.viewmodel.BookSeriesViewModel
import ru.torbevik.di5.BookCardViewModel
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.GenreShort
import ru.torbevik.ui.bookcard.model.Series
import ru.torbevik.ui.views.ExpandableTextViewLayout
import ru.torbevik.ui.views.book.BookActionsView
import ru.torbevik.ui.views.book.BookAuthorsView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BookCitationsView
import ru.torbevik.ui.views.book.BookGenresView
import ru.torbevik.ui.views.book.BookReviewsView
import ru.torbevik.ui.views.book.BookSeriesView
import ru.torbevik.ui.views.book.BookCoverView
import ru.torbevik.ui.views.book.BookInfoView
import ru.torbevik.ui.views.book.BookSubscriptionInfoView
import ru.torbevik.ui.views.book.BookSubscriptionView
import ru.torbevik.ui.views.book.BookcardTitleLinkBlockView
import ru.torbevik.data.mapper.LanguageNameResolver
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.model.AccessLevel
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.trial.interactor.CachedProductsSource
import ru.torbevik.trial.interactor.TrialOfferCheck
import ru.torbevik.ui.payment.usecase.CachedProductFinder
import ru.torbevik.contenttype.switchmap.niche.onGenreClick
import ru.torbevik.contenttype.switchmap.niche.onBooksetClick
import androidx.core.view.children
import androidx.core.view.isVisible
import ru.torbevik.author.onAllActorAudiobooksClick
import ru.torbevik.bookactions.TranslatorWithMostBooksPicker
import ru.torbevik.bookcard.viewmodel.AuthorActorsViewModel
import ru.torbevik.bookcard.viewmodel.AuthorBookViewModel
import ru.torbevik.bookcard.viewmodel.BookHintViewModel
import ru.torbevik.bookcard.viewmodel.BookPreviewVisibilityViewModel
import ru.torbevik.bookcard.viewmodel.BookReadingProgressViewModel
import ru.torbevik.bookcard.viewmodel.BookReadingStatisticsViewModel
import ru.torbevik.bookcard.viewmodel.BookSetsViewModel
import ru.torbevik.bookcard.viewmodel.ShelvesWithBookViewModel
import ru.torbevik.bookcard.viewmodel.SimilarBooksViewModel
import ru.torbevik.bookcard.viewmodel.TranslatorBooksViewModel
import ru.torbevik.download.task.TaskState
import ru.torbevik.net.model.Actor
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.textbook.preview.cache.TextBookPreviewFile
import ru.torbevik.ui.component.ProgressButtonView
import ru.torbevik.ui.shelves.UserShelvesListView
import ru.torbevik.ui.shelves.detail.ShelfDetailFragment
import ru.torbevik.ui.views.book.BookActorsView
import ru.torbevik.ui.views.book.BookAuthorBooksView
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookStatsView
import ru.torbevik.ui.views.book.BookStatusView
import ru.torbevik.ui.views.book.BooksCategoryView
import ru.torbevik.ui.views.book.TranslatorBooksView

/**
 * The book card (Screen.BOOKCARD): one book, read from the arguments "id" (book info id) and
 * "isAudio", shown from the stored copy first and then from the server (BookCardViewModel). Each
 * block of the card (authors, genres, series, citations, the main action) has its own view model
 * fed with the same book. The main action and the "more" menu open the book actions sheet; a
 * genre, a series book or a series opens its screen in the main activity.
 */
class BookcardFragment : Fragment(), BookActionsFragment.Listener {

    /**
     * Read from the arguments on every access rather than cached. requireArguments throws when the
     * fragment has no bundle, and a bundle without "id" yields 0.
     */
    private val bookId: Long
        get() = requireArguments().getLong(ARG_ID)

    /**
     * A missing flag counts as a text book.
     */
    private val isAudio: Boolean
        get() = requireArguments().getBoolean(ARG_IS_AUDIO, false)

    /**
     * Created on first use through the viewModel helper below, so it lives in this fragment's
     * ViewModelStore and survives a recreated view. The two get() calls resolve its remaining
     * dependencies from Koin.
     */
    private val cardViewModel: BookCardViewModel by lazy {
        viewModel { BookCardViewModel(bookId, get(), get()) }
    }

    /** The card's book without the empty state the card view model goes through on reload. */
    private val book: LiveData<Book> by lazy { cardViewModel.book.ignoreNullValues() }

    /**
     * Authors, genres, series and citations all start from the filtered book, so they are only
     * ever handed a loaded book.
     */
    private val authorsViewModel by lazy { viewModel { BookAuthorsViewModel(book, get()) } }
    private val genresViewModel by lazy { viewModel { BookGenresViewModel(book, get()) } }
    private val seriesViewModel by lazy { viewModel { BookSeriesViewModel(book, get(), get(), get()) } }
    private val citationsViewModel by lazy { viewModel { BookCitationViewModel(book, get()) } }
    /**
     * The action model, and the user review model below, take cardViewModel.book itself, so unlike
     * their neighbours they also see its empty state.
     */
    private val actionViewModel by lazy { viewModel { BookActionViewModel(cardViewModel.book, get(), get(), get()) } }
    private val reviewsViewModel by lazy { viewModel { BookReviewsViewModel(book, get()) } }
    private val userReviewViewModel by lazy { viewModel { BookUserReviewViewModel(cardViewModel.book, get()) } }
    /**
     * Koin view models, created lazily on first access. messageViewModel is also handed to both
     * download models below.
     */
    private val additionViewModel: AdditionToMyBooksViewModel by koinViewModel()
    private val messageViewModel: DownloadMessageViewModel by koinViewModel()

    /** The card's text book download (LoadingService, bound while the card is shown): the read button and the sheet's "download files". */
    private val downloadingViewModel: BookDownloadingViewModel by koinViewModel { parametersOf(bookId, messageViewModel, cardViewModel.book) }

    // The blocks below the card's own fields, each fed with the card's book (di5/AppModule).
    private val similarBooksViewModel: SimilarBooksViewModel by koinViewModel { parametersOf(book) }
    /**
     * parametersOf passes each model the LiveData it starts from, and the lambda runs only when
     * Koin first creates the model.
     */
    private val authorBooksViewModel: AuthorBookViewModel by koinViewModel { parametersOf(book) }
    /**
     * Booksets take the unfiltered book, like the action model.
     */
    private val bookSetsViewModel: BookSetsViewModel by koinViewModel { parametersOf(cardViewModel.book) }
    private val shelvesViewModel: ShelvesWithBookViewModel by koinViewModel { parametersOf(book) }
    private val actorsViewModel: AuthorActorsViewModel by koinViewModel { parametersOf(book) }
    private val translatorBooksViewModel: TranslatorBooksViewModel by koinViewModel { parametersOf(book) }
    private val connectedBookViewModel: ConnectedBookViewModel by koinViewModel { parametersOf(book) }
    /**
     * setupPreview uses its visible value to show or hide the preview button.
     */
    private val previewVisibilityViewModel: BookPreviewVisibilityViewModel by koinViewModel { parametersOf(book) }
    /** Made once the preview button shows: it binds LoadingService while the card lives. */
    private val previewDownloadViewModel: PreviewBookDownloadViewModel by koinViewModel { parametersOf(bookId, messageViewModel, book) }
    /**
     * Progress drives the cover's progress in setupBlocks, and statistics drive the stats block.
     */
    private val progressViewModel: BookReadingProgressViewModel by koinViewModel { parametersOf(book) }
    private val statisticsViewModel: BookReadingStatisticsViewModel by koinViewModel { parametersOf(book) }
    /** A text book's card hints at reading offline (the legacy hint), an audiobook's at reading and listening with its connected book. */
    private val hintViewModel: BookHintViewModel by koinViewModel { parametersOf(!isAudio, bookId) }

    /** The reviews block forwards its callbacks to this screen. */
    private val reviewsListener = ReviewsListenerForwarder(this)

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookcard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh clears its spinner at once and asks for a reload. New data then reaches
        // the screen through the observers below, not through the spinner.
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshListener {
            refresh.isRefreshing = false
            cardViewModel.reload()
        }
        // Set once, before any data arrives, so the reviews block always has the forwarder as its
        // listener.
        view.findViewById<BookReviewsView>(R.id.bookcard_brv_reviews).setBookReviewsListener(reviewsListener)

        // Every non-null book redraws the card's own fields through showBook. A null value leaves
        // the last book on screen.
        cardViewModel.book.observe(viewLifecycleOwner, Observer { book ->
            book?.let { showBook(view, it) }
        })
        // A null list clears the authors block instead of keeping the old names.
        authorsViewModel.authors.observe(viewLifecycleOwner, Observer { authors ->
            view.findViewById<BookAuthorsView>(R.id.bookcard_av_authors).setAuthors(authors.orEmpty())
        })
        genresViewModel.genres.observe(viewLifecycleOwner, Observer { genres ->
            view.findViewById<BookGenresView>(R.id.bookcard_genres).apply {
                // The genre listener is assigned again on every emission. It only passes a tapped
                // genre on to openGenre and ignores null.
                bookGenreListener = object : BookGenresView.BookGenreListener {
                    override fun onGenreClick(genre: GenreShort?) {
                        genre?.let { openGenre(it) }
                    }
                }
                setContent(genres)
            }
        })
        // The series block gets the card's own id together with the series books, an empty list
        // when there are none.
        seriesViewModel.series.observe(viewLifecycleOwner, Observer { series ->
            view.findViewById<BookSeriesView>(R.id.bookcard_series).apply {
                setBookListener(object : BookCardView.BookCardListener {
                    override fun onBookClick(view: BookCardView, book: BookInfo) {
                        // A series book opens a new card with that book's id and audio flag, the
                        // same arguments newArguments builds for any card.
                        openScreen(Screen.BOOKCARD, newArguments(book.id, book.isAudioBook))
                    }
                })
                // A tapped series opens its screen through openSeries.
                setSeriesListener(BookSeriesView.SeriesListener { openSeries(it) })
                setBooks(bookId, series.orEmpty())
            }
        })
        citationsViewModel.citations.observe(viewLifecycleOwner, Observer { citations ->
            view.findViewById<BookCitationsView>(R.id.bookcard_bcv_citations).setContent(citations)
        })
        // Set once, outside any observer, because it uses nothing the view models emit. Others
        // opens the authors screen keyed by this card's book info id.
        view.findViewById<BookAuthorsView>(R.id.bookcard_av_authors).bookAuthorsListener = object : BookAuthorsView.AuthorsListener {
            override fun onAuthorClicked(author: Author) { activity?.onAuthorClick(author) }
            override fun onOthersClicked() {
                openScreen(Screen.AUTHORS, Bundle().apply { putLong("ru.torbevik.ui.author.AuthorsFragment.bookInfoId", bookId) })
            }
        }
        view.findViewById<BookCitationsView>(R.id.bookcard_bcv_citations).setMoreListener(CategoryView.OnMoreClickListener {
            // Does nothing until the book is loaded. The count passed on is the number of
            // citations the card holds now, or 0 when none have arrived.
            val info = cardViewModel.book.value?.bookInfo ?: return@OnMoreClickListener
            openScreen(Screen.CITATIONS, BookCitationsFragment.buildArguments(info.id, info.name.orEmpty(), citationsViewModel.citations.value?.size ?: 0))
        })
        val reviewsView = view.findViewById<BookReviewsView>(R.id.bookcard_brv_reviews)
        // The user's review is taken as it stands when the reviews list arrives, and the last two
        // flags are fixed at false and true.
        reviewsViewModel.reviews.observe(viewLifecycleOwner, Observer { reviews ->
            reviewsView.setReviews(reviews.orEmpty(), userReviewViewModel.userReview.value, false, true)
        })
        reviewsView.setMoreListener(CategoryView.OnMoreClickListener {
            // Works the same way as the citations link: the reviews screen gets the book's id, its
            // name (empty when null) and the number of reviews loaded here.
            val info = cardViewModel.book.value?.bookInfo ?: return@OnMoreClickListener
            openScreen(Screen.REVIEWS, BookReviewsFragment.newInstance(info.id, info.name.orEmpty(), reviewsViewModel.reviews.value?.size ?: 0))
        })
        val ratingView = view.findViewById<BookRatingView>(R.id.bookcard_brv_rating)
        // Shows the user's own rating, or 0 when there is no review or it has no rating.
        userReviewViewModel.userReview.observe(viewLifecycleOwner, Observer { review ->
            ratingView.rating = review?.bookRating ?: 0f
        })
        // A star the user taps is the book's rating: sent as the user's review (its comment kept), then shown.
        ratingView.setOnRatingChangeListener { rating, fromUser ->
            if (fromUser) ReviewEditor(requireContext(), bookId, userReviewViewModel.userReview.value).apply {
                // The editor starts from the current review. After it reports the saved review,
                // the stars show that review's rating, or 0 when it is null. Only changes flagged
                // fromUser are sent.
                addListener(ReviewEditor.ReviewListener { review, _ -> ratingView.rating = review.bookRating ?: 0f })
            }.saveRating(rating.toFloat())
        }
        // Adding the book to the user's books reloads the whole card, so showBook redraws the
        // in-library state with setAdded.
        additionViewModel.addSuccess.observe(viewLifecycleOwner, Observer { cardViewModel.reload() })
        // Removing it reloads the card in the same way; onBookRemoved leads here.
        additionViewModel.removeSuccess.observe(viewLifecycleOwner, Observer { cardViewModel.reload() })
        // A text book's card downloads through LoadingService, bound while the card shows it; a finished download is read.
        book.observe(viewLifecycleOwner, Observer { shown ->
            if (!shown.bookInfo.isAudioBook && !downloadingViewModel.actionEvent.hasObservers())
                // The hasObservers check stops repeated book emissions from stacking observers.
                // Observers tied to viewLifecycleOwner are dropped when the view is destroyed, so
                // a recreated view subscribes again. An action event reads the book that is
                // current at that moment.
                downloadingViewModel.actionEvent.observe(viewLifecycleOwner, Observer { cardViewModel.book.value?.let { read(it.bookInfo) } })
        })

        val actionsView = view.findViewById<BookActionsView>(R.id.bookcard_book_actions)
        // The main button runs onMainAction, and add puts the loaded book into the user's books.
        // Remove opens the actions sheet instead of removing the book directly.
        actionsView.onActionsListener = object : BookActionsView.OnActionsListener {
            override fun onActionClicked() = onMainAction()
            override fun onAddMoreClicked() { cardViewModel.book.value?.let { additionViewModel.onAddBookToMyBooksClicked(it.bookInfo) } }
            override fun onRemoveClicked() = showBookActions()
        }
        // The text is wrapped in a SpannableString because setActionText takes one.
        actionViewModel.actionText.observe(viewLifecycleOwner, Observer { text ->
            actionsView.setActionText(SpannableString(text))
        })
        actionViewModel.actionEnabled.observe(viewLifecycleOwner, Observer { enabled ->
            actionsView.setEnabledAction(enabled)
        })
        // The lower blocks are wired after the card's own observers.
        setupBlocks(view)
    }

    /**
     * The blocks below the card's own fields, each showing its view model's output (hidden while it has
     * none): similar books, the author's other books, booksets, shelves with the book, actors, the
     * translator's books, the connected book, the preview fragment button, reading progress and
     * statistics, and the card's hint. A book opens its card, a bookset its screen, a shelf its shelf.
     */
    private fun setupBlocks(view: View) {
        // One listener opens any book tapped in the lower blocks as a new card. The similar,
        // author, translator and connected-book views all share it.
        val openBook = object : BookCardView.BookCardListener {
            override fun onBookClick(view: BookCardView, book: BookInfo) {
                openScreen(Screen.BOOKCARD, newArguments(book.id, book.isAudioBook))
            }
        }
        val similar = view.findViewById<BooksCategoryView>(R.id.bookcard_rv_recommendations)
        similar.setBookListener(openBook)
        similar.setTitle(getString(R.string.bookcard_similar_books_title))
        // A null result hides the row, through showBooks.
        similarBooksViewModel.similarBooksLiveData.observe(viewLifecycleOwner, Observer { similarBooks -> showBooks(similar, similarBooks?.books) })
        // Pairs each author row's view id with its LiveData, so both rows are wired by the same
        // loop.
        listOf(R.id.bookcard_rv_author_additional_main to authorBooksViewModel.sameTypeBooks,
            R.id.bookcard_rv_author_additional_secondary to authorBooksViewModel.otherTypeBooks).forEach { (id, books) ->
            val authorBooks = view.findViewById<BookAuthorBooksView>(id)
            authorBooks.setBookListener(openBook)
            // A tapped author opens through the activity, and a null author is ignored.
            authorBooks.setAuthorListener { author -> author?.let { activity?.onAuthorClick(it) } }
            // Skipped until the card's book has loaded, which leaves the row's visibility
            // unchanged.
            books.observe(viewLifecycleOwner, Observer { list ->
                val info = cardViewModel.book.value?.bookInfo ?: return@Observer
                authorBooks.isVisible = !list.isNullOrEmpty()
                // The last argument compares the book's audio flag with whether this is the main
                // row. For an audiobook card it is true for the main row and false for the
                // secondary one; for a text book card it is the reverse.
                if (!list.isNullOrEmpty()) authorBooks.bindAuthor(info.mainAuthor, list, false, info.isAudioBook == (id == R.id.bookcard_rv_author_additional_main))
            })
        }
        val translatorBooks = view.findViewById<TranslatorBooksView>(R.id.translator_books_view)
        translatorBooks.setBookListener(openBook)
        translatorBooksViewModel.translatorBooksLiveData.observe(viewLifecycleOwner, Observer { list ->
            val info = cardViewModel.book.value?.bookInfo
            // Shown only when there are books and the card's book has translators. A book that has
            // not loaded yet counts as having none.
            translatorBooks.isVisible = list.isNotEmpty() && !info?.translators.isNullOrEmpty()
            // info is non-null here because its translators list was just found non-empty. The
            // picker chooses one of those translators to pass to the block.
            if (translatorBooks.isVisible) translatorBooks.setBooks(get<TranslatorWithMostBooksPicker>().pickMostBooks(info!!.translators), list, false, info.isAudioBook)
        })
        // One listener serves both bookset rows and opens the tapped bookset through the activity.
        val booksetListener = BookBooksetsView.BooksetListener { _, bookset -> activity?.onBooksetClick(bookset) }
        listOf(R.id.bookcard_booksets to bookSetsViewModel.bookSets, R.id.bookcard_booksets_authored to bookSetsViewModel.alternateBookSets).forEach { (id, sets) ->
            val booksets = view.findViewById<BookBooksetsView>(id)
            booksets.setBooksetListener(booksetListener)
            // Each row hides itself when its list is null or empty and still receives an empty
            // list, so its old content is cleared.
            sets.observe(viewLifecycleOwner, Observer { list ->
                booksets.isVisible = !list.isNullOrEmpty()
                booksets.setContent(list.orEmpty())
                // Only the authored row gets a title set here; the other keeps whatever title the
                // view already has.
                if (id == R.id.bookcard_booksets_authored) booksets.setTitle(getString(R.string.bookcard_booksets_authored_title))
            })
        }
        val shelves = view.findViewById<UserShelvesListView>(R.id.bookcard_user_shelf)
        shelves.shelfListener = object : UserShelvesListView.ShelfListener {
            override fun onShelfClick(shelf: Shelf) {
                // The shelf screen gets the shelf's id under ShelfDetailFragment's id key.
                openScreen(Screen.SHELF_SCREEN, Bundle().apply { putInt(ShelfDetailFragment.ArgKeys.idKey, shelf.id) })
            }
            // More calls MainActivity.openScreen directly with no arguments, and does nothing in
            // any other activity.
            override fun onMoreClick() { (activity as? MainActivity)?.openScreen(Screen.USER_SHELVES) }
        }
        // A non-empty list shows the block, and every list, empty or not, replaces its content.
        shelvesViewModel.shelvesLiveData.observe(viewLifecycleOwner, Observer { list ->
            shelves.isVisible = list.isNotEmpty()
            shelves.setContent(list)
        })
        val actors = view.findViewById<BookActorsView>(R.id.bookcard_av_actors)
        actors.bookActorsListener = object : BookActorsView.ActorsListener {
            override fun onActorClicked(actor: Actor?) { actor?.let { activity?.onAllActorAudiobooksClick(it) } }
            // Tapping others does nothing on this card.
            override fun onOthersClicked() = Unit
        }
        // An empty or null list hides the block without calling setActors.
        actorsViewModel.actors.observe(viewLifecycleOwner, Observer { list ->
            actors.isVisible = !list.isNullOrEmpty()
            if (!list.isNullOrEmpty()) actors.setActors(list)
        })
        val connected = view.findViewById<BookCardView>(R.id.bookcard_connected_book)
        connected.bookListener = openBook
        // Hidden until the connected book has info. Then it shows that book, and a tap opens its
        // card through openBook.
        connectedBookViewModel.connectedBook.observe(viewLifecycleOwner, Observer { connectedBook ->
            connected.isVisible = connectedBook?.bookInfo != null
            connectedBook?.bookInfo?.let { connected.setContent(it) }
        })
        // findViewById infers ProgressButtonView from setupPreview's parameter type.
        setupPreview(view.findViewById(R.id.readPreviewFragment))
        val status = view.findViewById<BookStatusView>(R.id.bookcard_book_status)
        book.observe(viewLifecycleOwner, Observer { shown ->
            status.isAudiobook = shown.isAudioBook
            // The first of want, reading and done that the book is in wins, so a book in several
            // lists shows the earliest of them. A book in none of them gives -1.
            status.setReadingList(listOf(Book.READINGLIST_WANT, Book.READINGLIST_READING, Book.READINGLIST_READING_DONE).firstOrNull { shown.inList(it) } ?: -1)
        })
        // Takes the first BookCoverView among the cover container's children, or null when there
        // is none, in which case progress updates are dropped.
        val cover = view.findViewById<ViewGroup>(R.id.bookcard_card_cover).children.filterIsInstance<BookCoverView>().firstOrNull()
        progressViewModel.progress.observe(viewLifecycleOwner, Observer { cover?.setProgress(it) })
        val stats = view.findViewById<BookStatsView>(R.id.bookcard_bsv_stats)
        statisticsViewModel.statistics.observe(viewLifecycleOwner, Observer { statistic ->
            stats.setRead(statistic.pages)
            stats.setTime(statistic.time)
            // Speed is truncated to an int, so 12.9 shows as 12.
            stats.setSpeed(statistic.speed.toInt())
        })
        // The hint is wired last, after the connected book's observer is in place.
        setupHint()
    }

    /**
     * A null or empty list hides the row and skips setContent, so the row keeps its old books
     * while hidden.
     */
    private fun showBooks(view: BooksCategoryView, books: List<BookInfo>?) {
        view.isVisible = !books.isNullOrEmpty()
        if (!books.isNullOrEmpty()) view.setContent(books)
    }

    /** The preview fragment of a text book: downloaded on a tap (its progress on the button), then read in the reader. */
    private fun setupPreview(button: ProgressButtonView) {
        // Each emission shows or hides the button; the download observers are attached only when
        // it becomes visible.
        previewVisibilityViewModel.visible.observe(viewLifecycleOwner, Observer { visible ->
            button.isVisible = visible
            // hasObservers limits this to the first visible emission for each view, and
            // previewDownloadViewModel is not created before then.
            if (visible && !previewDownloadViewModel.downloadResult.hasObservers()) {
                // Any state other than InProgress shows 0 with no progress, and InProgress shows
                // its own progress.
                previewDownloadViewModel.downloadResult.observe(viewLifecycleOwner, Observer { state ->
                    button.setProgress((state as? TaskState.InProgress)?.progress ?: 0f, state is TaskState.InProgress)
                })
                // A finished download opens the preview right away through readPreview.
                previewDownloadViewModel.downloadSuccessEvent.observe(viewLifecycleOwner, Observer { readPreview() })
            }
        })
        button.setOnClickListener {
            // Does nothing before the book is loaded. The preview file's path comes from the book
            // id.
            val info = cardViewModel.book.value?.bookInfo ?: return@setOnClickListener
            val file = get<TextBookPreviewFile>().getPreviewFile(info.id.toString())
            // An existing file opens without a download. Otherwise the preview is downloaded into
            // that same file, and downloadSuccessEvent then opens it.
            if (file.exists()) readPreview() else previewDownloadViewModel.downloadPreviewTextBook(info.name, info.preview, file)
        }
    }

    private fun readPreview() {
        // Looks up the file by id again instead of taking it from the caller, so a tap and a
        // finished download open the same path. Nothing happens before the book is loaded.
        val info = cardViewModel.book.value?.bookInfo ?: return
        val file = get<TextBookPreviewFile>().getPreviewFile(info.id.toString())
        startActivity(WebReaderActivity.createIntent(requireContext(), file.absolutePath, info.id, info, null, TextBookType.PREVIEW))
    }

    /** Once a text book's card has its book, or an audiobook's card its connected book, the card's hint shows if it never did. */
    private fun setupHint() {
        // Each emitted launcher shows the hint, under the view model's cache key and in the child
        // fragment manager, whenever isHintEnabled returns false.
        hintViewModel.hintsLiveData.observe(viewLifecycleOwner, Observer { launcher ->
            if (!launcher.isHintEnabled()) launcher.showHint(hintViewModel.cacheKey, childFragmentManager)
        })
        // The isAudio argument, not the loaded book's own flag, decides which LiveData gates the
        // hint.
        val fits: LiveData<out Any?> = if (isAudio) connectedBookViewModel.connectedBook else book
        fits.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(shown: Any?) {
                // The observer removes itself on its first value, so the hint is refreshed at most
                // once per view. A null first value, which connectedBook can emit, ends it without
                // a refresh.
                fits.removeObserver(this)
                if (shown != null) hintViewModel.refreshHint()
            }
        })
    }

    private fun showBook(view: View, book: Book) {
        // A book without info leaves the card unchanged.
        val info = book.bookInfo ?: return
        view.findViewById<TextView>(R.id.bookcard_tv_title).text = info.name
        // The toolbar shows the same title as the card body.
        view.findViewById<TextView>(R.id.bookcard_toolbar_title).text = info.name
        view.findViewById<ExpandableTextViewLayout>(R.id.bookcard_annotation).setText(info.annotation.orEmpty())
        // The actions block shows whether the book is already in the user's library.
        view.findViewById<BookActionsView>(R.id.bookcard_book_actions).setAdded(book.isInLibrary)
        // The cover in the card's size (an audiobook's is square, as the card's binding sizes it); the tablet layout has it outside the card.
        val size = { text: Int, audio: Int -> resources.getDimensionPixelSize(if (info.isAudioBook) audio else text) }
        (view.findViewById<ViewGroup>(R.id.bookcard_card_cover).getChildAt(0) as? BookCoverView)
            ?.loadCover(info.defaultCover, size(R.dimen.bookcard_cover_width, R.dimen.bookcard_audio_cover_width), size(R.dimen.bookcard_cover_height, R.dimen.bookcard_audio_cover_height))
        view.findViewById<BookInfoView>(R.id.bookcard_book_info).setContent(info)
        // An uploaded book is always tagged UPLOADED, whatever its subscription id; otherwise the
        // subscription id picks the type.
        view.findViewById<BookSubscriptionView>(R.id.bookcard_bsv_subscription).setIdentity(
            if (info.isUploaded()) BookSubscriptionView.SubscriptionType.UPLOADED else BookSubscriptionView.SubscriptionType.fromValue(info.subscriptionId))
        // The offer under the main button is recomputed on every book that is shown.
        showSubscriptionInfo(view.findViewById(R.id.bookcard_bsiv_subscription), info)
        // The rightholder's books and the books in the book's language: book lists by their filter.
        val holder = info.rightholder?.takeIf { !it.name.isNullOrEmpty() }
        view.findViewById<BookcardTitleLinkBlockView>(R.id.bookcard_rightholder).apply {
            // Shown only when the rightholder exists and has a non-empty name.
            visibility = if (holder != null) View.VISIBLE else View.GONE
            linkText = holder?.name
            // The listener checks holder again, so a tap does nothing when there is no
            // rightholder. Otherwise it lists that rightholder's books under a title built from
            // the name.
            listener = { holder?.let { openBooks(BookFilter.Builder().withRightholderId(it.id), getString(R.string.rightholder_all_title, it.name)) } }
        }
        // An empty language code counts as no language, which hides the block.
        val language = info.lang?.takeIf { it.isNotEmpty() }
        view.findViewById<BookcardTitleLinkBlockView>(R.id.bookcard_language).apply {
            visibility = if (language != null) View.VISIBLE else View.GONE
            // The link shows the resolver's name for the code rather than the code itself.
            linkText = language?.let { get<LanguageNameResolver>().getLanguageName(it) }
            // The list's title is the resolved language name that the link shows.
            listener = { language?.let { openBooks(BookFilter.Builder().withLanguage(it), linkText) } }
        }
    }

    /**
     * The offer under the main button for a book the user can't open: the trial of its subscription while the
     * user may take one, or the upgrade to the audio subscription from the user's lower one; else none.
     */
    private fun showSubscriptionInfo(infoView: BookSubscriptionInfoView, info: BookInfo) {
        // The book's subscription id, checked below against the range 1 to 3.
        val needed = info.subscriptionId
        // The first of 2 and 1 in which the profile has an active subscription, with 2 tried
        // first. No profile, or neither subscription, gives null.
        val from = listOf(2, 1).firstOrNull { get<GetProfile>()()?.hasActiveSubscription(it) == true }
        // The view is shown by default, and every branch that offers nothing hides it again.
        infoView.visibility = View.VISIBLE
        when {
            // A book the user can already open, or one whose subscription id is outside 1..3, gets
            // no offer.
            info.availableForUser() || needed !in 1..3 -> infoView.visibility = View.GONE
            // A trial needs the check to allow it and at least one cached product to exist.
            get<TrialOfferCheck>().canOfferTrial(needed) && get<CachedProductFinder>().findMostExpensiveCachedProduct() != null -> infoView.setupTrial(needed)
            // For example, needed 3 with no trial and only subscription 1 active gives from = 1.
            // The first cached AUDIO product is then shown as the upgrade from 1, and if there is
            // no such product the view is hidden.
            needed == 3 && from != null -> get<CachedProductsSource>().getProducts().firstOrNull { it.level == AccessLevel.AUDIO }
                ?.let { infoView.showUpgradeInfo(from, it) } ?: run { infoView.visibility = View.GONE }
            else -> infoView.visibility = View.GONE
        }
    }

    /**
     * The main button, by BookActionResolver: a book the user may open (OPEN, REOPEN,
     * OPEN_FROM_START) is read in the reader or listened to in the player; a rent-only book opens
     * its rent payment, one of a subscription the user lacks the subscription payment.
     */
    private fun onMainAction() {
        // Nothing happens before the book has loaded, or while the action state is still null.
        val book = cardViewModel.book.value ?: return
        when (actionViewModel.openableState.value) {
            // All three openable actions behave the same here. The book's own audio flag, not the
            // isAudio argument, chooses between the player and the reader.
            BookActionResolver.Action.OPEN,
            BookActionResolver.Action.REOPEN,
            BookActionResolver.Action.OPEN_FROM_START ->
                if (book.bookInfo.isAudioBook) listen(book.bookInfo) else read(book.bookInfo)
            // A rent opens the rent payment with the book's info.
            BookActionResolver.Action.RENT -> requireContext().showPaymentRentActivity(book.bookInfo)
            // Payment goes through MainActivity with the book's subscription id and book id; in
            // any other activity the tap does nothing.
            BookActionResolver.Action.BUY_SUBSCRIPTION ->
                (activity as? MainActivity)?.startPayment(book.bookInfo.subscriptionId, book.bookInfo.id)
            null -> Unit
        }
    }

    /** A downloaded text book opens in the reader; one not on the device yet is downloaded first, then opened. */
    private fun read(info: BookInfo) {
        // The file path comes from the book id.
        val file = get<TextBookFileLocator>().getTextBookFile(info.id.toString())
        if (!file.exists()) {
            // A missing file starts the download and returns. When the download finishes, the
            // actionEvent observer in onViewCreated calls read again, which then finds the file
            // and opens it.
            downloadingViewModel.downloadTextBook(downloadData(info), file)
            return
        }
        // Opens as FULL, unlike readPreview, which opens as PREVIEW.
        startActivity(WebReaderActivity.createIntent(requireContext(), file.absolutePath, info.id, info, null, TextBookType.FULL))
    }

    /** The audiobook plays in the main screen's player panel, opened full. */
    private fun listen(info: BookInfo) {
        // Outside MainActivity the audiobook does not play.
        val main = activity as? MainActivity ?: return
        // The new PlayerFragment replaces whatever the player container holds.
        // commitAllowingStateLoss lets this commit run even after the activity has saved its
        // state, but the change can then be lost on restore.
        main.supportFragmentManager.beginTransaction()
            .replace(R.id.player_container, PlayerFragment.newInstance(info.id, null, true))
            .commitAllowingStateLoss()
        // expandPanel runs right after the commit is scheduled, not after the transaction has run.
        expandPanel()
    }

    /** The actions sheet works on the loaded book; before it is loaded there is nothing to act on. */
    private fun showBookActions() {
        val book = cardViewModel.book.value ?: return
        // Passes the book, then fixed values, this card's isAudio argument and the source type
        // from the arguments. The source type is null when the card was opened with plain
        // newArguments.
        BookActionsFragment.newInstance(
            book,
            null,
            false,
            isAudio,
            true,
            true,
            requireArguments().getString(ARG_SOURCE_TYPE),
            null
        ).show(childFragmentManager, BookActionsFragment::class.java.simpleName)
    }

    /**
     * Packs the book's id, name, book file, map files and connected book for the download models;
     * the fourth field is always false.
     */
    private fun downloadData(info: BookInfo) =
        DownloadData(info.id, info.name, info.bookfile, false, info.mapFiles, info.connectedBook)

    /** The sheet's "download files": the text book's file, or the audiobook's files. */
    override fun onDownloadRequested() {
        // Nothing can be downloaded before the book is loaded.
        val info = cardViewModel.book.value?.bookInfo ?: return
        if (info.isAudioBook) {
            // The audiobook download runs in the fragment's lifecycleScope, so it is cancelled if
            // the fragment is destroyed before the call returns.
            lifecycleScope.launch { get<StartAudioBookFilesDownload>()(info.id, info.name) }
        } else {
            // Uses startDownloadTextBook, not the downloadTextBook that read() uses, with the same
            // file location.
            downloadingViewModel.startDownloadTextBook(downloadData(info), get<TextBookFileLocator>().getTextBookFile(info.id.toString()))
        }
    }

    override fun onFilesDeleted() {
        val info = cardViewModel.book.value?.bookInfo ?: return
        // Audiobook files are removed by DeleteAudioBookFiles and a text book's files by
        // BooksFilesStorage. Both are keyed by book id and run in lifecycleScope.
        lifecycleScope.launch {
            if (info.isAudioBook) get<DeleteAudioBookFiles>().deleteFiles(info.id) else get<BooksFilesStorage>().removeAllBookFiles(info.id)
        }
    }

    override fun onBookRemoved() {
        // Removal goes to the addition model, whose removeSuccess observer reloads the card.
        cardViewModel.book.value?.let { additionViewModel.onRemoveBookFromMyBooksClicked(it.bookInfo) }
    }

    private fun openGenre(genre: GenreShort) {
        // The genre opens through the activity's extension function.
        activity?.onGenreClick(genre)
    }

    private fun openSeries(series: Series) {
        // The series screen gets the series id under the key ARG_SERIES_ID.
        openScreen(Screen.SERIE, Bundle().apply { putLong("ARG_SERIES_ID", series.id) })
    }

    private fun openBooks(filter: BookFilter.Builder, title: String?) {
        // Every list opened from the card has its filter capped at 20 before it is turned into
        // arguments.
        openScreen(Screen.BOOKS_BY_URI, BooksByUriListFragment.newArguments(filter.withLimit(20).build(), title))
    }

    /**
     * All navigation goes through MainActivity; in any other host activity it does nothing.
     */
    private fun openScreen(screen: Screen, args: Bundle) {
        (activity as? MainActivity)?.openScreenWithArgs(screen, args)
    }

    /** Builds a view model of this fragment's store once and returns the same one afterwards. */
    private inline fun <reified VM : ViewModel> viewModel(crossinline create: () -> VM): VM =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The cast is unchecked. The factory always returns what create builds, and get asks
            // for VM::class.java, so the two types match. The store keys models by class, so
            // create runs only when no model of that class exists yet.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
        }).get(VM::class.java)

    companion object {
        // The book info id; bookId reads it and defaults to 0 when it is missing.
        const val ARG_ID = "id"
        const val ARG_IS_AUDIO = "isAudio"
        // Not set by newArguments, so it reaches the actions sheet only when a caller adds it to
        // the bundle.
        const val ARG_SOURCE_TYPE = "sourceType"

        // Builds the id and audio-flag arguments every card needs. This class uses it for series,
        // similar, author, translator and connected books.
        fun newArguments(bookInfoId: Long, isAudio: Boolean): Bundle = Bundle().apply {
            putLong(ARG_ID, bookInfoId)
            putBoolean(ARG_IS_AUDIO, isAudio)
        }

        // JvmStatic lets Java call newInstance on the class itself; the bundle is used as given,
        // with no checks.
        @JvmStatic
        fun newInstance(args: Bundle): BookcardFragment = BookcardFragment().apply { arguments = args }
    }
}
