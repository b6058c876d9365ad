/*
 * Turns content-provider queries into live RxJava 2 streams of model objects. Each extension on
 * StorIOContentResolver builds a StorIO cursor query against a MybookDatabaseProvider URI,
 * converts StorIO's RxJava 1 observable with RxJavaInterop, and maps each emitted cursor to
 * models, closing the cursor through use. Every function except listenBookActors creates a
 * BreadcrumbException when called and rethrows stream errors as a CompositeException of the error
 * plus that breadcrumb. listenBookWithInfo runs three separate queries and merges their latest
 * results into one Book.
 */
@file:JvmName("DatabaseListenersKt")

package ru.torbevik.data3

import com.google.common.base.Optional
import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver
import com.pushtorefresh.storio2.contentresolver.queries.Query
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function3
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.data.mapper.UserBookCountMapper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.Actor
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.readActor
import ru.torbevik.net.model.readAuthor
import ru.torbevik.net.model.readBook
import ru.torbevik.net.model.readBookInfo
import ru.torbevik.net.model.readReviewMy
import ru.torbevik.net.model.readWallet
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.net.model.shelves.readShelf
import ru.torbevik.net.model.statistic.UserBookCount

/**
 * Emits the book's actors ordered by actor_id. The id is put straight into the where clause. This
 * stream has no breadcrumb wrapping, so its errors reach subscribers unchanged.
 */
fun StorIOContentResolver.listenBookActors(bookId: Long): Observable<List<Actor>> {
    val query = "book_actors.book_actors_book_id=$bookId"

    val response = RxJavaInterop.toV2Observable(
        this.get()
            .cursor()
            .withQuery(
                Query.builder()
                    .uri(MybookDatabaseProvider.buildTableUri("book_info_actors_query"))
                    .where(query)
                    .sortOrder("actor_id")
                    .build()
            )
            .prepare()
            .asRxObservable()
    )

    return response
        .map {
            it.use {
                val result = mutableListOf<Actor>()
                // Rewinding to before the first row lets the moveToNext loop visit every row,
                // including the first. An empty cursor yields an empty list.
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    result.add(it.readActor())
                }
                // The mutable list is copied, so subscribers get a read-only list.
                result.toList()
            }
        }
}

/**
 * Same cursor-to-list pattern as listenBookActors, for authors ordered by author_id.
 */
fun StorIOContentResolver.listenBookAuthors(bookId: Long): Observable<List<Author>> {
    val query = "book_authors.book_authors_book_id=$bookId"

    val response = RxJavaInterop.toV2Observable(
        this.get()
            .cursor()
            .withQuery(
                Query.builder()
                    .uri(MybookDatabaseProvider.buildTableUri("book_info_authors_query"))
                    .where(query)
                    .sortOrder("author_id")
                    .build()
            )
            .prepare()
            .asRxObservable()
    )

    // The breadcrumb is created while the stream is being built, not inside the error handler. Its
    // stack trace therefore points at the caller that set up the stream, not at the Rx thread
    // where the error later appears.
    val breadcrumb = BreadcrumbException()
    return response
        .map {
            it.use {
                val result = mutableListOf<Author>()
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    result.add(it.readAuthor())
                }
                result.toList()
            }
        }
        .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}

/**
 * Queries book_counts with no filter or sort and maps a single row into UserBookCount.
 */
fun StorIOContentResolver.listenBookCounts(): Observable<UserBookCount> {
    val response = RxJavaInterop.toV2Observable(
        this.get()
            .cursor()
            .withQuery(
                Query.builder()
                    .uri(MybookDatabaseProvider.buildTableUri("book_counts"))
                    .build()
            )
            .prepare()
            .asRxObservable()
    )

    val breadcrumb = BreadcrumbException()
    return response
        .map {
            it.use {
                // The boolean from moveToFirst is not checked, so the mapper receives the cursor
                // wherever moveToFirst left it.
                it.moveToFirst()
                UserBookCountMapper().toUserBookCount(it)
            }
        }
        .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}

/**
 * %d formats the Long id as a plain integer, for example 42 gives "book_info._id = 42". The same
 * clause is used for both the book query and the book info query.
 */
fun StorIOContentResolver.listenBookWithInfo(bookId: Long): Observable<Optional<Book>> {
    val whereClause = String.format("book_info._id = %d", bookId)

    //Книга, её инфа и ревью пользователя читаются отдельными запросами
    val bookObservable: Observable<Optional<Book>> =
        RxJavaInterop.toV2Observable(
            this.get()
                .cursor()
                .withQuery(
                    Query.builder()
                        .uri(MybookDatabaseProvider.buildTableUri("book_query"))
                        .where(whereClause)
                        .build()
                )
                .prepare()
                .asRxObservable()
                .map {
                    // A cursor with no rows gives null, which becomes Optional.absent below. Only
                    // the first row is read, even if there are more.
                    val result = it.use {
                        if (it.moveToFirst()) {
                            it.readBook()
                        } else
                            null
                    }

                    Optional.fromNullable(result)
                }
        )

    val bookInfoObservable: Observable<Optional<BookInfo>> =
        RxJavaInterop.toV2Observable(
            this.get()
                .cursor()
                .withQuery(
                    Query.builder()
                        .uri(MybookDatabaseProvider.buildTableUri("book_info_query"))
                        .where(whereClause)
                        .build()
                )
                .prepare()
                .asRxObservable()
                .map {
                    // Same first-row-or-null rule as the book query, producing BookInfo.
                    val result = it.use {
                        if (it.moveToFirst()) {
                            it.readBookInfo()
                        } else
                            null
                    }
                    Optional.fromNullable(result)
                }
        )

    val reviewMyObservable: Observable<Optional<Review>> =
        RxJavaInterop.toV2Observable(
            this.get()
                .cursor()
                .withQuery(
                    Query.builder()
                        .uri(MybookDatabaseProvider.buildTableUri("review"))
                        .where("review.review_book=$bookId")
                        .build()
                )
                .prepare()
                .asRxObservable()
                .map {
                    // The safe call turns a null cursor into a null result, so this stream emits
                    // absent instead of failing.
                    val result = it?.use {
                        if (it.moveToFirst()) {
                            it.readReviewMy()
                        } else
                            null
                    }

                    Optional.fromNullable(result)
                }
        )

    /**
     * Сливаем результаты воедино, сначала книга, потом инфа, потом ревью, собираем в книге и возвращаем
     */
    val result = Observable.combineLatest(bookObservable, bookInfoObservable, reviewMyObservable, Function3 { optionalBook: Optional<Book>,
                                                                                                             optionalBookInfo: Optional<BookInfo>,
                                                                                                             optionalReview: Optional<Review> ->

        //Книга либо есть, либо её нет
        var book: Book? = optionalBook.orNull()
        // combineLatest emits nothing until each of the three queries has emitted once. After
        // that, a new emission from any one of them re-runs this merge with the latest values of
        // the others.
        val bookInfo: BookInfo? = optionalBookInfo.orNull()

        //если есть, добавляем инфу
        book?.let { foundBook ->
            bookInfo?.let { foundBook.bookInfo = it }
        }

        //если нет, но есть бук инфо, значит нет книги, но есть bookInfo
        if (book == null && bookInfo != null)
            // Example: book absent, info present, review present. A blank Book is created here,
            // the review is stored as bookInfo.userRating, and the info is attached to the blank
            // Book. With book and info both absent, the review is dropped and absent is emitted.
            book = Book()


        //если есть ревью, кладём его в инфу
        optionalReview.orNull()?.let { review -> bookInfo?.let { it.userRating = review } }

        //если в итоге книга есть, кладём в неё инфу
        book?.let { it.bookInfo = bookInfo }
        // The assignment just above runs even when info is absent. In that case it sets bookInfo
        // to null, replacing any value readBook set.
        Optional.fromNullable(book)
    })

    val breadcrumb = BreadcrumbException()
    // Wrapping the combined stream attaches the breadcrumb to errors coming from any of the three
    // queries.
    return result.onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}

/**
 * limit is encoded into the URI by buildLimitedUri rather than set on the Query. Shelves are
 * sorted most recently changed first. SQLite's datetime() turns the stored shelves_changed_at text
 * into a comparable timestamp before sorting.
 */
fun StorIOContentResolver.listenShelves(limit: Int): Observable<List<Shelf>> {
    val response = RxJavaInterop.toV2Observable(
        this.get()
            .cursor()
            .withQuery(
                Query.builder()
                    .uri(
                        MybookDatabaseProvider.buildLimitedUri(
                            "v3shelves",
                            limit
                        )
                    )
                    .sortOrder("datetime(shelves_changed_at) DESC")
                    .build()
            )
            .prepare()
            .asRxObservable()
    )

    val breadcrumb = BreadcrumbException()
    return response
        .map {
            it.use {
                val result = mutableListOf<Shelf>()
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    result.add(it.readShelf())
                }
                result.toList()
            }
        }
        .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}

/**
 * Reads every wallet row. No sort order is given, so rows come in whatever order the provider
 * returns them.
 */
fun StorIOContentResolver.listenWallets(): Observable<List<Wallet>> {
    val response = RxJavaInterop.toV2Observable(
        this.get()
            .cursor()
            .withQuery(
                Query.builder()
                    .uri(MybookDatabaseProvider.buildTableUri("wallet"))
                    .build()
            )
            .prepare()
            .asRxObservable()
    )


    val breadcrumb = BreadcrumbException()
    return response
        .map {
            it.use {
                val result = mutableListOf<Wallet>()
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    result.add(it.readWallet())
                }
                result.toList()
            }
        }
        .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}
