/*
 * Shows a book's table of contents as a list with pull-to-refresh and lets the user pick a
 * chapter. The presenter comes from the host activity's Koin lifecycle scope. The fragment asks
 * the presenter to load chapters, and the presenter answers through showChapters and
 * showSelectedChapter. A refresh turns the spinner on and showChapters turns it off, while reader
 * mode colours reach the list, the refresh layout and each row through the adapter.
 */
package ru.torbevik.webreader.chapters

import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.torbevik.R
import ru.torbevik.mvp.EventBusFragment
import ru.torbevik.webreader.book.TocEntry
import ru.torbevik.webreader.data.settings.Mode

class ContentsFragment : EventBusFragment<ChapterView, ChapterPresenter>(), ChapterView {

    private lateinit var vRefresh: SwipeRefreshLayout
    private lateinit var vContents: RecyclerView
    private lateinit var vEmpty: View
    private lateinit var adapter: ChapterAdapter
    private lateinit var itemsLayoutManager: LinearLayoutManager

    /**
     * Resolved lazily on first use, because requireActivity throws until the fragment is attached.
     */
    override val presenter: ChapterPresenter by lazy {
        requireActivity().koinLifecycleScope.get<ChapterPresenter>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_contents)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val readerSettings = modeProvider.value
        // blockingGet waits on the calling thread until the reading mode is emitted, because the
        // adapter needs a mode when it is built.
        val mode = readerSettings.readingMode.get().blockingGet()

        vRefresh = view.findViewById(R.id.refresh)
        vRefresh.setOnRefreshListener { startRefresh() }

        adapter = ChapterAdapter({ presenter.selectChapter(it) }, mode)
        itemsLayoutManager = LinearLayoutManager(context)
        vContents = view.findViewById(R.id.recycler)
        vContents.layoutManager = itemsLayoutManager
        vContents.adapter = adapter

        vEmpty = view.findViewById(R.id.empty)

        // Runs only after every view and the adapter are assigned, because the presenter's answer
        // writes to them.
        startRefresh()
    }

    /**
     * Touches lateinit views, so a call before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun onReaderModeChanged(mode: Mode) {
        vContents.setBackgroundColor(mode.backgroundColor)
        vRefresh.setBackgroundColor(mode.backgroundColor)
        applyModeToAdapter(mode)
    }

    override fun showChapters(contents: List<TocEntry>, selected: TocEntry?) {
        adapter.setItems(contents)
        adapter.setSelected(selected)
        vRefresh.isRefreshing = false
        vContents.visibility = View.VISIBLE
        vEmpty.visibility = View.GONE

        scrollToCurrentItem()
    }

    override fun showSelectedChapter(toc: TocEntry) {
        adapter.setSelected(toc)
        scrollToCurrentItem()
    }

    private fun applyModeToAdapter(mode: Mode) {
        adapter.setMode(mode)
    }

    private fun scrollToCurrentItem() {
        val index = adapter.indexOfSelected()
        // -1 means nothing is selected; otherwise, for index 12, the list jumps to row 12 without
        // animating.
        if (index == -1) {
            return
        }

        itemsLayoutManager.scrollToPosition(index)
    }

    private fun startRefresh() {
        vRefresh.isRefreshing = true
        presenter.loadChapters()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ContentsFragment {
            return ContentsFragment()
        }
    }
}
