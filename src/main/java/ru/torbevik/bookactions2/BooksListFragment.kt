/*
 * Base fragment for a grid of books under a collapsing app bar, with a toolbar title, a subtitle
 * and an optional sort spinner. The grid's layout manager and spacing decoration both use
 * columnCount, and the spacing comes from dimensions read in onCreate. onViewCreated finds the
 * toolbar views, wires the back button and tracks the app bar offset. When isSpinnerEnabled
 * returns true, it also subscribes to spinner selections that update sortType and call
 * onSortTypeChanged. Subclasses set text through setTitleResource and updateSubtitle, and the
 * subtitle also reads currentFilter.
 */
package ru.torbevik.bookactions2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.ToolbarTheme
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.widget.RxAdapterView
import ru.torbevik.common.android.CompositeDisposable
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.common.android.addTo
import ru.torbevik.common.mapping.CountQuantityStrings.getBooksCountQuantityString
import ru.torbevik.common.mapping.CountQuantityStrings.getBooksCountQuantityStringByType
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.gang018.activities.base.RecyclerListFragment
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.tools.layout.NpaGridLayoutManager
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.views.filter.FilterSpinnerAdapter
import ru.torbevik.ui.views.filter.SortOption
import ru.torbevik.ui.views.filter.logSortFilterChange
import ru.torbevik.utils.SpinnerErrorLogger
import kotlin.math.abs

abstract class BooksListFragment : RecyclerListFragment() {

    /**
     * Filter passed to the by-type count string in updateSubtitle; starts at ALL.
     */
    protected var currentFilter = BooksTypeFilter.ALL
    /**
     * Last sort chosen in the spinner, compared with each new choice so onSortTypeChanged fires
     * only on a real change.
     */
    protected var sortType = SortOption.POPULAR

    private val featureConfig by inject<FeatureConfig>()

    /**
     * Read by isSubtitleEnabled and isSpinnerEnabled, which subclasses may override.
     */
    private var subtitleEnabled: Boolean = false
    private var spinnerEnabled: Boolean = false

    protected open var paddingTopBottom = 0

    protected open var paddingLeftRight = 0

    private var toolbar: Toolbar? = null

    private var subtitleView: TextView? = null
    private var titleView: TextView? = null

    private var sortSpinner: Spinner? = null

    private val disposables = CompositeDisposable()

    /**
     * Shared by the layout manager and the spacing decoration so the spacing matches the number of
     * columns; defaults to the grid_column_count resource.
     */
    protected open val columnCount: Int
        get() = resources.getInteger(R.integer.grid_column_count)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These pixel values are what createItemDecorations passes to the grid decoration.
        paddingTopBottom = resources.getDimensionPixelSize(R.dimen.card_grid_padding_top_bottom)
        paddingLeftRight = resources.getDimensionPixelSize(R.dimen.card_grid_padding_left_right)
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        val decorations = ArrayList<RecyclerView.ItemDecoration>()
        decorations.add(GridSpacingItemDecoration(columnCount, paddingLeftRight,
                paddingTopBottom, true))
        return decorations
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager =
            NpaGridLayoutManager(context, columnCount)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.toolbar = view.findViewById(R.id.books_list_toolbar)
        this.subtitleView = view.findViewById(R.id.books_list_subtitle)
        this.titleView = view.findViewById(R.id.books_list_title)

        setupToolbar(toolbar!!)

        // Captured once so the listener adds to the starting padding instead of compounding it.
        // With a base of 0 and a 200 px scroll range, offset 0 gives 200 and offset -200 (fully
        // collapsed) gives 0.
        val refreshLayoutBottomPadding = statusRefreshLayout.paddingBottom
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.books_list_appbar)
        // keeps the refresh layout's bottom padding in step with the collapsing app bar
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            statusRefreshLayout.setPadding(
                    statusRefreshLayout.paddingLeft,
                    statusRefreshLayout.paddingTop,
                    statusRefreshLayout.paddingRight,
                    refreshLayoutBottomPadding + appBarLayout.totalScrollRange - abs(verticalOffset)
            )
        })

        this.sortSpinner = view.findViewById(R.id.book_sort_spinner)
        // Drops any subscription from an earlier view of this fragment, so only one listener
        // drives sortType.
        disposables.clear()
        this.sortSpinner?.let { spinner ->
            if (isSpinnerEnabled()) {
                spinner.visibility = View.VISIBLE
                // The adapter is built from SortOption.values(), so a selected position indexes
                // the same array in the handler.
                spinner.adapter = FilterSpinnerAdapter(SortOption.values().toList())
                // itemSelections emits the current position as soon as it is subscribed, and that
                // emission counts toward the skipped ones, so only later selections reach the
                // handler.
                addTo(disposables, RxAdapterView.itemSelections(spinner)
                        // the first two selection events are ignored
                        .skip(2)
                        .subscribe({
                            val oldSortType = sortType
                            val newSortType = SortOption.values()[it]

                            sortType = newSortType
                            // Picking the option that is already active changes nothing, with no
                            // callback and no logging.
                            if (oldSortType !== newSortType) {
                                onSortTypeChanged(oldSortType, newSortType)
                                spinner.context.logSortFilterChange(newSortType)
                            }
                        }, SpinnerErrorLogger))
            } else {
                spinner.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared here because otherwise the subscription is only reset on the next
        // onViewCreated.
        disposables.clear()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_yellow)
        toolbar.setNavigationOnClickListener {
            // activity!! throws if the fragment is detached when the navigation icon is tapped.
            activity!!.onBackPressed()
        }
        ToolbarTheme.tintToolbarIcons(toolbar)
    }

    protected fun showSubtitle(subtitle: String) {
        subtitleView?.visibility = View.VISIBLE
        subtitleView?.text = subtitle
    }

    protected fun hideSubtitle() {
        // INVISIBLE rather than GONE keeps the subtitle's layout space.
        subtitleView?.visibility = View.INVISIBLE
    }

    protected open fun setTitleResource(@StringRes title: Int) {
        setActivityTitle(getString(title))
        titleView?.text = getString(title)
    }

    protected open fun updateSubtitle(bookCount: Int) {
        // When the subtitle is enabled, the count string also reflects currentFilter; otherwise it
        // is a plain book count.
        val subtitle = if (isSubtitleEnabled()) {
            getBooksCountQuantityStringByType(resources, bookCount,
                    currentFilter)
        } else {
            getBooksCountQuantityString(resources, bookCount)
        }
        showSubtitle(subtitle)
    }

    protected fun setSpinnerVisibility(visibility: Int) = sortSpinner?.setVisibility(visibility)

    /**
     * Sets both the toolbar title and the separate title view; both are null-safe because the
     * views exist only after onViewCreated.
     */
    override fun setActivityTitle(title: String?) {
        toolbar?.title = title
        titleView?.text = title
    }

    override fun getLayoutResId() = R.layout.fragment_books_recycler

    /**
     * Hook for subclasses, called only when the spinner switches to a different option; does
     * nothing by default.
     */
    open fun onSortTypeChanged(oldSortType: SortOption,
                               bookSort: SortOption) = Unit

    protected open fun isSpinnerEnabled() = spinnerEnabled

    protected open fun isSubtitleEnabled() = subtitleEnabled
}
