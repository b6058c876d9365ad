/*
 * Dialog fragment that lists the authors of one book. onCreateView sets up the toolbar, an
 * initially empty adapter and the list, then reads the book id from arguments and subscribes to
 * the stored authors for that book. Each delivered list updates both the subtitle count and the
 * rows. Tapping a row opens that author's screen through the activity. The subscription is held in
 * disposables and is disposed in onDestroyView.
 */
package ru.torbevik.author

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.setupToolbarYellowThemeWithBack
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.common.android.addTo
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.Author
import ru.torbevik.dashboard.blocks.BlockSpacingDecoration
import ru.torbevik.data3.listenBookAuthors
import ru.torbevik.adapter.base.BaseListAdapter

class AuthorsFragment : BaseDialogFragment() {

    private var disposables = CompositeDisposable()

    private lateinit var subtitle: TextView
    private lateinit var toolbar: Toolbar

    private lateinit var recycler: RecyclerView
    private lateinit var adapter: AuthorsAdapter

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle): AuthorsFragment {
            val fragment = AuthorsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_authors, container, false)
        // A fresh container is created here because onDestroyView disposes the previous one, and a
        // recreated view needs somewhere to hold its new subscription.
        disposables = CompositeDisposable()

        toolbar = view.findViewById(R.id.authors_list_toolbar)
        setupToolbarYellowThemeWithBack(toolbar, this)

        subtitle = view.findViewById(R.id.authors_list_subtitle)

        // Starts with no items; showAuthors fills it when an author list arrives.
        adapter = AuthorsAdapter(
            requireContext(),
            emptyList<Author>(),
            object : AuthorClickListener {
                override fun onAuthorClick(author: Author) {
                    // The activity is null once the fragment is detached, and in that case the tap
                    // is ignored.
                    val activity = getActivity()
                    if (activity != null) {
                        activity.onAuthorClick(author)
                    }
                }
            })

        recycler = view.findViewById(R.id.authors_list_recycler)
        recycler.addItemDecoration(
            BlockSpacingDecoration(
                AppUtils.dpToPx(16),
                false
            )
        )
        recycler.setAdapter(adapter)

        // Throws NullPointerException if the fragment was created without arguments; newInstance
        // is the way to supply them.
        val bundle = arguments!!
        // Bundle.getLong returns 0 for a missing key, so the query would then run for book id 0.
        loadAuthors(bundle.getLong("ru.torbevik.ui.author.AuthorsFragment.bookInfoId"))

        return view
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    private fun showAuthors(authors: List<Author>) {
        // Both the plural form and the number come from the list size. For example, 3 authors
        // selects the form for 3 and formats 3 into it, while an empty list uses the form for 0.
        subtitle.text = getResources().getQuantityString(
            R.plurals.coauthors,
            authors.size,
            authors.size
        )
        adapter.setItems(authors)
    }

    private fun loadAuthors(bookInfoId: Long) {
        // The query runs on the io scheduler and results are delivered on the main thread, where
        // the views may be touched; errors are only printed.
        disposables.addTo(
            MyBookApplication.getStorIO().listenBookAuthors(bookInfoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { authors -> showAuthors(authors) },
                    { e -> e.printStackTrace() })
        )
    }

    /**
     * Creates AuthorViewHolder rows and hands each bound holder the shared click listener.
     */
    private class AuthorsAdapter(
        context: Context,
        items: List<Author>,
        private val onAuthorClickListener: AuthorClickListener
    ) : BaseListAdapter<Author>(context, items) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AuthorViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The base adapter's binding runs first, and then the row is bound to its author.
            super.onBindViewHolder(holder, position)
            val item = items[position]
            (holder as AuthorViewHolder).bind(item, onAuthorClickListener)
        }
    }
}
