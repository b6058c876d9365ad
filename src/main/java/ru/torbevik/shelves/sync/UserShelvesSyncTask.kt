/*
 * Sends the shelves read from the shelf repository to the server and reports the outcome as a
 * LoadStatus wrapped in a Resource. call() splits the shelves by status into three lists. It
 * pushes each status-1 shelf through updateShelf and then syncs that shelf's books. If any
 * status-2 or other-status shelves exist, it sends them in one syncShelves request and syncs books
 * for each shelf the response emits. The steps run in sequence through Completable.concat, and
 * blockingGet makes call() finish on the calling thread.
 */
package ru.torbevik.shelves.sync

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import ru.torbevik.MyBookApplication
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.data.LoadStatus
import ru.torbevik.data.Resource
import ru.torbevik.data3.ShelfRepository
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.SyncShelvesBooksRequestParams
import ru.torbevik.net.SyncShelvesRequestParams
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.OfflineShelfStatus
import ru.torbevik.net.model.OfflineShelvesBooksStatus
import ru.torbevik.net.model.V1Shelf
import ru.torbevik.net.model.V1ShelvesBook
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.tasks.base.Task
import ru.torbevik.utils.pairZipper
import u.a.a.a.logging.AppLogger.log

class UserShelvesSyncTask : Task<Resource<*>>() {

    /**
     * Every instance returns the same key, the simple class name.
     */
    override fun getKey(): String = UserShelvesSyncTask::class.java.simpleName

    private val myBookApi: MyBookApi
    private val dbShelves: ShelfRepository

    /**
     * Both dependencies are fetched once, when the task is constructed, from the application
     * instance.
     */
    init {
        val application = MyBookApplication.getInstance()
        myBookApi = application.networkService
        dbShelves = application.dependencies.shelfRepository
    }

    /**
     * Returns EMPTY when the repository has no shelves, SUCCESS when every sync step completes,
     * and ERROR on any failure. The breadcrumb mapper rethrows the error and onErrorReturnItem
     * then turns it into ERROR, so no exception escapes.
     */
    override fun call(): Resource<*> {
        return dbShelves.observeShelves()
                .flatMap { allChangedItems: List<V1Shelf> ->
                    if (allChangedItems.isEmpty()) {
                        log("SyncTask: all data is up to date")
                        // With no shelves there is nothing to send, so no network call is made.
                        return@flatMap Single.just(LoadStatus.EMPTY)
                    }
                    // Wrapping the list again lets partitionShelvesByStatus run on the computation
                    // scheduler before the network steps.
                    Single.just(allChangedItems)
                            .flatMap { items: List<V1Shelf> ->
                                partitionShelvesByStatus(items)
                            }
                            .flatMapCompletable({ (updatedShelves, changedShelves, deletedShelves) ->
                                val sync = ArrayList<Completable>()
                                // This is added even when changedShelves is empty;
                                // Observable.fromIterable then completes at once and pushShelves
                                // sends nothing.
                                sync.add(pushShelves(changedShelves, allChangedItems))
                                // Skips the syncShelves request when there are neither updated nor
                                // deleted shelves to report.
                                if (updatedShelves.isNotEmpty() || deletedShelves.isNotEmpty()) {
                                    sync.add(syncShelfStatuses(updatedShelves, deletedShelves, allChangedItems))
                                }
                                // concat subscribes one at a time, so all status-1 pushes finish
                                // before syncShelfStatuses starts, and the first error stops the
                                // rest.
                                Completable.concat(sync)
                            })
                            .toSingle(SuccessResultCallable)
                }
                .onErrorResumeNext(BreadcrumbSingleErrorMapper<LoadStatus>(BreadcrumbException()))
                .onErrorReturnItem(LoadStatus.ERROR)
                .map(SyncResultMapper)
                .blockingGet()
    }

    /**
     * FindShelfByIdCallable returns null when no shelf has this id, and Maybe.fromCallable treats
     * null as empty. In that case the result has no statuses, and only the repository's URIs go
     * into the books request.
     */
    private fun findShelfById(list: List<V1Shelf>, id: Long): Observable<OfflineShelvesBooksStatus> {
        return Maybe.fromCallable(FindShelfByIdCallable(list, id)).flatMapObservable(ShelfBooksStatusMapper)
    }

    /**
     * The Triple order (updated, changed, deleted) must match the destructuring in call(). For
     * example, statuses [1, 2, 0, 3] give updated=[2], changed=[1] and deleted=[0, 3]. The
     * toList() calls hand out read-only copies of the working lists.
     */
    private fun partitionShelvesByStatus(items: Iterable<V1Shelf>): Single<Triple<List<V1Shelf>, List<V1Shelf>, List<V1Shelf>>> {
        return Single.fromCallable(Callable {
            // Shelves with status 2, shelves with status 1 and all the others
            val updated = mutableListOf<V1Shelf>()
            val changed = mutableListOf<V1Shelf>()
            val deleted = mutableListOf<V1Shelf>()
            items.forEach {
                if (it.status == 2) {
                    updated.add(it)
                } else if (it.status == 1) {
                    changed.add(it)
                } else {
                    deleted.add(it)
                }
            }
            return@Callable Triple(updated.toList(), changed.toList(), deleted.toList())
        }).subscribeOn(Schedulers.computation())
    }

    /**
     * Updated shelves are sent as OfflineShelfStatus carrying only a name and source. Deleted
     * shelves are sent by resource URI alone. zip waits for both lists before
     * SyncShelvesRequestMapper issues the request.
     */
    private fun syncShelfStatuses(updated: Iterable<V1Shelf>, deleted: Iterable<V1Shelf>, list: List<V1Shelf>): Completable {
        return Single.zip(
                Observable.fromIterable(updated).map(ShelfToOfflineStatusMapper).toList(),
                Observable.fromIterable(deleted).map(ShelfResourceUriMapper).toList(),
                pairZipper()
        ).flatMapCompletable(SyncShelvesRequestMapper(list))
                .onErrorResumeNext(SyncShelvesErrorMapper(BreadcrumbException()))
    }

    /**
     * The shelf passed in from pushShelves is rebuilt from a server response and carries no status
     * or books. Its changed books are therefore looked up by id in list, the shelves read locally.
     * Deleted book URIs come from the repository.
     */
    private fun syncShelfBooks(list: List<V1Shelf>, shelf: V1Shelf): Completable {
        return Single.zip(
                findShelfById(list, shelf.id).toList(),
                dbShelves.observeShelfBookUris(shelf),
                pairZipper()
        ).flatMapCompletable { (changedStatuses: List<OfflineShelvesBooksStatus>, deletedShelvesBooksResUris: List<String>) ->
            myBookApi.syncShelvesBooks(SyncShelvesBooksRequestParams(changedStatuses, deletedShelvesBooksResUris))
        }.onErrorResumeNext(ShelfChangeErrorMapper(BreadcrumbException()))
    }

    /**
     * flatMapSingle subscribes to every updateShelf call without waiting, so the requests, and the
     * book syncs that follow them, can finish in any order.
     */
    private fun pushShelves(list: List<V1Shelf>, allChanged: List<V1Shelf>): Completable {
        return Observable.fromIterable(list)
                .flatMapSingle { shelf: V1Shelf ->
                    myBookApi.updateShelf(shelf.id.toInt(), shelf.toShelf())
                }
                .flatMapCompletable { shelf: Shelf ->
                    val v1Shelf = shelf.toV1Shelf()
                    syncShelfBooks(allChanged, v1Shelf)
                }
    }

    private fun V1Shelf.toShelf(): Shelf {
        // toInt keeps only the low 32 bits, so an id of 2147483648 would be sent as -2147483648.
        val id = this.id.toInt()
        return Shelf(id, this.resourceUri, this.name, this.createdAt, this.changedAt)
    }

    /**
     * Only id, resourceUri, name and both dates are copied; status and shelvesBooks are not.
     */
    private fun Shelf.toV1Shelf(): V1Shelf {
        val v1Shelf = V1Shelf()
        v1Shelf.id = this.id.toLong()
        v1Shelf.resourceUri = this.resourceUri
        v1Shelf.name = this.name
        v1Shelf.createdAt = this.createdAt
        v1Shelf.changedAt = this.changedAt
        return v1Shelf
    }

    private object SuccessResultCallable : Callable<LoadStatus> {
        override fun call(): LoadStatus {
            return LoadStatus.SUCCESS
        }
    }

    private object SyncResultMapper : Function<LoadStatus, Resource<*>> {
        override fun apply(it: LoadStatus): Resource<*> {
            return Resource<Any?>(it)
        }
    }

    private class FindShelfByIdCallable(private val list: List<V1Shelf>, private val id: Long) : Callable<V1Shelf> {
        override fun call(): V1Shelf? {
            return list.firstOrNull { it.id == id }
        }
    }

    /**
     * A shelf passes only with status 1 or 2. Each of its books also passes only with status 1 or
     * 2, gets the shelf set on it, and becomes a (book URI, shelf URI) status. For example, a
     * status-3 shelf yields no statuses even if its books changed.
     */
    private object ShelfBooksStatusMapper : Function<V1Shelf, ObservableSource<out OfflineShelvesBooksStatus>> {
        override fun apply(shelf: V1Shelf): Observable<out OfflineShelvesBooksStatus> {
            return Single.just(shelf)
                    .filter(ShelfStatusFilter)
                    .flatMapObservable(ShelfBooksFlattener)
                    .filter(ShelfBookStatusFilter)
                    .doOnNext(BookShelfAssigner(shelf))
                    .map(BookStatusMapper)
        }

        private object ShelfStatusFilter : Predicate<V1Shelf> {
            override fun test(it: V1Shelf): Boolean {
                val status = it.status
                return status == 2 || status == 1
            }
        }

        private object ShelfBooksFlattener : Function<V1Shelf, ObservableSource<out V1ShelvesBook>> {
            override fun apply(it: V1Shelf): Observable<out V1ShelvesBook> {
                return Observable.fromIterable(it.shelvesBooks)
            }
        }

        private object ShelfBookStatusFilter : Predicate<V1ShelvesBook> {
            override fun test(it: V1ShelvesBook): Boolean {
                val status = it.status
                return status == 2 || status == 1
            }
        }

        /**
         * BookStatusMapper reads the shelf's resourceUri, so the back reference must be set before
         * the map step. The change is made on the book object itself.
         */
        private class BookShelfAssigner(private val shelf: V1Shelf) : Consumer<V1ShelvesBook> {
            override fun accept(t: V1ShelvesBook) {
                t.shelf = shelf
            }
        }

        private object BookStatusMapper : Function<V1ShelvesBook, OfflineShelvesBooksStatus> {
            override fun apply(it: V1ShelvesBook): OfflineShelvesBooksStatus {
                val bookInfo: BookInfo = it.book.bookInfo
                val bookUri = bookInfo.resourceUri
                return OfflineShelvesBooksStatus(bookUri, it.shelf.resourceUri)
            }
        }
    }

    // Rethrows the error together with the breadcrumb of the call site
    private class BreadcrumbSingleErrorMapper<T>(private val breadcrumb: BreadcrumbException) : Function<Throwable, SingleSource<out T>> {
        /**
         * Throwing here makes the operator emit the CompositeException as its error. The
         * breadcrumb is built when the chain is assembled, so its stack trace shows where that
         * happened.
         */
        override fun apply(t: Throwable): SingleSource<out T> {
            throw CompositeException(t, breadcrumb)
        }
    }

    /**
     * Only name and a fixed source value are set; the shelf's id and URI are not included.
     */
    private object ShelfToOfflineStatusMapper : Function<V1Shelf, OfflineShelfStatus> {
        override fun apply(it: V1Shelf): OfflineShelfStatus {
            return OfflineShelfStatus().apply {
                name = it.name
                source = "catalog"
            }
        }
    }

    private object ShelfResourceUriMapper : Function<V1Shelf, String> {
        override fun apply(it: V1Shelf): String {
            return it.resourceUri
        }
    }

    /**
     * An inner class, so it can reach myBookApi and syncShelfBooks. v1Shelves is the locally read
     * list used to find each shelf's changed books.
     */
    private inner class SyncShelvesRequestMapper(private val v1Shelves: List<V1Shelf>) : Function<Pair<List<OfflineShelfStatus>, List<String>>, CompletableSource> {
        private inner class ShelfSyncMapper : Function<V1Shelf, CompletableSource> {
            override fun apply(shelf: V1Shelf): CompletableSource {
                // Runs once for each shelf the syncShelves response emits.
                return syncShelfBooks(v1Shelves, shelf)
            }
        }

        override fun apply(it: Pair<List<OfflineShelfStatus>, List<String>>): CompletableSource {
            val updatedItems = it.first
            val deletedItems = it.second
            return myBookApi.syncShelves(SyncShelvesRequestParams(updatedItems, deletedItems))
                    .flatMapCompletable(ShelfSyncMapper())
        }
    }

    private class SyncShelvesErrorMapper(private val breadcrumb: BreadcrumbException) : Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource {
            // The breadcrumb is created in syncShelfStatuses, so its trace points there.
            throw CompositeException(t, breadcrumb)
        }
    }

    private class ShelfChangeErrorMapper(private val breadcrumb: BreadcrumbException) : Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource {
            // The breadcrumb is created in syncShelfBooks, once for each shelf synced.
            throw CompositeException(t, breadcrumb)
        }
    }
}
