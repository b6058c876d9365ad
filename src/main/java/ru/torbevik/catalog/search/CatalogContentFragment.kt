/*
 * Builds the catalog list shown before any search, as a bare RecyclerView fed by
 * SearchCatalogAdapter. The counters are read once from the in-memory service info when the view
 * is made, and the genres arrive later from CatalogViewModel's LiveData. Clicks come back through
 * the adapter's listener interfaces. Suggestions go up to the parent fragment, and every other
 * click opens a screen in MainActivity. Both routes use as? casts, so without such a parent or
 * activity the click is dropped.
 */
package ru.torbevik.catalog.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.catalog.header.CatalogSectionAdapter
import ru.torbevik.catalog.header.CountersListener
import ru.torbevik.catalog.header.SearchCatalogAdapter
import ru.torbevik.catalog.viewmodel.CatalogViewModel
import ru.torbevik.data.usecase.genre.asEntityCounters
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.genre.list.GenreListFragment
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Genre
import ru.torbevik.service.memory.InMemoryServiceInfoGateway

/**
 * The catalog shown under the search field of CatalogFragment before anything is searched: the
 * top suggestions, the counters header and the niches with their genres. A suggestion is handed to
 * the parent (OnQuerySelectedListener), which runs the search; a niche or a counter opens its
 * screen in the main activity.
 */
class CatalogContentFragment : Fragment(), CatalogSectionAdapter.Listener, CountersListener {

    /** Implemented by the parent fragment: a suggestion was picked and should be searched. */
    interface OnQuerySelectedListener {
        fun onSuggestionSelected(suggestion: String)
    }

    /** Implemented by the parent fragment: shows or hides its title above this content. */
    interface TitleListener {
        fun showTitle()
        fun hideTitle()
    }

    private val viewModel: CatalogViewModel by viewModel()
    private val serviceInfoGateway: InMemoryServiceInfoGateway by inject()

    /**
     * Kept only while the view exists, and cleared in onDestroyView, so the fragment keeps no
     * adapter of a destroyed view.
     */
    private var adapter: SearchCatalogAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The counters are a snapshot taken when the view is made; later changes reach the header
        // only when the view is built again.
        val counters = serviceInfoGateway.get().counters.asEntityCounters()
        val catalogAdapter = SearchCatalogAdapter(context, this, counters)
        // The fragment is passed both to the constructor and as the listener, so the adapter
        // reports clicks through both interfaces this class implements.
        catalogAdapter.setListener(this)
        adapter = catalogAdapter
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = catalogAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? TitleListener)?.showTitle()
        viewModel.genres.observe(viewLifecycleOwner, Observer { genres ->
            adapter?.setGenres(genres)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onGenreClick(genre: Genre) {
        // The genre is passed as a Serializable under the key "GENRE".
        val args = Bundle().apply { putSerializable("GENRE", genre) }
        openScreen(Screen.GENRE, args)
    }

    /**
     * The auto flag is ignored, so typed and automatic suggestions are handled the same way.
     */
    override fun onSuggestionClick(suggestion: String, auto: Boolean) {
        (parentFragment as? OnQuerySelectedListener)?.onSuggestionSelected(suggestion)
    }

    override fun onAudiobooksClick() {
        // The audiobooks counter opens the genre screen with the audio niches flag set.
        openScreen(Screen.GENRE, Bundle().apply { putBoolean(GenreListFragment.ArgKeys.audioNichesKey, true) })
    }

    override fun onFreeBooksClick() {
        // The arguments for free books are built by GenreListFragment from the service info.
        openScreen(Screen.GENRE, GenreListFragment.buildArguments(requireContext(), serviceInfoGateway))
    }

    override fun onPodcastsClick() {
        // The podcast list needs no arguments, but an empty Bundle is still passed.
        openScreen(Screen.PODCAST_LIST, Bundle())
    }

    /** Synced books are the audiobooks that also have a text: the audio niches list them. */
    override fun onSyncedBooksClick() {
        onAudiobooksClick()
    }

    private fun openScreen(screen: Screen, args: Bundle) {
        (activity as? MainActivity)?.openScreenWithArgs(screen, args)
    }

    companion object {
        @JvmStatic
        fun newInstance(): CatalogContentFragment = CatalogContentFragment()
    }
}
