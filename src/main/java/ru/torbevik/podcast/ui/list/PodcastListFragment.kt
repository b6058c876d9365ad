/*
 * Shows pages of podcast series in a list screen. onCreateView inflates the binding and sets up
 * the toolbar, then onViewCreated hooks up the filter view helper and observes the view model's
 * pages for the view's lifetime. A successful page either fills the recycler with a fresh
 * PodcastSeriesAdapter or shows the empty status, and a failure shows a retry status. The two
 * states swap the visibility of the recycler and the scroll root. Filtering runs through
 * FilterActivity for a result, and that result comes back to FilterViewHelper through
 * onActivityResult.
 */
package ru.torbevik.podcast.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.toolbar.ToolbarTheme
import ru.torbevik.R
import ru.torbevik.databinding6.FragmentPodcastListBinding
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.feature.filters.domain.model.FilterPreset
import ru.torbevik.filters.fragment.FilterView
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Series
import ru.torbevik.podcast.adapter.PodcastSeriesAdapter
import ru.torbevik.podcast.viewmodel.PodcastListViewModel
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.filters.FilterActivity
import ru.torbevik.ui.views.StatusView

/**
 * The list of podcasts (Screen.PODCAST_LIST, opened from the catalog): pages of podcast series
 * from PodcastListViewModel, filtered by subscription through the filter screen (podcast preset);
 * a tap opens the series (Screen.SERIE, which shows the podcast's episodes).
 */
class PodcastListFragment : BaseDialogFragment(), FilterView<PodcastListViewModel> {

    override val viewModel: PodcastListViewModel by viewModel()

    /** Podcasts are filtered by subscription only. */
    override val availableFilters = AvailableFilters(
        isLanguageFilterAvailable = false,
        isBookTypeFilterAvailable = false,
        isSubscriptionFilterAvailable = true
    )

    /**
     * Set in onCreateView and read only from methods that run after it, including the pages
     * observer.
     */
    private lateinit var binding: FragmentPodcastListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPodcastListBinding.inflate(inflater, container, false)
        ToolbarTheme.setupToolbarYellowThemeWithBack(binding.toolbar, this)
        binding.title.setText(R.string.podcasts)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FilterView.FilterViewHelper.bind(this, view, viewLifecycleOwner)

        // Tied to viewLifecycleOwner, so the observer stops with the view and a new one is added
        // when the view is recreated.
        viewModel.getPages().observe(viewLifecycleOwner) { result ->
            result.onSuccess { envelope -> showPodcasts(envelope.objects) }
            result.onFailure { showStatus(StatusView.FACTORY.retry) }
        }
    }

    private fun showPodcasts(podcasts: List<Series>) {
        if (podcasts.isEmpty()) {
            showStatus(StatusView.emptyStatus)
            return
        }
        binding.scrollRoot.visibleOrGoneIf(false)
        binding.recycler.visibleOrGoneIf(true)
        // Each successful emission replaces the adapter; the new one gets a mutable copy of the
        // page, PAGE_SIZE, and viewModel.loadDataChunk for fetching more.
        binding.recycler.adapter = PodcastSeriesAdapter(
            requireContext(),
            podcasts.toMutableList(),
            PAGE_SIZE,
            onPodcastClickListener = ::openPodcast,
            loadDataChunk = viewModel::loadDataChunk
        )
    }

    private fun showStatus(status: ru.torbevik.ui.views.Status) {
        binding.recycler.visibleOrGoneIf(false)
        binding.statusView.status = status
        binding.scrollRoot.visibleOrGoneIf(true)
    }

    /**
     * If the host activity is not a MainActivity, the as? cast yields null and the tap does
     * nothing; otherwise the series id goes under ARG_SERIES_ID.
     */
    private fun openPodcast(podcast: Series) {
        (activity as? MainActivity)?.openScreenWithArgs(Screen.SERIE, bundleOf("ARG_SERIES_ID" to podcast.id))
    }

    override fun applyFilters(parameters: FilterParameters, filters: AvailableFilters) {
        startActivityForResult(
            FilterActivity.createIntent(requireContext(), parameters, filters, FilterPreset.PODCAST),
            REQUEST_FILTER
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter request is handed to the helper; other request codes reach super alone.
        if (requestCode == REQUEST_FILTER) {
            FilterView.FilterViewHelper.onActivityResult(this, resultCode, data)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        /**
         * Request code that ties the FilterActivity result back to the launch in applyFilters.
         */
        private const val REQUEST_FILTER = 113

        fun newInstance(args: Bundle): PodcastListFragment = PodcastListFragment().apply { arguments = args }
    }
}
