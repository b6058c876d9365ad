/*
 * Hosts the dashboard screen in a dialog fragment. It inflates the binding, registers a Koin
 * module whose story clicks open the stories screen, and adds the stories fragment to the header
 * container only once. It then rebuilds the pager each time the view model reports whether audio
 * is available. With audio, the companion's dashboardTabs list gives both the tab titles and the
 * analytics event for each page position. Without audio, the pager shows a single page and the tab
 * strip is hidden.
 */
package ru.torbevik.dashboard

import org.koin.core.context.loadKoinModules
import ru.torbevik.feature.stories.presentation.StoriesActivity
import ru.torbevik.feature.stories.presentation.list.StoryClickListener
import ru.torbevik.feature.stories.presentation.list.createStoryListModule
import ru.torbevik.feature.stories.ui.StoriesFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.databinding6.FragmentDashboardContainerBinding
import ru.torbevik.dashboard.pager.AllBooksPagerAdapter
import ru.torbevik.dashboard.pager.TabsPagerAdapter
import ru.torbevik.dashboard.viewmodel.DashboardViewModel
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class DashboardFragment : BaseDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDashboardContainerBinding
    /**
     * Resolved lazily by Koin on first access and scoped to this fragment.
     */
    private val viewModel: DashboardViewModel by viewModel()

    companion object DashboardFragmentFactory {

        // The order matters: index i is both the title of pager page i and the key
        // trackTabSelected uses to pick the event name, so the adapter and the listener must use
        // this same list.
        private val dashboardTabs = listOf(R.string.dashboard_tab_books, R.string.dashboard_tab_audio_books)

        fun create() = DashboardFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardContainerBinding.inflate(inflater, container, false)
        // Lets LiveData bound in the layout follow the view lifecycle instead of the fragment's.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stories strip sits in the collapsing header (content); a tapped story opens the stories screen.
        loadKoinModules(createStoryListModule(object : StoryClickListener {
            // requireActivity throws if the fragment is no longer attached when the story is
            // tapped.
            override fun onStoryClick(storyId: Long) = startActivity(StoriesActivity.createIntent(requireActivity(), storyId))
        }))
        // Added once the pager has laid out its pages, which stay the first child fragments.
        if (childFragmentManager.findFragmentById(R.id.content) == null) binding.viewPager.post {
            // The check is repeated inside the posted runnable because the fragment may have been
            // detached, or the stories fragment added, between posting and running.
            if (isAdded && childFragmentManager.findFragmentById(R.id.content) == null) {
                childFragmentManager.beginTransaction().replace(R.id.content, StoriesFragment()).commit()
            }
        }
        // Every emission sets a new adapter, so a change in availability rebuilds the pages under
        // the same child fragment manager.
        viewModel.audioAvailable.observe(viewLifecycleOwner, Observer {
            if (it) {
                setupTabbedLayout()
            } else {
                setupSingleTab()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupSingleTab() {
        // Only the single-page adapter is set here; no page listener is added, so nothing is
        // tracked in this mode.
        binding.viewPager.adapter = AllBooksPagerAdapter(childFragmentManager)
        binding.tabs.visibility = View.GONE
    }

    private fun setupTabbedLayout() {
        // Resolves the string resources in the same order as dashboardTabs, so title i matches
        // page i.
        val tabTitles = dashboardTabs.map { getString(it) }
        binding.viewPager.adapter = TabsPagerAdapter(tabTitles, childFragmentManager)
        // Each tabbed setup adds a fresh listener, and each listener tracks every selection it
        // receives.
        binding.viewPager.addOnPageChangeListener(DashboardPageChangeListener())
        binding.tabs.setupWithViewPager(binding.viewPager)
    }

    /**
     * Receives its dependencies from the global Koin context instead of from the fragment, so it
     * needs no reference to the fragment.
     */
    private class DashboardPageChangeListener : ViewPager.SimpleOnPageChangeListener(), KoinComponent {
        private var firstPageSkipped = true
        /**
         * Both injected values are resolved lazily, on the first selection that gets tracked.
         */
        private val currentRegionUseCase: RegionResolver by inject()
        private val profileUseCase: LocalProfileGateway by inject()

        override fun onPageSelected(position: Int) {
            // The initial page is not reported as a selection, so every selection here is a user click
            if (!firstPageSkipped) {
                firstPageSkipped = true
                return
            }
            trackTabSelected(position)
        }

        private fun trackTabSelected(position: Int) {
            // Example: position 0 maps to R.string.dashboard_tab_books, which gives
            // "dashboard_click_book_tab". A position past the end of the list throws
            // IndexOutOfBoundsException before the when is reached.
            val eventName = when (dashboardTabs[position]) {
                R.string.dashboard_tab_books -> "dashboard_click_book_tab"
                R.string.dashboard_tab_audio_books -> "dashboard_click_audio_tab"
                else -> error("Unknown dashboard tab number: $position")
            }

            // is_b2b is sent as the string "false" when there is no stored profile.
            AnalyticsTracker.screenLogger.logEvent(eventName, mapOf(
                "region" to currentRegionUseCase.resolveRegion().name,
                "is_b2b" to (profileUseCase.getProfile()?.isPartner ?: false).toString()
            ))
        }
    }
}
