package ru.torbevik.ui.filters

import ru.torbevik.common.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import dialogs.FilterDialog
import filtergroup.FilterGroupFragment
import filterscreen.FilterViewModel
import filterscreen.FiltersFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.feature.filters.domain.model.SubscriptionFiltersGroup
import ru.torbevik.ui.activities.base.ActivityBase

/**
 * Hosts the filter list and pushes group screens on top of it; the intent extras carry the filters
 * and the source.
 */
class FilterActivity : ActivityBase(), FilterGroupFragment.Host, FiltersFragment.Host {

    companion object {

        fun createIntent(
            context: Context,
            filterParameters: FilterParameters,
            availableFilters: AvailableFilters,
            availableSubscriptionFilters: SubscriptionFiltersGroup = SubscriptionFiltersGroup.DEFAULT,
            sourceType: String? = null,
            sourceId: Long? = null
        ) = Intent(context, FilterActivity::class.java).apply {
            putExtra("filter", filterParameters)
            putExtra("availableFilters", availableFilters)
            putExtra("availableSubscriptionFilters", availableSubscriptionFilters)
            putExtra("source_type", sourceType)
            putExtra("source_id", sourceId)
        }
    }

    private val fragmentManager: FragmentManager = supportFragmentManager

    private val tracker: EventTracker by inject()

    private val viewModel: FilterViewModel by viewModel {
        val sourceType: String? = intent.getStringExtra("source_type")
        // getLongExtra cannot return null, so 0 is the default and any value of 0 or below is
        // passed as no source id.
        val sourceId: Long? = intent.getLongExtra("source_id", 0).takeIf { it > 0 }
        parametersOf(sourceType, sourceId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // creates the view model right away
        viewModel

        setContentView(
            FrameLayout(this).apply { id = R.id.content }
        )

        val availableFilters = (intent)?.extras?.getParcelable<AvailableFilters>("availableFilters")
            ?: AvailableFilters()
        val availableSubscriptionFilters =
            intent?.getSerializableExtra("availableSubscriptionFilters") as SubscriptionFiltersGroup
        // Extras, when present, supply the starting filter parameters, which may be null if
        // "filter" is absent.
        intent?.extras
            ?.let { extras ->
                showFilterFragment(availableFilters, availableSubscriptionFilters, extras.getParcelable("filter"))
            }
            ?: showFilterFragment(availableFilters, availableSubscriptionFilters)
        trackFilterOpened()
    }

    private fun showFilterFragment(
        availableFilters: AvailableFilters,
        availableSubscriptionFilters: SubscriptionFiltersGroup,
        filterParameters: FilterParameters? = null
    ) {
        // Checks for a group fragment, not FiltersFragment, so after recreation with a group open
        // the restored stack is left as is.
        val existingFilterFragment = fragmentManager.findFragmentByTag(FilterGroupFragment.fragmentTag())
        if (existingFilterFragment != null) return
        fragmentManager.beginTransaction()
            .replace(
                R.id.content,
                FiltersFragment.newInstance(availableFilters, filterParameters, availableSubscriptionFilters),
                FiltersFragment.fragmentTag()
            )
            .commit()
    }

    private fun trackFilterOpened() {
        tracker.trackEvent(getString(R.string.event_filter_open))
    }

    override fun openFilterGroupHandler(): (FilterGroup, SubscriptionFiltersGroup) -> Unit =
        { filterGroup, availableSubscriptionFilters ->
            showFilterGroup(filterGroup, availableSubscriptionFilters)
        }

    override fun showDialogHandler(): () -> Unit = {
        FilterDialog().show(fragmentManager, null)
    }

    /**
     * Adds over the list instead of replacing it and puts it on the back stack, so Back returns to
     * the list with the reverse animations.
     */
    fun showFilterGroup(filterGroup: FilterGroup, availableSubscriptionFilters: SubscriptionFiltersGroup) {
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .add(
                R.id.content,
                FilterGroupFragment.newInstance(filterGroup, availableSubscriptionFilters),
                FilterGroupFragment.fragmentTag()
            )
            .addToBackStack(FilterGroupFragment.fragmentTag())
            .commit()
    }
}
