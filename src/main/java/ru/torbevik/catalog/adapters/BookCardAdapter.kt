/*
 * Adds no behaviour: it hands the DataBindAdapter and both optional listeners to BookInfoAdapter,
 * so rows are built and bound exactly as there.
 */
package ru.torbevik.catalog.adapters

import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.ui.views.book.BookCardView.BookCardListener

class BookCardAdapter(
    dataBindAdapter: DataBindAdapter,
    cardClickListener: BookCardListener?,
    bookInfoListener: BookActionListener?
) : BookInfoAdapter(dataBindAdapter, cardClickListener, bookInfoListener)
