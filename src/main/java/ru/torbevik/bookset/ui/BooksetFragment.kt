/*
 * Shows one bookset in two parts. The header (picture, name, book count, description, rubrics and
 * follow button) comes from BooksetViewModel. The paged grid of the set's books comes from
 * BooksInBookSetViewModel. Koin builds both view models with the bookset id read from the fragment
 * arguments. onCreateView wires views and listeners to the two view models, and onViewCreated then
 * observes their LiveData, so the header and the grid fill in as each load finishes. Pull to
 * refresh reloads both parts. A tap on a book or a rubric opens another screen through
 * MainActivity; when the host is not a MainActivity, the tap does nothing.
 */
package ru.torbevik.bookset.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.state.LoadStatus
import app.toolbar.ToolbarTheme
import app.ui2.SizePath
import app.ui2.measureAndLoad
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.adapter.BookGridAdapter
import ru.torbevik.bookset.viewmodel.BooksInBookSetViewModel
import ru.torbevik.bookset.viewmodel.BooksetViewModel
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.databinding6.FragmentBooksetBinding
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Rubric
import ru.torbevik.pagination.setOnScrollAlmostEnd
import ru.torbevik.tools.layout.NpaGridLayoutManager
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.rubric.BookRubricView
import ru.torbevik.ui.views.SubscriptionButtonView
import ru.torbevik.ui.views.book.BookCardView

/**
 * A bookset (Screen.BOOKSET, its "id" as every caller passes it), bound through FragmentBooksetBindingImpl:
 * the set's picture, name, book count, rubrics and description with its follow button (BooksetViewModel),
 * and a grid of its books, paged and filtered by type (BooksInBookSetViewModel).
 */
class BooksetFragment : BaseDialogFragment(), BookCardView.BookCardListener, BookRubricView.RubricListener {

    /**
     * Read lazily, so the arguments must be set before first use; newInstance sets them.
     * requireArguments throws when there are none, and a bundle without the "id" key gives 0, the
     * default of getLong.
     */
    private val booksetId: Long by lazy { requireArguments().getLong(ARG_ID) }

    /**
     * Built through stateViewModel, so it also receives a SavedStateHandle. It is first touched in
     * onCreateView, and creating it starts the bookset load from its init block.
     */
    private val booksetState: BooksetViewModel by stateViewModel(parameters = { parametersOf(booksetId) })

    /**
     * Uses the same bookset id as its only Koin parameter, but gets no saved state.
     */
    private val booksState: BooksInBookSetViewModel by viewModel { parametersOf(booksetId) }

    /**
     * Both fields are set in onCreateView. onViewCreated and showBookset read them, which works
     * only because the framework calls onCreateView first.
     */
    private lateinit var binding: FragmentBooksetBinding
    private lateinit var adapter: BookGridAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBooksetBinding.inflate(inflater, container, false)
        // Layout expressions then follow the view's lifecycle, so LiveData bound in the layout
        // stops updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(booksetState)
        ToolbarTheme.setupToolbarYellowThemeWithBack(binding.root.findViewById<Toolbar>(R.id.toolbar), this)

        // The refresh spinner is not stopped here. The state observer in onViewCreated turns it
        // off on the next LoadStatus of the bookset, whatever the book list is doing.
        binding.refreshLayout.setOnRefreshListener {
            booksetState.load()
            booksState.onRefresh()
        }
        binding.rubricView.rubricListener = this
        // The button only asks for a change. Its look changes later, through the subscribed
        // observer, and only if the server accepts.
        binding.subscriptionButton.onButtonClickListener = { booksetState.toggleSubscription() }

        // Spinner rows and filters share one index: row n shows the title of filters[n], and the
        // listener maps the position back the same way.
        val filters = BooksTypeFilter.getFilters(false)
        binding.sortSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, filters.map { getString(it.titleRes) })
        binding.sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A spinner also reports its current row (position 0 at first) when it is laid
                // out. Comparing first means a filter that is already set is never assigned again.
                if (booksState.filter != filters[position]) booksState.filter = filters[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // Starts with no items; the books observer fills it.
        adapter = BookGridAdapter(requireContext(), emptyList(), isAddable = true, isReadable = true)
        adapter.cardListener = this
        val recycler = binding.root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // The column count is read from resources, so it can differ between screen configurations.
        val layoutManager = NpaGridLayoutManager(requireContext(), resources.getInteger(R.integer.grid_column_count))
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // The next page is asked for as the grid nears its end, while the server has more.
        recycler.setOnScrollAlmostEnd(layoutManager = layoutManager) { if (booksState.isLoading.value == true) booksState.onNextPage() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each loaded bookset redraws the whole header through showBookset.
        booksetState.bookset.observe(viewLifecycleOwner) { showBookset(it) }
        booksetState.state.observe(viewLifecycleOwner) { state ->
            binding.progressBar.visibleOrGoneIf(state == LoadStatus.LOADING)
            // Any new state, LOADING included, ends the pull-to-refresh spinner, while the
            // separate progress bar shows only during LOADING.
            binding.refreshLayout.isRefreshing = false
        }
        // Maps the flag to the button's two states; the flag changes only after a successful
        // server call in the view model.
        booksetState.subscribed.observe(viewLifecycleOwner) { subscribed ->
            binding.subscriptionButton.state = if (subscribed) SubscriptionButtonView.State.SUBSCRIBED else SubscriptionButtonView.State.UNSUBSCRIBED
        }
        // Each emission replaces the grid's items with the full list.
        booksState.books.observe(viewLifecycleOwner) { books -> adapter.setItems(books) }
    }

    private fun showBookset(bookset: Bookset) {
        // The title is looked up in the fragment's view, so it is skipped when there is no view or
        // no view with that id.
        view?.findViewById<TextView>(R.id.toolbar_title)?.text = bookset.name
        // The binding's fields are named by position: authorView is the set's name, titleView its
        // book count, subtitleView its description.
        binding.authorView.text = bookset.name
        // Writes the active book count into titleView as a quantity string.
        CountQuantityStrings.setBooksCountText(binding.titleView, bookset.activeBookCount)
        binding.subtitleView.text = bookset.description
        // The description is hidden when it is null, empty or only whitespace.
        binding.subtitleView.visibleOrGoneIf(!bookset.description.isNullOrBlank())
        binding.rubricView.setContent(bookset.rubrics)
        // A missing or blank picture leaves the cover image as it was.
        bookset.picture?.takeIf { it.isNotBlank() }?.let { binding.coverImage.measureAndLoad(SizePath(it)) }
    }

    /**
     * Opens the book card with the book's id and whether it is an audiobook.
     */
    override fun onBookCardClick(view: BookCardView, book: BookInfo) {
        (activity as? MainActivity)?.openScreenWithArgs(Screen.BOOKCARD, bundleOf("id" to book.id, "isAudio" to book.isAudioBook))
    }

    /**
     * Opens the booksets of the tapped rubric by its id and name.
     */
    override fun onRubricClick(rubric: Rubric) {
        (activity as? MainActivity)?.openScreenWithArgs(
            Screen.BOOKSETS_BY_RUBRIC, bundleOf("rubric_id" to rubric.id, "rubric_name" to rubric.name)
        )
    }

    companion object {
        private const val ARG_ID = "id"

        /**
         * The caller's bundle is used as it is, so it must hold the bookset id as a Long under
         * "id".
         */
        @JvmStatic
        fun newInstance(args: Bundle): BooksetFragment = BooksetFragment().apply { arguments = args }
    }
}
