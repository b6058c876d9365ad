/*
 * Shows the list of filter groups for one preset and returns the chosen filter parameters to the
 * host activity. The arguments written by newInstance are read back, and the view model is taken
 * from the Koin "filter" scope with the preset as its parameter. onViewCreated attaches every
 * observer and then starts loading: a saved filter is parsed first, and its parse-success event
 * triggers loadFilterGroups. When the restore live data emits, analytics events are sent, the
 * parameters go back as the activity result and the activity finishes. Group clicks go to a Host
 * activity if there is one; otherwise a FilterFragment is pushed on top.
 */
package ru.torbevik.feature.filters.presentation.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.feature.filters.R
import ru.torbevik.feature.filters.databinding.FragmentChooseFilterTypeBinding
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.feature.filters.domain.model.FilterPreset
import ru.torbevik.album.switchmap.FilterFragment
import ru.torbevik.album.switchmap.FilterViewModel
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.tools.NpaLinearLayoutManager
import ru.torbevik.ui.common.decoration.DividerItemDecoration
import app.toolbar.ToolbarTheme

class ChooseFilterFragment : BaseDialogFragment(), FilterGroupViewHolder.FilterGroupClickListener {

    private lateinit var viewModel: FilterViewModel
    private lateinit var binding: FragmentChooseFilterTypeBinding
    private lateinit var filterGroupAdapter: FilterGroupAdapter
    private lateinit var clearFilterMenuItem: MenuItem
    private lateinit var showBooks: AppCompatButton
    private lateinit var progressBar: ProgressBar
    private val analytics: PropertyTracker by inject()
    /**
     * The "filter" scope is looked up in the field initializer, so it must already exist when this
     * fragment is constructed, not just when its view is created.
     */
    private val filterScope: Scope = getKoin().getScope("filter")
    /**
     * Read through .value. The !! throws if the "availableFilters" argument is missing, which
     * cannot happen for fragments built by newInstance.
     */
    private val availableFilters = lazy {
        arguments?.getParcelable<AvailableFilters>("availableFilters")!!
    }

    /**
     * Throws if the argument is missing or is not a FilterPreset. Every fragment built
     * by newInstance has it.
     */
    private fun readSubscriptionFilters(): FilterPreset {
        return requireArguments().getSerializable("availableSubscriptionFilters") as FilterPreset
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must come before the binding is set up so the layout has a view model.
        // setAvailableFilters runs here, before any observer is attached or any loading starts in
        // onViewCreated.
        viewModel = filterScope.get { parametersOf(readSubscriptionFilters()) }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose_filter_type, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-bound expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setAvailableFilters(availableFilters.value)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the PODCAST preset gets the podcasts label; every other preset shows the books
        // label.
        binding.showBooks.setText(
            when (readSubscriptionFilters()) {
                FilterPreset.PODCAST -> R.string.filter_show_podcasts
                else -> R.string.filter_show_books
            }
        )
        progressBar = view.findViewById(R.id.load_filter_progress)

        filterGroupAdapter = FilterGroupAdapter(this)
        val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        // The menu listener ignores which item was clicked; only the clear_filter menu is
        // inflated. Returning true marks the click as handled. The navigation click finishes the
        // whole activity instead of popping a fragment.
        setupToolbar(
            toolbar,
            Toolbar.OnMenuItemClickListener {
                viewModel.restoreToDefault()
                trackRestoreToDefault()
                true
            },
            View.OnClickListener { requireActivity().finish() }
        )

        // This must be assigned before observeWereChanges, because that observer writes the item's
        // visibility.
        clearFilterMenuItem = toolbar.menu.findItem(R.id.menu_clear_filter)

        val collapsingToolbar = view.findViewById<View>(R.id.collapsingToolbarLayout) as CollapsingToolbarLayout
        collapsingToolbar.title = getString(R.string.catalog_settings)

        // filterGroupAdapter is created above, so it exists when the RecyclerView is given it.
        setupRecyclerView(view.findViewById<View>(R.id.recycler_view) as RecyclerView)

        // All observers are attached before restoreFilterParameters, which is what starts loading.
        observeMessages()

        observeReset()

        observeWereChanges()

        observeFilterApplied()

        observeLoading()

        restoreFilterParameters()

        showBooks = view.findViewById(R.id.show_books)
        showBooks.setOnClickListener { viewModel.applyFilters() }
    }

    private fun observeLoading() = viewModel.getLoadingLiveData().observe(
        viewLifecycleOwner,
        { isVisible -> progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE }
    )

    private fun observeMessages() {
        viewModel.getErrorEvent().observe(
            viewLifecycleOwner,
            { messageRes -> CookieBars.showSadCookie(requireActivity(), getString(messageRes)) }
        )
    }

    /**
     * This is the second step of the saved-filter path: parseFilter succeeds, then the groups are
     * loaded.
     */
    private fun observeReset() = viewModel.getParseSuccessEvent().observe(
        viewLifecycleOwner,
        { viewModel.loadFilterGroups() }
    )

    private fun observeWereChanges() = viewModel.getWasChangeLiveData().observe(
        viewLifecycleOwner,
        { wereChanges -> clearFilterMenuItem.isVisible = wereChanges }
    )

    /**
     * Tracking runs before setResultAndFinish so the events read the parameters while the fragment
     * is still attached.
     */
    private fun observeFilterApplied() = viewModel.getRestoreLiveData().observe(
        viewLifecycleOwner,
        {
            trackFilterParameters()
            setResultAndFinish()
        }
    )

    private fun restoreFilterParameters() {
        val filter = arguments?.getParcelable<FilterParameters>("filter")
        // With no saved filter, the groups load directly; otherwise loading waits for the
        // parse-success event.
        if (filter == null) viewModel.loadFilterGroups() else viewModel.parseFilter(filter)
    }

    private fun setResultAndFinish() {
        val resultData = Intent()
        val extras = Bundle()
        // The value may be null, and putParcelable stores that null as it is.
        extras.putParcelable("filter", viewModel.getFilterParametersLiveData().value)
        resultData.putExtras(extras)
        // The result code is RESULT_FIRST_USER rather than RESULT_OK, so the caller must check for
        // that code to read the "filter" extra.
        requireActivity().setResult(Activity.RESULT_FIRST_USER, resultData)
        requireActivity().finish()
    }

    @Suppress("MagicNumber")
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = NpaLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // The same margin dimension is used as both the left and right inset of the divider.
        val left = resources.getDimensionPixelSize(R.dimen.recycle_view_item_margin)
        val right = resources.getDimensionPixelSize(R.dimen.recycle_view_item_margin)
        val divider = resources.getDrawable(R.drawable.line_divider, requireActivity().theme)
        val decoration = DividerItemDecoration(left, right, divider)

        recyclerView.apply {
            adapter = filterGroupAdapter
            addItemDecoration(decoration)
        }
    }

    private fun setupToolbar(
        toolbar: Toolbar,
        menuListener: Toolbar.OnMenuItemClickListener,
        navigationListener: View.OnClickListener
    ) {
        toolbar.setNavigationIcon(ru.torbevik.common.R.drawable.ic_arrow_back_yellow_dark)
        toolbar.setNavigationOnClickListener(navigationListener)

        toolbar.inflateMenu(R.menu.clear_filter)
        toolbar.setOnMenuItemClickListener(menuListener)
        ToolbarTheme.tintToolbarIcons(toolbar)
    }

    override fun onFilterGroupClick(filterGroup: FilterGroup) {
        // A host activity (FilterActivity) shows the group in its own container.
        (activity as? Host)?.let { host ->
            host.openFilterGroupHandler().invoke(filterGroup, readSubscriptionFilters())
            return
        }
        val manager = parentFragmentManager
        // The transaction uses add rather than replace, so this list stays underneath.
        // addToBackStack lets Back pop the group screen and run the reverse animations.
        manager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            add(R.id.fragment_content, FilterFragment.newInstance(filterGroup, readSubscriptionFilters()), FilterFragment.TAG)
            addToBackStack(FilterFragment.TAG)
            commit()
        }
    }

    /**
     * Each apply sends three events in this order: book type, language, subscription.
     */
    private fun trackFilterParameters() {
        val filterParameters = viewModel.getFilterParametersLiveData().value
        trackFilterType(filterParameters)
        trackFilterLanguage(filterParameters)
        trackFilterSubscription(filterParameters)
    }

    private fun trackFilterType(filterParameters: FilterParameters?) {
        // An empty, null or unknown bookType is reported as "all".
        var type = getString(
            when (filterParameters?.bookType) {
                "" -> R.string.event_filter_type_all
                BooksTypeFilter.BOOKS.apiValue -> R.string.event_filter_type_text
                BooksTypeFilter.AUDIOBOOKS.apiValue -> R.string.event_filter_type_audio
                else -> R.string.event_filter_type_all
            }
        )
        val synced = filterParameters?.synchronizedBooks
        // A non-blank synchronizedBooks overrides the book type. For example, the audio book type
        // with synchronizedBooks "x" is reported with the sync label.
        if (!synced.isNullOrBlank()) {
            type = getString(R.string.event_filter_type_sync)
        }
        analytics.trackEvent(
            getString(R.string.event_filter_by_book_type),
            mapOf(getString(R.string.event_param_type) to type)
        )
    }

    private fun trackFilterLanguage(filterParameters: FilterParameters?) {
        // A null or blank language is reported as "all"; any other value is sent unchanged.
        val language = if (filterParameters?.language.isNullOrBlank()) {
            "all"
        } else {
            filterParameters?.language ?: ""
        }
        analytics.trackEvent(
            getString(R.string.event_filter_by_lang),
            mapOf(getString(R.string.event_param_type) to language)
        )
    }

    private fun trackRestoreToDefault() {
        analytics.trackEvent(
            getString(R.string.event_filter_restore_to_default)
        )
    }

    private fun trackFilterSubscription(filterParameters: FilterParameters?) {
        @Suppress("MagicNumber")
        val type = when (filterParameters?.subscription) {
            "0" -> R.string.event_filter_subscription_type_free
            "1" -> R.string.event_filter_subscription_type_standard
            "2" -> R.string.event_filter_subscription_type_premuim
            else -> R.string.event_filter_type_all
        }.let {
            getString(it)
        }
        analytics.trackEvent(
            getString(R.string.event_filter_by_subscription),
            mapOf(getString(R.string.event_param_type) to type)
        )
    }

    /** The activity that opens a filter group screen over this list. */
    interface Host {
        /**
         * The handler is invoked with the clicked group and this fragment's preset.
         */
        fun openFilterGroupHandler(): (FilterGroup, FilterPreset) -> Unit
    }

    companion object {
        val tag: String = ChooseFilterFragment::class.java.name

        /**
         * A null filter makes the fragment load the default groups instead of parsing a saved
         * filter. The preset is stored as a Serializable because readSubscriptionFilters reads it
         * back with getSerializable.
         */
        fun newInstance(
            availableFilters: AvailableFilters,
            filter: FilterParameters?,
            subscriptionFiltersGroup: FilterPreset
        ): ChooseFilterFragment {
            return ChooseFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("availableFilters", availableFilters)
                    putParcelable("filter", filter)
                    putSerializable("availableSubscriptionFilters", subscriptionFiltersGroup)
                }
            }
        }
    }
}
