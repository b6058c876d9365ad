/*
 * Fetches books for a filter from the API, stores them through the repository and wraps them in a
 * successful LoadResult marked as coming from the network. A failed request is logged and becomes
 * an ERROR result. The Rx method runs the same coroutine as a Single.
 */
package ru.torbevik.data.usecase

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.utils.filter.toUrl
import ru.torbevik.loader.base.LoadResult
import ru.torbevik.net.MyBookApi
import ru.torbevik.repository.BookInfoUpdater
import timber.log.Timber

class LoadBookInfoByUriUseCase(
    private val api: MyBookApi,
    private val repository: BookInfoUpdater
) {

    suspend fun loadBookInfoByUri(uri: BookFilter): LoadResult {
        return runCatching {
            api.getBooksByUrl(uri.toUrl())
                .await()
        }
            .fold(
                onSuccess = {
                    repository.update(uri, it.objects)
                    LoadResult(LoadResult.Status.SUCCESS, it.objects).apply {
                        // Uses the server's total count if meta has one, otherwise the number
                        // received, e.g. 20 objects without meta gives 20.
                        code = it.meta?.totalCount ?: it.objects.size
                        source = LoadResult.DataSource.NET
                    }
                },
                onFailure = { e ->
                    Timber.e(Exception(e))
                    LoadResult(LoadResult.Status.ERROR)
                }
            )
    }

    fun loadBookInfoByUriRx(uri: BookFilter): Single<LoadResult> = rxSingle { loadBookInfoByUri(uri) }

}
