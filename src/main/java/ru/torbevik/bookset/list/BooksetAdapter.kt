/*
 * Shows a list of booksets in a RecyclerView with an optional loader row after the last item. The
 * count, id and view type overrides all treat position items.size as the loader slot while
 * loaderVisible is true, so they must change together. Both listeners are lateinit and are read in
 * onCreateViewHolder, so they must be assigned before the first bookset row is created. Partner
 * status is read once and passed to every bookset holder as the restricted flag.
 */
package ru.torbevik.bookset.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode
import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.adapter.base.BaseListAdapter
import ru.torbevik.dashboard.blocks.holders.BooksetBookListViewHolder
import ru.torbevik.dashboard.blocks.holders.createLoader
import ru.torbevik.dashboard.blocks.holders.LoaderViewHolder
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.net.model.Bookset
import ru.torbevik.presentation.MaxVisibleBooksProvider
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookCardView

class BooksetAdapter(
    context: Context,
    data: List<Bookset>,
    private val compactMode: Boolean,
    private val getMaxVisibleBooks: MaxVisibleBooksProvider,
) : BaseListAdapter<Bookset>(context, data), KoinComponent {

    /**
     * Слушатель нажатий на подборки и действий с ними
     */
    lateinit var booksetListener: BookBooksetsView.BooksetListener

    /**
     * Слушатель нажатий на книги и действий с ними
     */
    lateinit var bookListener: BookCardView.BookCardListener

    /**
     * Признак отображения в конце списка загрузчика (прелоадера)
     */
    var loaderVisible = false
        set(value) {
            // Ignoring an unchanged value keeps the adapter from announcing an insert or removal
            // of a loader row that is already there or already gone.
            if (field == value) return
            field = value
            // Прелоадер вставляется или удаляется на позиции сразу после последнего item
            if (value) {
                // With 5 items, the loader goes in at position 5.
                notifyItemInserted(items.size)
            } else {
                notifyItemRemoved(items.size)
            }
        }

    private val interactor: IsPartner by lazy(LazyThreadSafetyMode.NONE) { get<IsPartner>() }

    /**
     * This runs during construction, so the lazy interactor is resolved from Koin at once, and the
     * flag does not follow later changes in partner status.
     */
    private val restricted = !interactor.isPartner()

    /**
     * For example, 5 items with the loader shown give 6 rows.
     */
    override fun getItemCount() = items.size + if (loaderVisible) 1 else 0

    override fun getItemId(position: Int) =
        if (loaderVisible && position == items.size) 0L else items[position].id

    override fun getItemViewType(position: Int) =
        if (loaderVisible && position == items.size) ViewType.LOADER.ordinal else ViewType.BOOKSET.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoaderViewHolder -> { /* Do nothing, just wait for the loader */ }
            is BooksetBookListViewHolder -> holder.bindBookset(items[position])
            else -> throw IllegalArgumentException(
                "Unexpected view holder type [${holder::class.java.canonicalName}] " +
                        "at position $position",
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always an ordinal produced by getItemViewType, so it indexes values()
        // directly.
        return when (ViewType.values()[viewType]) {
            ViewType.LOADER -> createLoader(parent)
            ViewType.BOOKSET -> BooksetBookListViewHolder.create(
                parent,
                getMaxVisibleBooks.resolveLayoutType(),
                booksetListener,
                bookListener,
                compactMode,
                restricted
            )
        }
    }

    enum class ViewType {
        LOADER, BOOKSET;
    }
}
