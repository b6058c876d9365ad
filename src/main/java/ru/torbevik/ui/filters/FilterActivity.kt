/*
 * Hosts the filter flow in a single content FrameLayout. It opens the shared "filter" Koin scope,
 * builds the FilterViewModel in it with the subscription preset from the intent, and puts
 * ChooseFilterFragment in the container. Group screens are pushed over it as FilterFragment
 * entries on the back stack when the fragments call the handlers this activity returns as their
 * Host. createIntent writes the extra keys that onCreate and the view model lookup read back. The
 * scope is closed only when the activity is finishing, so it outlives configuration changes.
 */
package ru.torbevik.ui.filters

import ru.torbevik.common.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import dialogs.FilterDialog
import ru.torbevik.album.switchmap.FilterFragment
import ru.torbevik.album.switchmap.FilterViewModel
import ru.torbevik.feature.filters.presentation.main.ChooseFilterFragment
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.torbevik.filters.di.FilterType
import ru.torbevik.R
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.feature.filters.domain.model.FilterPreset
import ru.torbevik.ui.activities.base.ActivityBase

class FilterActivity : ActivityBase(), FilterFragment.Host, ChooseFilterFragment.Host {

    companion object {

        /**
         * sourceType and sourceId are written here, but nothing in this class reads them back.
         */
        fun createIntent(
            context: Context,
            filterParameters: FilterParameters,
            availableFilters: AvailableFilters,
            availableSubscriptionFilters: FilterPreset = FilterPreset.DEFAULT,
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

    /**
     * The filter screens share one view model and its use cases through the Koin scope "filter"
     * (FilterModules); the fragments look the scope up when they are built, so it is opened
     * before super.onCreate restores them and closed when the screen finishes.
     */
    private lateinit var filterScope: Scope

    /**
     * Resolved lazily from filterScope, so it must not be read before onCreate assigns the scope.
     * The preset extra becomes the view model's parameter, falling back to DEFAULT when the extra
     * is absent.
     */
    private val viewModel: FilterViewModel by lazy {
        filterScope.get<FilterViewModel> {
            parametersOf(intent.getSerializableExtra("availableSubscriptionFilters") ?: FilterPreset.DEFAULT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope id and qualifier are the same on every launch. getOrCreateScope therefore
        // hands back a scope that is still open, for example after a configuration change, instead
        // of making a second one.
        filterScope = getKoin().getOrCreateScope("filter", named(FilterType.FILTER.name))
        super.onCreate(savedInstanceState)

        // creates the view model right away
        viewModel

        // The container gets R.id.content so the fragment transactions below can target it, and
        // restored fragments are reattached into it after recreation.
        setContentView(
            FrameLayout(this).apply { id = R.id.content }
        )

        // Falls back to an empty AvailableFilters when the extra is missing.
        val availableFilters = (intent)?.extras?.getParcelable<AvailableFilters>("availableFilters")
            ?: AvailableFilters()
        val availableSubscriptionFilters =
            intent?.getSerializableExtra("availableSubscriptionFilters") as FilterPreset
        // When extras exist, the stored FilterParameters are passed on, and they may be null. With
        // no extras, the fragment starts with null parameters.
        intent?.extras
            ?.let { extras ->
                showFilterFragment(availableFilters, availableSubscriptionFilters, extras.getParcelable("filter"))
            }
            ?: showFilterFragment(availableFilters, availableSubscriptionFilters)
        // Tracked on every onCreate, recreations included.
        trackFilterOpened()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish closes the scope. On rotation the activity is destroyed, but the
        // scope and its view model are kept for the new instance.
        if (isFinishing) {
            filterScope.close()
        }
    }

    private fun showFilterFragment(
        availableFilters: AvailableFilters,
        availableSubscriptionFilters: FilterPreset,
        filterParameters: FilterParameters? = null
    ) {
        // Checks for a group fragment, not ChooseFilterFragment, so after recreation with a group open
        // the restored stack is left as is.
        val existingFilterFragment = fragmentManager.findFragmentByTag(FilterFragment.TAG)
        if (existingFilterFragment != null) return
        // replace makes ChooseFilterFragment the only fragment in the container, and it is not put
        // on the back stack, so it is the root screen of the flow.
        fragmentManager.beginTransaction()
            .replace(
                R.id.content,
                ChooseFilterFragment.newInstance(availableFilters, filterParameters, availableSubscriptionFilters),
                ChooseFilterFragment.tag
            )
            .commit()
    }

    private fun trackFilterOpened() {
        tracker.trackEvent(getString(R.string.event_filter_open))
    }

    /**
     * Exposed to the fragments as a function, and each call pushes one group screen.
     */
    override fun openFilterGroupHandler(): (FilterGroup, FilterPreset) -> Unit =
        { filterGroup, availableSubscriptionFilters ->
            showFilterGroup(filterGroup, availableSubscriptionFilters)
        }

    /**
     * Each call shows a fresh FilterDialog with no tag.
     */
    override fun showDialogHandler(): () -> Unit = {
        FilterDialog().show(fragmentManager, null)
    }

    fun showFilterGroup(filterGroup: FilterGroup, availableSubscriptionFilters: FilterPreset) {
        // add keeps the screens beneath in place. addToBackStack lets back pop the group screen,
        // playing the enter_from_left and exit_to_right pair on the way back.
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .add(
                R.id.content,
                FilterFragment.newInstance(filterGroup, availableSubscriptionFilters),
                FilterFragment.TAG
            )
            .addToBackStack(FilterFragment.TAG)
            .commit()
    }
}
