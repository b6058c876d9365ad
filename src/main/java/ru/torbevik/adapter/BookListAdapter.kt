/*
 * Pages book search results into a list of book cards. PagingAdapter asks loadPage for each page
 * number. loadPage writes an offset into the shared BookFilter, turns the filter into query
 * parameters and blocks on MyBookApi for the first result. Each page comes back as a DataChunk
 * with status OK or ERROR, so a failed request does not throw. updateBook swaps a loaded book for
 * a new instance and redraws only that row.
 */
package ru.torbevik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.R
import ru.torbevik.catalog.adapter.chunk.DataChunk
import ru.torbevik.catalog.adapter.chunk.PagingAdapter
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.utils.filter.toQueryMap
import ru.torbevik.gang018.views.FooterView
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.additionStatus
import ru.torbevik.ui.holder.BookCardViewHolder
import ru.torbevik.ui.views.book.BookCardView
import timber.log.Timber

class BookListAdapter(context: Context?, list: List<BookInfo?>?, private val pageParams: BookFilter) :
    PagingAdapter<BookInfo?>(context, list), KoinComponent {

    var cardListener: BookCardView.BookCardListener? = null
    var bookActionListener: BookActionListener? = null


    /**
     * Resolved from Koin lazily, on first use.
     */
    private val apiService: MyBookApi by inject()

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BookCardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_book, parent, false)
        return BookCardViewHolder(itemView)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BookCardViewHolder
        // Items may be null, and a null position is left unbound.
        val info = items[position]
        if (info != null) {
            holder.bind(
                    info, info.additionStatus, bookListener = cardListener, onMyBooksActionListener = bookActionListener
            )
        }
    }

    override fun getContentViewType(position: Int): Int {
        // Every content row uses the single view type 0.
        return 0
    }

    init {
        // Page size follows the filter's limit and falls back to 20 when the limit is null.
        pageSize = pageParams.limit ?: 20
    }

    override fun loadPage(page: Int): DataChunk<BookInfo?> {
        return try {
            // The offset is written into pageParams itself, so it stays there after the call. For
            // example, with limit 20, pageSize 20 and page 2, the offset is 20 + 20 × 2 = 60.
            pageParams.offset = pageParams.limit + (pageSize * page)
            // blockingFirst blocks the calling thread until the first emission and rethrows a
            // stream error, which the catch below handles.
            val bookPage = apiService.getBooksByQuery(pageParams.toQueryMap()).blockingFirst()
            DataChunk(page, bookPage.objects, DataChunk.ChunkStatus.OK)
        } catch (e: Exception) {
            // The error is logged wrapped with a message, and the page is reported as an ERROR
            // chunk with no data.
            Timber.e(Exception("failed to load book info", e))
            DataChunk(page, null, DataChunk.ChunkStatus.ERROR)
        }
    }

    override fun styleFooter(footerView: FooterView) {
        super.styleFooter(footerView)
        // Applied after the default styling so that this empty text is the one shown.
        footerView.setEmptyText(R.string.search_not_found)
    }

    fun updateBook(bookInfo: BookInfo) {
        // The slot is found by BookInfo equality and then replaced with the passed instance.
        val i = items.indexOfFirst { it == bookInfo }
        items[i] = bookInfo
        notifyItemChanged(i)
    }

}
