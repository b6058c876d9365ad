/*
 * Shows the reader's citations in a swipe-to-refresh list with an empty-state panel, acting as the
 * view for CitationPresenter. A refresh turns the spinner on and asks the presenter to load; the
 * presenter answers through showAnnotations or showEmpty, which stop the spinner and swap the list
 * with the empty panel. Row events reach the fragment through FragmentCitationListener, which
 * opens the copy/delete/share popup, passes clicks to the presenter or opens the context menu.
 * Reading mode changes recolor the empty panel, the visible rows and the adapter.
 */
package ru.torbevik.webreader.citations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.androidx.scope.currentScope
import ru.torbevik.R
import ru.torbevik.mvp.EventBusFragment
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.menu2.MenuPopup
import ru.torbevik.webreader.util.ClipboardHelper
import ru.torbevik.webreader.util.DrawableTints
import ru.torbevik.webreader.util.ShareHelper

/**
 * Экран цитат
 */
class CitationsFragment : EventBusFragment<CitationView, CitationPresenter>(), CitationView {

    /**
     * Посредник для загрузки данных и управления цитатами
     */
    override val presenter: CitationPresenter by lazy {
        // Resolved from the hosting activity's Koin scope on first use; requireActivity throws if
        // the fragment is not attached by then.
        requireActivity().currentScope.get<CitationPresenter>()
    }

    private lateinit var adapter: CitationAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: View
    private lateinit var emptyIcon: ImageView
    private lateinit var emptyText: TextView
    private lateinit var emptyInfo: TextView
    private lateinit var contentsView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_citations)
    }

    /**
     * Adds the item and shows the list in place of the empty view.
     */
    override fun onAnnotationAdded(annotation: Annotation) {
        adapter.addAnnotation(annotation)
        contentsView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    /**
     * Only switches to the empty panel once the last item is gone; otherwise the list stays
     * visible as it is.
     */
    override fun onAnnotationRemoved(annotation: Annotation) {
        adapter.removeAnnotation(annotation)
        updateEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
                .apply {
                    setOnRefreshListener { refreshCitations() }
                }
        contentsView = view.findViewById(R.id.recycler)

        layoutManager = LinearLayoutManager(context)
        contentsView.layoutManager = layoutManager

        // Waits synchronously for the current reading mode so the adapter is created with it.
        val mode = modeProvider.value.readingMode.get().blockingGet()
        adapter = CitationAdapter(FragmentCitationListener(), mode)
        contentsView.adapter = adapter

        emptyView = view.findViewById(R.id.empty)
        emptyIcon = view.findViewById(R.id.empty_icon)
        emptyText = view.findViewById(R.id.empty_text)
        emptyInfo = view.findViewById(R.id.empty_info)

        // Lets showContextMenuForChild on the RecyclerView open a context menu for a long-pressed
        // row.
        registerForContextMenu(contentsView)

        // Runs last because it uses refreshLayout, and the presenter's answer uses the adapter,
        // both set above.
        refreshCitations()
    }

    /**
     * Ends the spinner started by refreshCitations; also reached when the last citation is
     * removed.
     */
    override fun showEmpty() {
        refreshLayout.isRefreshing = false

        contentsView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    override fun showAnnotations(annotations: List<Annotation>) {
        refreshLayout.isRefreshing = false

        contentsView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE

        adapter.setAnnotations(annotations)
    }

    /**
     * Colors the fragment's own views here; list rows are handled by applyModeToItems.
     */
    override fun onReaderModeChanged(mode: Mode) {
        refreshLayout.setBackgroundColor(mode.backgroundColor)

        emptyText.setTextColor(mode.textColor)
        emptyIcon.setImageDrawable(DrawableTints.tintFromResource(
                requireContext(), R.drawable.ic_citations, mode.tintActiveColor))
        emptyInfo.setTextColor(mode.textSubtitleColor)

        applyModeToItems(mode)
    }

    override fun onAnnotationUpdated(citation: Annotation) {
        adapter.updateAnnotation(citation)
    }

    // Visible holders are recolored directly, the rest get the mode from the adapter on bind
    private fun applyModeToItems(mode: Mode) {
        // Both positions are RecyclerView.NO_POSITION (-1) when nothing is shown; the range -1..-1
        // then finds no holder and mapNotNull drops it. With rows 3 to 7 visible, five holders are
        // recolored.
        val first: Int = layoutManager.findFirstVisibleItemPosition()
        val last: Int = layoutManager.findLastVisibleItemPosition()

        (first..last)
                .mapNotNull { contentsView.findViewHolderForAdapterPosition(it) }
                .map { it as CitationViewHolder }
                .forEach { it.applyMode(mode) }

        adapter.setMode(mode)
    }

    private fun updateEmptyState() {
        if (adapter.isEmpty) {
            showEmpty()
        }
    }

    /**
     * The spinner stays on until showEmpty or showAnnotations is called.
     */
    private fun refreshCitations() {
        refreshLayout.isRefreshing = true
        presenter.loadAnnotations()
    }

    private fun showCitationMenu(anchor: View, annotation: Annotation) {
        // Mode is read again when the popup opens so it matches the current colors.
        val mode = modeProvider.value.readingMode.get().blockingGet()
        val popup = MenuPopup(activity, R.menu.reader_citation, mode)
        popup.setListener(object : MenuPopup.ItemListener {
            override fun onItemSelected(item: MenuItem) {
                val text = annotation.citation.text
                // Unknown item IDs are logged as errors rather than thrown, so the popup does
                // nothing for them.
                when (item.itemId) {
                    R.id.menu_copy -> ClipboardHelper.copyToClipboard(text)
                    R.id.menu_delete -> presenter.deleteAnnotation(annotation)
                    R.id.menu_share -> ShareHelper.shareText(context,
                            getString(R.string.title_share), text)
                    else -> timber.log.Timber.e(IllegalArgumentException("Unexpected menu item ID ${item.itemId}"))
                }
            }
        })
        popup.showAsDropDown(anchor)
    }

    /**
     * Routes row events from CitationViewHolder to the fragment; as an inner class it reaches the
     * presenter, contentsView and showCitationMenu.
     */
    private inner class FragmentCitationListener : CitationListener {

        override fun onCitationMenu(view: View, citation: Annotation) {
            showCitationMenu(view, citation)
        }

        override fun onCitationClick(citation: Annotation) {
            // The presenter decides what selecting a citation does; the fragment changes nothing
            // itself.
            presenter.onAnnotationChanged(citation)
        }

        override fun showContextMenuForChild(view: View): Boolean {
            // Whether the RecyclerView showed a context menu becomes the long click's consumed
            // result.
            return contentsView.showContextMenuForChild(view)
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): CitationsFragment {
            return CitationsFragment()
        }
    }
}
