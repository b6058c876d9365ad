/*
 * Shows a filter-choice screen for one filter group. The view model comes from the Koin scope
 * "filter" and is built with the preset passed in the arguments. The group argument sets the
 * list's selection mode and its title. onCreateView must run first, because it sets the view model
 * and group that onViewCreated uses. onViewCreated asks the view model to load the category's
 * filters, builds the adapter before wiring up the list, and sends the adapter's items to
 * saveFilter when the apply button is pressed. A save success event then closes the screen through
 * the activity's back handling.
 */
package ru.torbevik.album.switchmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.feature.filters.domain.model.FilterPreset
import ru.torbevik.filters.editor.R
import ru.torbevik.feature.filters.databinding.FragmentChooseFilterBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.ui.common.decoration.DividerItemDecoration
import app.toolbar.ToolbarTheme

class FilterFragment : BaseDialogFragment() {
    /**
     * The scope is looked up when the fragment is constructed, so the scope named filter must
     * already exist by then.
     */
    private val scope: Scope = getKoin().getScope("filter")

    private lateinit var filterGroup: FilterGroup
    private lateinit var filterAdapter: FilterListAdapter

    private lateinit var buttonSaveFilter: AppCompatButton

    private lateinit var binding: FragmentChooseFilterBinding

    private lateinit var viewModel: FilterViewModel

    /**
     * Reads the preset stored by newInstance; the cast fails if the argument is missing or holds
     * another type.
     */
    private fun loadSubscriptionFilters(): FilterPreset = requireArguments()
        .getSerializable(ARG_AVAILABLE_FILTERS) as FilterPreset

    private fun setupList(view: RecyclerView) {
        val context = this.context
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view.layoutManager = layoutManager
        val marginTop = resources.getDimensionPixelSize(R.dimen.recycle_view_item_margin)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.recycle_view_item_margin)
        // The non-null assertion throws if the divider drawable cannot be resolved.
        val divider = AppCompatResources.getDrawable(this.requireContext(), R.drawable.line_divider)!!
        val decoration = DividerItemDecoration(marginTop, marginBottom, divider)
        // filterAdapter is lateinit, so onViewCreated must create it before calling this method.
        view.adapter = filterAdapter
        view.addItemDecoration(decoration)
    }

    private fun observeCloseEvent() {
        viewModel.getSaveSuccessEvent().observe(viewLifecycleOwner, Observer {
            // Only non-null events trigger the back navigation.
            it?.let { requireActivity().onBackPressed() }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = scope.get { parametersOf(loadSubscriptionFilters()) }
        setHasOptionsMenu(true)
        // A missing group argument stops view creation with an exception.
        val parcelable = arguments?.getParcelable<FilterGroup>(ARG_FILTER_GROUP) ?: throw Exception("FilterGroup is required")
        filterGroup = parcelable

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose_filter, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when restoring from saved state, so the category is loaded only on a fresh
        // creation.
        if (savedInstanceState == null) {
            viewModel.loadFiltersByCategory(filterGroup.filterCategory)
        }

        // The selection type of the group's category decides which selection listener the adapter
        // uses.
        filterAdapter = FilterListAdapter(filterGroup.filterCategory.selectionType)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithListener(toolbar, View.OnClickListener { fragmentManager?.popBackStack() })

        val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
        // position is passed to getString, so it must be a string resource id.
        collapsingToolbarLayout.title = getString(filterGroup.position)
        setupList(view.findViewById(R.id.recycler_view))
        observeCloseEvent()

        buttonSaveFilter = view.findViewById(R.id.button_apply_filter)
        buttonSaveFilter.setOnClickListener {
            // Saves the items the adapter holds at the moment of the click, tagged with the
            // group's category.
            viewModel.saveFilter(filterAdapter.items, filterGroup.filterCategory)
        }
    }

    /** The activity that hosts the group screen and shows the filter dialog for it. */
    interface Host {
        fun showDialogHandler(): () -> Unit
    }

    companion object Factory {
        /**
         * These keys must match the ones read in loadSubscriptionFilters and onCreateView.
         */
        fun newInstance(filterGroup: FilterGroup, availableSubscriptionFilters: FilterPreset): FilterFragment =
            FilterFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_FILTER_GROUP, filterGroup)
                        putSerializable(ARG_AVAILABLE_FILTERS, availableSubscriptionFilters)
                    }
                }

        val TAG: String = FilterFragment::class.java.simpleName
        val ARG_FILTER_GROUP = "filter_group"
        private const val ARG_AVAILABLE_FILTERS = "availableSubscriptionFilters"
    }
}
