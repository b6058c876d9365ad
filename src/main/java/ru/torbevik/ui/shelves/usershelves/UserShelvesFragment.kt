/*
 * Shows the user's shelves in a scrolling list, with actions to open a shelf or create one. Page
 * loads only report whether more pages remain. The rows shown come from the listenShelves storage
 * query, delivered on the main thread. shelfCount, set from that query, is the offset for the next
 * page. hasMore and isLoading gate the further loads that scrolling triggers. Every subscription
 * is held in one CompositeDisposable, released in onDestroy.
 */
package ru.torbevik.ui.shelves.usershelves

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.properties.Delegates
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.toolbar.ToolbarTheme
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.common.android.plusAssign
import ru.torbevik.data3.listenShelves
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.loadShelves
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.ui.shelves.UserShelfCardView
import ru.torbevik.ui.shelves.create.ShelfCreateFragment
import ru.torbevik.ui.shelves.create.ShelfScreenMode
import ru.torbevik.ui.shelves.detail.ShelfDetailFragment
import ru.torbevik.utils.EndlessScrollListener

class UserShelvesFragment : BaseDialogFragment() {

    var adapter: UserShelvesAdapter = UserShelvesAdapter()
        private set
    val disposables : CompositeDisposable = CompositeDisposable()
    /**
     * Starts true so the first scroll may load. Once a page reports false, scrolling requests
     * nothing more.
     */
    var hasMore = true

    var list : RecyclerView by Delegates.notNull()

    var scroll : NestedScrollView by Delegates.notNull()
    /**
     * This is the offset for the next page, taken from the size of the latest storage result
     * rather than from counting pages.
     */
    var shelfCount : Int = 0
    private val queryLimit : Int = 1000
    /**
     * Prevents overlapping page requests while one is in flight.
     */
    var isLoading = false
    var toolbar : Toolbar by Delegates.notNull()
    var createShelveBtn : Button by Delegates.notNull()

    /**
     * Both error handlers only print the stack trace, so a failed stream simply stops emitting.
     */
    private object ShelfSubscribeErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object ShelfQueryErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Loading starts before the view exists. The adapter is a field, so results that arrive early
     * are kept and shown once onCreateView attaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First page; the result tells whether more pages remain
        disposables += context!!.loadShelves(0).subscribeOn(Schedulers.io()).subscribe({ hasMore = it }, ShelfSubscribeErrorLogger)
        // Observed on the main thread because the subscriber replaces the adapter list, which
        // notifies the RecyclerView.
        disposables += MyBookApplication.getStorIO()
                .listenShelves(queryLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shelves ->
                    adapter.shelves = shelves
                    shelfCount = adapter.shelves.size
                },
                ShelfQueryErrorLogger)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        deleteContainer: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_user_shelves, deleteContainer, false)

        val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
        collapsingToolbarLayout.title = getString(R.string.userbooks_shelves_title)

        createShelveBtn = view.findViewById(R.id.user_create_shelfe)
        list = view.findViewById(R.id.recycler)
        toolbar = view.findViewById(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)

        // Set before the adapter is attached, so every holder created later receives it. The cast
        // requires the host to be MainActivity.
        adapter.setShelfListener(object : UserShelfCardView.ShelfClickListener {
            override fun onShelfClick(shelf: Shelf) {
                (activity as MainActivity).openScreenWithArgs(Screen.SHELF_SCREEN, Bundle().apply {
                    putInt(ShelfDetailFragment.ArgKeys.idKey, shelf.id)
                })
            }
        })

        list.adapter = adapter

        // Opens the shelf editor in CREATE mode, passing the mode by enum name.
        createShelveBtn.setOnClickListener {
            (activity as MainActivity).openScreenWithArgs(Screen.SHELF_CREATE_SCREEN, Bundle().apply {
                putString(ShelfCreateFragment.modeKey, ShelfScreenMode.CREATE.name)
            })
        }

        scroll = view.findViewById(R.id.shelf_scroll)
        // The NestedScrollView's scroll changes drive EndlessScrollListener, which is given the
        // list's layout manager and calls onLoadMore.
        scroll.setOnScrollChangeListener(object: EndlessScrollListener(list.layoutManager){
            override fun onLoadMore(nextOffset: Int, realOffset: Int) {
                // Next page starts after the shelves already loaded
                if(!isLoading && hasMore){
                    isLoading = true
                    // Example: with 20 shelves shown, the request uses offset 20. shelfCount grows
                    // only when the storage query emits again.
                    disposables += context!!.loadShelves(shelfCount).subscribeOn(Schedulers.io()).doOnSubscribe {
                        isLoading = true
                    }.subscribe({
                        hasMore = it
                        // Success and error both clear isLoading, so later scrolls can retry. An
                        // error leaves hasMore unchanged.
                        isLoading = false }, { isLoading = false })
                }
            }
            // Nothing is needed per scroll step; only onLoadMore acts.
            override fun onScrolled(nextOffset: Int, realOffset: Int, realOffsetXUnused: Int, realOffsetYUnused: Int) {}
        })

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here rather than in onDestroyView keeps both streams alive across view
        // recreation. After this, anything added to the composite is disposed at once.
        disposables.dispose()
    }
}
