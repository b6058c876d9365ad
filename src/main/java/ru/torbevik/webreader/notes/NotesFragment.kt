/*
 * Shows the book's notes in a pull-to-refresh list with an empty-state panel, driven by a
 * NotePresenter through the NoteView callbacks. onViewCreated wires the views, builds the adapter
 * with the current reading mode and starts the first load. The presenter answers with showNotes or
 * showEmpty, and both of these stop the spinner. NoteActions sends row events back to the
 * presenter or to menus.
 */
package ru.torbevik.webreader.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.androidx.scope.lifecycleScope
import ru.torbevik.R
import ru.torbevik.mvp.EventBusFragment
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.menu2.MenuPopup
import ru.torbevik.webreader.util.ClipboardHelper
import ru.torbevik.webreader.util.DrawableTints
import ru.torbevik.webreader.util.ShareHelper
import ru.torbevik.webreader.view.ReaderNoteView

internal class NotesFragment : EventBusFragment<NoteView, NotePresenter>(), NoteView {

    /**
     * Resolved on first use from the hosting activity's Koin lifecycle scope. Because it uses
     * requireActivity, the fragment must be attached by then.
     */
    private val presenterLazy = lazy {
        requireActivity().lifecycleScope.get<NotePresenter>()
    }

    private lateinit var vContents: RecyclerView
    private lateinit var vEmpty: View
    private lateinit var vEmptyIcon: ImageView
    private lateinit var vEmptyText: TextView
    private lateinit var vEmptyInfo: TextView
    private lateinit var vRefresh: SwipeRefreshLayout
    private lateinit var adapter: NoteAdapter
    private lateinit var itemsLayoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_notes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vRefresh = view.findViewById(R.id.refresh)
        vRefresh.setOnRefreshListener { refreshNotes() }

        itemsLayoutManager = LinearLayoutManager(context)

        // blockingGet holds the calling thread until the reading mode is read, so the adapter
        // starts with the right colours.
        val mode = modeProvider.value.readingMode.get().blockingGet()
        adapter = NoteAdapter(mode, NoteActions())

        vContents = view.findViewById(R.id.recycler)
        vContents.adapter = adapter
        vContents.layoutManager = itemsLayoutManager
        vContents.itemAnimator = DefaultItemAnimator()

        vEmpty = view.findViewById(R.id.empty)
        vEmptyIcon = view.findViewById(R.id.empty_icon)
        vEmptyText = view.findViewById(R.id.empty_text)
        vEmptyInfo = view.findViewById(R.id.empty_info)

        registerForContextMenu(vContents)

        // This is the first load. The spinner stays on until showNotes or showEmpty is called.
        refreshNotes()
    }

    /**
     * Visible rows are recoloured in place, and the adapter gets the new mode. The empty panel is
     * re-tinted as well, so it matches even while hidden.
     */
    override fun onReaderModeChanged(mode: Mode) {
        applyModeToViews(mode)

        vRefresh.setBackgroundColor(mode.backgroundColor)
        // fails early when the fragment has no context
        context!!
        vEmptyIcon.setImageDrawable(DrawableTints.tintDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_reader_edit)!!, mode.getTintActiveColor()))
        vEmptyText.setTextColor(mode.textColor)
        vEmptyInfo.setTextColor(mode.textColor)
    }

    override val presenter: NotePresenter get() = presenterLazy.value

    override fun onNoteUpdated(note: Annotation) {
        adapter.updateNote(note)
    }

    /**
     * After an add at least one note exists, so the list is shown without checking the adapter.
     */
    override fun onNoteAdded(note: Annotation) {
        adapter.addNote(note)
        vContents.visibility = View.VISIBLE
        vEmpty.visibility = View.GONE
    }

    /**
     * A delete may leave the list empty, and hideEmptySpace then switches to the empty panel.
     */
    override fun onNoteDeleted(note: Annotation) {
        adapter.removeNote(note)
        hideEmptySpace()
    }

    override fun showNotes(notes: List<Annotation>) {
        vRefresh.isRefreshing = false

        vContents.visibility = View.VISIBLE
        vEmpty.visibility = View.GONE

        adapter.setNotes(notes)
    }

    override fun showEmpty() {
        vRefresh.isRefreshing = false

        vContents.visibility = View.GONE
        vEmpty.visibility = View.VISIBLE
    }

    private fun hideEmptySpace() {
        if (adapter.isEmpty) {
            showEmpty()
        }
    }

    private fun applyModeToViews(mode: Mode) {
        // Only rows between the first and last visible positions are recoloured. When no rows are
        // laid out, both values are RecyclerView.NO_POSITION (-1). The range is then -1..-1, its
        // lookup yields null, and mapNotNull drops it.
        val first = itemsLayoutManager.findFirstVisibleItemPosition()
        val last = itemsLayoutManager.findLastVisibleItemPosition()

        (first..last)
            .mapNotNull { position -> vContents.findViewHolderForAdapterPosition(position) }
            .map { viewHolder -> viewHolder as NoteViewHolder }
            .forEach { it.applyMode(mode) }

        adapter.setMode(mode)
    }

    /**
     * The spinner is set here because the first load has no swipe gesture to start it.
     */
    private fun refreshNotes() {
        vRefresh.isRefreshing = true
        presenter.loadNotes()
    }

    /**
     * Shows a drop-down under the options view. Copy and share act on the note's citation text,
     * while delete goes through the presenter.
     */
    private fun showCitationMenu(view: View, note: Annotation) {
        val mode = modeProvider.value.readingMode.get().blockingGet()

        MenuPopup(activity, R.menu.reader_citation, mode).apply {
            setListener(object : MenuPopup.ItemListener {
                override fun onItemSelected(item: MenuItem) {
                    val citation = note.citation.text

                    when (item.itemId) {
                        R.id.menu_copy -> ClipboardHelper.copyToClipboard(citation)
                        R.id.menu_delete -> presenter.deleteNote(note)
                        R.id.menu_share -> ShareHelper.share(context, getString(R.string.title_share), citation)
                    }
                }
            })
        }.run { showAsDropDown(view) }
    }

    /**
     * Routes row events: a tap goes to the presenter's onNoteChanged, a long press opens the
     * list's context menu for that row, and the options button opens the citation menu.
     */
    private inner class NoteActions : NoteActionListener {
        override fun onNoteClick(citation: Annotation) = presenter.onNoteChanged(citation)

        override fun onNoteLongClick(view: ReaderNoteView) = vContents.showContextMenuForChild(view)

        override fun onNoteOptions(anchor: View, citation: Annotation) = showCitationMenu(anchor, citation)
    }

    companion object {

        @JvmStatic
        fun newInstance() = NotesFragment()
    }
}
