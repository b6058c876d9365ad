/*
 * Thin wrappers that fetch a bookset's books, its shelf and a rubric's booksets as Rx streams from
 * the application's network service. Each call reaches that service through the MyBookApplication
 * singleton, and only the shelf request adds error context.
 */
package ru.torbevik.data.bookset

import io.reactivex.exceptions.CompositeException
import io.reactivex.Flowable
import io.reactivex.Single
import ru.torbevik.MyBookApplication
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.booksets.BookShortResource
import ru.torbevik.net.model.shelves.ShelfBooksetModel

internal object BooksetApi {

    fun getBooksetBooks(id: Long, offset: Int): Single<Envelope<BookShortResource>> {
        // The middle argument is fixed at 10, and only the id and offset come from the caller.
        return MyBookApplication.getInstance().networkService.getBooksetBooksRxJava(id, 10, offset)
    }

    fun getBooksetShelf(bookSetId: Long): Single<ShelfBooksetModel> {
        val shelf = MyBookApplication.getInstance()
            .networkService
            .getBooksetShelf(bookSetId, 0)
        // Keeps the calling stack trace alongside any error of the request
        val breadcrumb = BreadcrumbException()
        // The breadcrumb is built when this method is called, not on subscription. Errors
        // delivered downstream then carry both the request failure and the caller's trace.
        return shelf.onErrorResumeNext { error -> throw CompositeException(error, breadcrumb) }
    }

    fun getRubricBooksets(rubricId: Long, bookLimit: Int, limit: Int, offset: Int): Flowable<Envelope<Bookset>> {
        return MyBookApplication.getInstance()
            .networkService
            .getBooksetsByRubricAsync(rubricId, bookLimit, limit, offset)
    }
}
