/*
 * Builds live queries over the content provider with StorIO and converts the RxJava 1 streams into
 * RxJava 2 Observables. Each time a queried table changes, a fresh cursor is emitted, mapped to
 * model objects and closed by the mapper. The list of shelf books is built in two stages: the link
 * table gives book ids, and those ids drive a second query on book_info.
 */
package ru.torbevik.ui.shelves.detail

import android.database.Cursor
import com.google.common.base.Optional
import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver
import com.pushtorefresh.storio2.contentresolver.queries.Query
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.parseBookInfo
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.net.model.shelves.readShelf
import rx.functions.Func1

/**
 * Emits Optional.absent() when no row has this id; otherwise emits the first row under the sort
 * order, i.e. the most recently changed one.
 */
fun StorIOContentResolver.listenShelfById(shelfId: Int): Observable<Optional<Shelf>> {
    val getQuery = get().cursor()
            .withQuery(
                    Query.builder()
                            .uri(MybookDatabaseProvider.buildTableUri("v3shelves"))
                            .where(String.format("_id = %d", shelfId))
                            .sortOrder("shelves_changed_at DESC")
                            .build()
            )
            .prepare()
    // ShelfMapper is an RxJava 2 Function, so it is applied after the conversion.
    return RxJavaInterop.toV2Observable(getQuery.asRxObservable())
            .map(ShelfMapper)
}

fun StorIOContentResolver.listenShelfBooksById(shelfId: Int): Observable<List<BookInfo>> {
    val getQuery = get().cursor()
            .withQuery(
                    Query.builder()
                            .uri(MybookDatabaseProvider.buildTableUri("book_shelves"))
                            .where("book_shelves_shelf_id = $shelfId")
                            .build()
            )
            .prepare()

    // BookIdsMapper is an RxJava 1 Func1, so it runs before the conversion.
    return RxJavaInterop.toV2Observable(
            getQuery.asRxObservable()
                    .map(BookIdsMapper)
    )
            .switchMap { bookIds ->
                val bookIdsString = bookIds.joinToString(",")
                // switchMap unsubscribes the previous book_info query whenever the linked ids
                // change. For example, ids [5, 9] give "_id IN (5,9)", and adding book 12 replaces
                // that query with "_id IN (5,9,12)".
                val query = get().cursor()
                        .withQuery(
                                Query.builder()
                                        .uri(MybookDatabaseProvider.buildTableUri("book_info"))
                                        .where("_id IN (${bookIdsString})")
                                        .build()
                        )
                        .prepare()
                RxJavaInterop.toV2Observable(
                        query.asRxObservable()
                                .map(BookInfoMapper)
                )
            }
}

private object ShelfMapper : Function<Cursor, Optional<Shelf>> {
    override fun apply(cursor: Cursor): Optional<Shelf> {
        // use closes the cursor once it is read, even if readShelf throws.
        cursor.use { cursor ->
            return if (cursor.count != 0) {
                cursor.moveToFirst()
                Optional.of(cursor.readShelf())
            } else Optional.absent()
        }
    }
}

private object BookIdsMapper : Func1<Cursor, MutableList<Int>> {

    override fun call(cursor: Cursor): MutableList<Int> {
        cursor.use { cursor ->
            val bookIds = mutableListOf<Int>()

            if (cursor.moveToFirst()) {
                // Stepping back before the first row lets the while loop read every row, including
                // the first. Three rows give three ids, and an empty cursor makes moveToFirst
                // false and returns an empty list.
                cursor.moveToPrevious()
                while (cursor.moveToNext()) {
                    // The column index is looked up again for every row.
                    bookIds.add(cursor.getInt(cursor.getColumnIndex("book_shelves_book_id")))
                }
            }
            return bookIds
        }
    }

}

private object BookInfoMapper : Func1<Cursor, List<BookInfo>> {

    override fun call(cursor: Cursor): List<BookInfo> {
        cursor.use { cursor ->
            val books = mutableListOf<BookInfo>()

            if (cursor.moveToFirst()) {
                cursor.moveToPrevious()
                // Same traversal as BookIdsMapper: one BookInfo per row, in cursor order, since no
                // sort order is set.
                while (cursor.moveToNext()) {
                    books.add(cursor.parseBookInfo())
                }
            }
            return books
        }
    }

}
