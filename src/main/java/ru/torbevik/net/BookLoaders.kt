package ru.torbevik.net

import android.content.ContentProviderOperation
import android.content.Context

import com.google.gson.Gson
import com.google.gson.k_2

import io.reactivex.exceptions.CompositeException

import l.a.t_2

import okhttp3.h0

import ru.torbevik.MyBookApplication
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.data.ReadStatisticsRepository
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

private fun api() = MyBookApplication.getInstance().networkService

private fun insertPopularRequest(db: SuggestionDb, popularRequestText: String): l.a.b {
    return l.a.b.s { db.insertSuggestion(popularRequestText) }
}

fun Context.loadPopularSearches(limit: Int): l.a.b {
    return api().loadPopularRequests(limit)
        .u { response -> response.objects }
        .o { list ->
            val db = SuggestionDb.create(this)
            l.a.m_2.R(list)
                .L { req -> insertPopularRequest(db, req.popularRequest) }
        }
}

fun Context.loadAndSaveReadStatsByTimeInDb(): l.a.b {
    // Created up front so that a later stream error carries the caller's stack
    val breadcrumb = BreadcrumbException()
    return l.a.h_2.F(
            api().readStatsByDays.x { emptyList<ReadStatsByTime>() },
            api().readStatsByWeeks.x { emptyList<ReadStatsByTime>() },
            api().readStatsByMonths.x { emptyList<ReadStatsByTime>() },
            ::Triple
    )
            .E(1)
            .q { triple ->
                val (days, weeks, months) = triple
                val repository = ReadStatisticsRepository(this)
                // Saves run one after another on this thread and block until each finishes; the
                // prefs mark below only happens once all three are stored.
                repository.saveReadStatsByTime(days, ReadStatisticType.DAYS).h()
                repository.saveReadStatsByTime(weeks, ReadStatisticType.WEEKS).h()
                repository.saveReadStatsByTime(months, ReadStatisticType.MONTHS).h()
                triple
            }
            .q {
                Prefs.get().provideReadingStats().markUpdated()
                it
            }
            .n { l.a.b.i() }
            .x { error -> throw CompositeException(error, breadcrumb) }
}

fun Context.loadBookCount(): l.a.b {
    val breadcrumb = BreadcrumbException()
    return api().userBookCount
            .o { response -> ReadStatisticsRepository(this).saveUserLibraryStat(response) }
            .x { error -> throw CompositeException(error, breadcrumb) }
}

fun loadRecommendedBooks(offset: Int): t_2<Envelope<BookInfo>> {
    // Recommended books are always fetched ten at a time.
    return MyBookApplication.getInstance().networkService.getRecommendedBooks(10, offset)
}

fun Context.loadBookInfo(bookId: Long): t_2<BookInfo> {
    val breadcrumb = BreadcrumbException()
    return MyBookApplication.getInstance().networkService.getBook(bookId)
            .v(l.a.f0.a.b())
            .u { it.parseToBookInfo() }
            .i { updateBookInfoInDb(it) }
            .w { error -> throw CompositeException(error, breadcrumb) }
            .f { y.a.a.e(Exception("Failed to load book with $bookId bookId", it)) }
}

fun h0.parseToBookInfo(): BookInfo {
    // The whole body is read as JSON; bookfiles and preview are taken out first because they are
    // handled apart from the Gson mapping.
    val json = com.google.gson.m_2().b(l()).e()
    val type = json.z("type").j()
    val bookfiles = json.B("bookfiles")
    val links = (0 until bookfiles.size()).map { bookfiles.v(it).toString() }
    var preview: String? = null

    // Preview is kept only for text books and only when it is not JSON null.
    if (type == "text") {
        json.z("preview")
            ?.takeUnless { it == k_2.a }
            ?.j()
            ?.let { preview = it }
    }

    // Removed so that the Gson mapping below never sees these two fields.
    json.E("bookfiles")
    json.E("preview")

    val bookDetails = Gson().k(json.toString(), BookInfoResponse::class.java)
    val mapper: BookInfoMapper = t.a.g.a.d().g(BookInfoMapper::class)
    return mapper
        .mapToBookInfo(bookDetails)
        .apply {
            // Audio books get every file link, with the first one as the main file; other books
            // get only the preview.
            if (isAudioBook) {
                bookfile = links.firstOrNull()
                bookFiles = links
            } else {
                this.preview = preview
            }
        }
}

/**
 * Both query paths are notified after the batch so that observers of either one reload the changed
 * book.
 */
fun Context.updateBookInfoInDb(bookInfo: BookInfo) {
    ArrayList<ContentProviderOperation>()
        .also { bookInfo.updateInDB(this, it) }
        .also { MybookDatabaseHelper.applyBatch(this, it) }
    contentResolver.notifyChange(MybookDatabaseProvider.newUriBuilder().apply { appendPath("book_info_query") }.build(), null)
    contentResolver.notifyChange(MybookDatabaseProvider.newUriBuilder().apply { appendPath("book_query") }.build(), null)
}

fun Context.loadShelves(offset: Int): l.a.h_2<Boolean> {
    return api().getShelves(20, offset).q {
        // Offset zero means a fresh first page, so stored shelves are cleared before the new ones
        // are saved.
        if (offset == 0) {
            MybookDatabaseHelper.clearTable(this)
            Prefs.get().shelves.markUpdated()
        }

        MybookDatabaseHelper.saveShelves(this, it.objects)
        // True while the server reports a next page; an empty or null next link ends paging.
        !it.meta.next.isNullOrEmpty()
    }
}

fun Context.loadStatsByUser(): l.a.j_2<ReadingStatistic> {
    val breadcrumb = BreadcrumbException()
    return api().statsByUser
        .q { l.a.m_2.R(it.objects) }
        .E()
        .q { error -> throw CompositeException(error, breadcrumb) }
}
