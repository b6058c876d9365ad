/*
 * Registers the bookset delegate with Koin as a factory, so each request gets a new BooksetAdapter
 * whose two listeners Koin resolves by type.
 */
package ru.torbevik.bookset.di

import org.koin.dsl.module
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.bookset.adapters.BooksetAdapter
import ru.torbevik.dashboard.blocks.holders.BooksetBookListViewHolder
import ru.torbevik.net.model.Bookset

val booksetModule = module {
    factory<ItemDelegate<Bookset, BooksetBookListViewHolder>> { BooksetAdapter(get(), get()) }
}
