/*
 * Fetches data from the network service through RxJava and stores it locally: popular searches go
 * to the suggestion database, reading-time stats and the book count go to the statistics
 * repository, and book details and shelves go through content-provider batches and the shelves
 * DAO. Most loaders create a BreadcrumbException when called, and any later stream error is
 * rethrown inside a CompositeException together with it. loadBookInfo parses the raw body with
 * parseToBookInfo and saves the result with updateBookInfoInDb. Shelf paging starts at offset 0,
 * which clears the table, and the boolean it emits tells the caller whether another page exists.
 */
package ru.torbevik.net

import android.content.ContentProviderOperation
import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.koin.java.KoinJavaComponent

import ru.torbevik.MyBookApplication
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.data.ReadStatisticRepository
import ru.torbevik.data.mapper.BookInfoMapper
import ru.torbevik.data.remote.model.response.BookInfoResponse
import ru.torbevik.data3.SuggestionDb
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.gang018.utils.prefs.Prefs
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.ReadStatisticType
import ru.torbevik.net.model.ReadStatsByTime
import ru.torbevik.net.model.ReadingStatistic
import ru.torbevik.net.model.updateInDB

import timber.log.Timber

/**
 * Looks the network service up on the application singleton on every call rather than holding it.
 */
private fun api() = MyBookApplication.getInstance().networkService

/**
 * The nullable request text goes straight to insertSuggestion without being checked.
 */
private fun insertPopularRequest(db: SuggestionDb, popularRequestText: String?): Completable {
    return Completable.fromAction { db.insertSuggestion(popularRequestText) }
}

fun Context.loadPopularSearches(limit: Int): Completable {
    return api().loadPopularRequests(limit)
        .map { response -> response.objects }
        .flatMapCompletable { list ->
            val db = SuggestionDb.create(this)
            // One SuggestionDb serves the whole list, and a failing insert fails the returned
            // Completable.
            Observable.fromIterable(list)
                .flatMapCompletable { req -> insertPopularRequest(db, req.popularRequest) }
        }
}

fun Context.loadAndSaveReadStatsByTime(): Completable {
    // Created up front so that a later stream error carries the caller's stack
    val breadcrumb = BreadcrumbException()
    // Each period falls back to an empty list on error, so one failed request does not block the
    // other two; if weeks fails, the triple is (days, [], months).
    return Flowable.zip(
            api().readStatsByDays.onErrorReturn { emptyList<ReadStatsByTime>() },
            api().readStatsByWeeks.onErrorReturn { emptyList<ReadStatsByTime>() },
            api().readStatsByMonths.onErrorReturn { emptyList<ReadStatsByTime>() },
            ::Triple
    )
            .take(1)
            .map { triple ->
                val (days, weeks, months) = triple
                val repository = ReadStatisticRepository(this)
                // The saves run one after another and block until each finishes, so an error stops
                // the stream before markUpdated.
                repository.saveReadTimeStats(days, ReadStatisticType.DAYS).blockingAwait()
                repository.saveReadTimeStats(weeks, ReadStatisticType.WEEKS).blockingAwait()
                repository.saveReadTimeStats(months, ReadStatisticType.MONTHS).blockingAwait()
                triple
            }
            .map {
                // Reached only after all three saves have succeeded.
                Prefs.get().provideReadingStats().markUpdated()
                it
            }
            .flatMapCompletable { Completable.complete() }
            .onErrorResumeNext { error -> throw CompositeException(error, breadcrumb) }
}

/**
 * Saves the book count through a new repository bound to this context.
 */
fun Context.loadBookCount(): Completable {
    val breadcrumb = BreadcrumbException()
    return api().userBookCount
            .flatMapCompletable { response -> ReadStatisticRepository(this).saveUserBookCount(response) }
            .onErrorResumeNext { error -> throw CompositeException(error, breadcrumb) }
}

fun loadRecommendedBooks(offset: Int): Single<Envelope<BookInfo>> {
    // The page size is fixed at 10, and there is no breadcrumb or database write here.
    return MyBookApplication.getInstance().networkService.getRecommendedBooks(10, offset)
}

fun Context.loadBookInfo(bookId: Long): Single<BookInfo> {
    val breadcrumb = BreadcrumbException()
    // A failure in the request, the parse or the database write is wrapped with the breadcrumb and
    // then logged with the book id.
    return MyBookApplication.getInstance().networkService.getBook(bookId)
            .subscribeOn(Schedulers.io())
            .map { it.parseToBookInfo() }
            .doOnSuccess { updateBookInfoInDb(it) }
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
            .doOnError { Timber.e(Exception("Failed to load book with $bookId bookId", it)) }
}

fun ResponseBody.parseToBookInfo(): BookInfo {
    // This consumes the body, so it can only be parsed once.
    val json = JsonParser.parseString(string()).asJsonObject
    // Missing "type" or "bookfiles" fields make these calls throw.
    val type = json.get("type").asString
    val bookfiles = json.getAsJsonArray("bookfiles")
    // Each element is kept as its JSON text.
    val links = (0 until bookfiles.size()).map { bookfiles.get(it).toString() }
    var preview: String? = null

    // Only text books read a preview, and a JSON null leaves it null.
    if (type == "text") {
        json.get("preview")
            ?.takeUnless { it == JsonNull.INSTANCE }
            ?.asString
            ?.let { preview = it }
    }

    // Both values were captured above, so they are stripped before Gson maps the rest into
    // BookInfoResponse.
    json.remove("bookfiles")
    json.remove("preview")

    val bookDetails = Gson().fromJson(json.toString(), BookInfoResponse::class.java)
    val mapper: BookInfoMapper = KoinJavaComponent.get(BookInfoMapper::class.java)
    return mapper
        .mapToBookInfo(bookDetails)
        .apply {
            // Audio books take the first link as bookfile (null for an empty array) plus the full
            // list, while other books get only the preview.
            if (isAudioBook) {
                bookfile = links.firstOrNull()
                bookFiles = links
            } else {
                this.preview = preview
            }
        }
}

fun Context.updateBookInfoInDb(bookInfo: BookInfo) {
    // All operations are collected first and applied as one batch, and observers of both query
    // URIs are then notified.
    ArrayList<ContentProviderOperation>()
        .also { bookInfo.updateInDB(this, it) }
        .also { MybookDatabaseHelper.applyBatch(this, it) }
    contentResolver.notifyChange(MybookDatabaseProvider.newUriBuilder().apply { appendPath("book_info_query") }.build(), null)
    contentResolver.notifyChange(MybookDatabaseProvider.newUriBuilder().apply { appendPath("book_query") }.build(), null)
}

fun Context.loadShelves(offset: Int): Flowable<Boolean> {
    // Requests pages of 20 shelves.
    return api().getShelves(20, offset).map {
        // The first page clears old shelves and marks them updated before saving the fresh ones.
        if (offset == 0) {
            MybookDatabaseHelper.ShelvesDao.clearTable(this)
            Prefs.get().shelves.markUpdated()
        }

        MybookDatabaseHelper.ShelvesDao.saveShelves(this, it.objects)
        // Returns true when meta.next is non-empty, which means more pages remain.
        !it.meta.next.isNullOrEmpty()
    }
}

fun Context.loadStatsByUser(): Maybe<ReadingStatistic> {
    val breadcrumb = BreadcrumbException()
    return api().statsByUser
        .flatMapObservable { Observable.fromIterable(it.objects) }
        .firstElement()
        .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}
