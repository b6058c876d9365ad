/*
 * Reads the user's book list through StorIO from a content URI with a row limit, newest changes
 * first. The podcast flag is checked once, when the call is made. Each cursor is turned into a
 * list of BookInfo and then closed. Only a list that differs from the previous one goes on to
 * subscribers.
 */
package ru.torbevik.userbooks

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver
import com.pushtorefresh.storio2.contentresolver.queries.Query
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import ru.torbevik.common.android.toBreadcrumbException
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.parseBookInfo
import ru.torbevik.feature.podcast.domain.usecase.IsPodcastInMyBooksEnabledUseCase

class UserBooksRepository(
    private val contentResolver: StorIOContentResolver,
    private val isPodcastInMyBooksEnabled: IsPodcastInMyBooksEnabledUseCase
) {

    fun loadUserBooks(limit: Int): Observable<List<BookInfo>> {
        // podcasts are filtered out only while the flag is on
        val selection = if (isPodcastInMyBooksEnabled()) {
            "book_info.audio_type is null or book_info.audio_type != 'podcast'"
        } else {
            // With no selection, the query has no WHERE clause and returns every row up to the
            // limit.
            null
        }
        // StorIO gives an RxJava 1 Observable, and this converts it for the RxJava 2 chain below.
        return RxJavaInterop.toV2Observable(
            contentResolver.get()
                .cursor()
                .withQuery(
                    Query.builder()
                        .uri(MybookDatabaseProvider.buildLimitedUri("user_books_list", limit))
                        .also {
                            // The null check keeps rows with no audio type, which "!= 'podcast'"
                            // alone would drop, since in SQL a comparison with NULL is not true.
                            it.where(selection)
                            it.sortOrder("books_changed_at DESC")
                        }
                        .build()
                )
                .prepare()
                .asRxObservable()
        )
            .map { cursor ->
                cursor.use {
                    // Rewinds to before the first row so the loop reads every row; use closes the
                    // cursor even if parsing throws.
                    it.moveToPosition(-1)

                    mutableListOf<BookInfo>().apply {
                        while (it.moveToNext()) {
                            add(it.parseBookInfo())
                        }
                    }.toList()
                }
            }
            .distinctUntilChanged()
            .toBreadcrumbException()
    }
}
