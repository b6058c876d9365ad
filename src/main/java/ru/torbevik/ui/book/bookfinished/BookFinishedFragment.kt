/*
 * Shows the screen that appears after a book is finished: a title, a rating control, the book's
 * series and recommendations. The fragment reads the book id from its arguments, passes it to its
 * view model and then only observes that model's LiveData and forwards clicks back to it. Leaving
 * goes through the view model's onExit, which can lead to a rate-us dialog or to a result intent
 * that closes the host activity. The rating and series observers are attached only inside
 * bindBook, so they start after the first book emission.
 */
package ru.torbevik.ui.book.bookfinished

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch
import app.toolbar.ToolbarTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.e0.l0.a.h.interactor.ShowRateUsPopup
import ru.torbevik.rateus.action.RateDialogAction
import ru.torbevik.rateus.dialog.RateUsViewModel
import ru.torbevik.image.CookieBars
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.bookcard.model.Series
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.ui.views.book.BookSeriesView
import ru.torbevik.ui.views.book.BooksCategoryView
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookReset

/**
 * Экран с информацией о завершении книги.
 */
@Suppress("TooManyFunctions")
class BookFinishedFragment : Fragment() {

    /**
     * The id is read from the arguments set by newInstance; requireArguments throws if the
     * fragment was created without them.
     */
    private val viewModel: BookFinishedViewModel2 by viewModel { parametersOf(requireArguments().getLong(ARG_ID)) }
    private val actionViewModel: RateUsViewModel by viewModel()
    /**
     * Reset on every onResume, so coming back to this screen repeats it each time.
     */
    private val lastFinishedBookReset: LastFinishedBookReset by inject()
    private val useCase by inject<ShowRateUsPopup>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_book_finished, container, false)

    override fun onResume() {
        super.onResume()
        lastFinishedBookReset.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.book.observe(viewLifecycleOwner) { bindBook(it) }
        viewModel.ratingThanks.observe(viewLifecycleOwner) { CookieBars.showPartyCookie(requireActivity(), getString(it)) }
        viewModel.actionResult.observe(viewLifecycleOwner) { CookieBars.showSadCookie(requireActivity(), getString(it)) }
        // The list is hidden when empty, and wrap content is turned on only when every item shares
        // one type: types [A, A] give a set of size 1, so true; [A, B] give size 2, so false.
        viewModel.recommendations.observe(viewLifecycleOwner) { bookInfos ->
            with(requireView().findViewById<BooksCategoryView>(R.id.bookRecommendations)) {
                isVisible = bookInfos.isNotEmpty()
                setContent(bookInfos)
                setWrapContent(bookInfos.map { it.type }.toSet().size == 1)
            }
        }
        // A null intent is ignored; a non-null one becomes the activity's OK result and the
        // activity finishes.
        viewModel.closeIntent.observe(viewLifecycleOwner) { intent ->
            if (intent != null) {
                with(requireActivity()) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        // An exit event does not close the screen directly; it asks the rate-us view model to show
        // the RATE_BOOK dialog.
        viewModel.exitEvent.observe(viewLifecycleOwner) {
            actionViewModel.showRateUsDialog(RateDialogAction.RATE_BOOK)
        }
        // The popup use case runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        actionViewModel.dialogShowEvent
            .observe(viewLifecycleOwner) { viewLifecycleScope.launch { useCase(requireActivity()) } }


        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            inflateMenu(R.menu.close_menu)
            // Every menu item triggers the exit, and returning true marks the click as handled.
            setOnMenuItemClickListener {
                viewModel.onExit()
                return@setOnMenuItemClickListener true
            }
        }

        requireView().findViewById<BookSeriesView>(R.id.bookSeries).apply {
            setWrapContentForMinimalMode(true)
        }

        // This starting value is replaced by the single-type check as soon as recommendations are
        // emitted.
        requireView().findViewById<BooksCategoryView>(R.id.bookRecommendations).apply {
            setWrapContent(true)
        }
        requireView().findViewById<BookSeriesView>(R.id.bookSeries).apply {
            setSeriesListener(object : BookSeriesView.SeriesListener {
                override fun onMoreClick(series: Series) {
                    viewModel.onSeriesClicked(series)
                }
            })
        }

        requireView().findViewById<BookSeriesView>(R.id.bookSeries).apply {
            setBookListener(object : BookCardView.BookCardListener {
                override fun onBookClick(view: BookCardView, book: BookInfo) {
                    viewModel.onOpenBook(book)
                }
            })
        }

        requireView().findViewById<BooksCategoryView>(R.id.bookRecommendations).apply {
            setBookListener(object : BookCardView.BookCardListener {
                override fun onBookClick(view: BookCardView, book: BookInfo) {
                    viewModel.onOpenBook(book)
                }
            })
        }
    }

    /**
     * Gives callers outside the fragment the same exit path as the toolbar close item.
     */
    fun onCloseRequested() {
        viewModel.onExit()
    }

    private fun bindBook(book: Book) {
        // Only text books get the yellow toolbar with a back button; audiobooks keep the toolbar
        // as inflated.
        if (!book.isAudioBook) {
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)
        }

        requireView().findViewById<TextView>(R.id.bookFinishedTitle)
            .setText(if (book.isAudioBook) R.string.book_finished_title_audio else R.string.book_finished_title_text)

        // Only changes flagged as coming from the user are sent to the view model, converted to
        // Float.
        requireView().findViewById<BookRatingView>(R.id.rating).setOnRatingChangeListener { rating, fromUser ->
            if (fromUser) {
                viewModel.onBookRate(rating.toFloat())
            }
        }
        viewModel.bookRating.observe(viewLifecycleOwner) {
            // A null rating is shown as 0.
            requireView().findViewById<BookRatingView>(R.id.rating).rating = it ?: 0f
        }
        viewModel.series.observe(viewLifecycleOwner) {
            requireView().findViewById<BookSeriesView>(R.id.bookSeries).isVisible = it.isNotEmpty()
            // The current book's server id is passed along with the series list, which is hidden
            // when empty.
            requireView().findViewById<BookSeriesView>(R.id.bookSeries).setBooks(book.serverId, it)
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and the view model's id lookup.
         */
        private const val ARG_ID = "id"

        /**
         * Создает фрагмент
         * @param id идентификатор книги.
         */
        fun newInstance(id: Long): BookFinishedFragment {
            return BookFinishedFragment().apply {
                arguments = bundleOf(ARG_ID to id)
            }
        }
    }
}
