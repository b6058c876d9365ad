package ru.torbevik.search.presentation.binders

import ru.torbevik.catalog.adapters.BookInfoAdapter
import ru.torbevik.catalog.adapters.BookCardAdapter
import ru.torbevik.net.model.BookInfo

// Picks the registered binder whose class matches the kind of the given book.
internal fun com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter.getBookBinder(bookInfo: BookInfo): BookInfoAdapter {
    // Throws NoSuchElementException when no registered binder's class matches exactly; subclasses
    // do not match because the check compares javaClass for equality.
    return this.getBinderList().first { binder ->
        binder.javaClass == if (bookInfo.isAudioBook) BookCardAdapter::class.java else BookInfoAdapter::class.java
    } as BookInfoAdapter
}
