/*
 * Loads the genre list cache-first. When the stored timestamp in genrePrefs has expired, the local
 * store is refreshed and the timestamp cleared before reading. Stored genres are returned when
 * present. Otherwise niches are fetched from the API, filtered, saved and stamped with the current
 * time.
 */
package ru.torbevik.data.usecase.niches

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.loader.base.LoadResult
import ru.torbevik.net.MyBookApi
import ru.torbevik.repository.GenreGateway
import timber.log.Timber

class GetNichesWithGenresUseCase(
    private val genrePrefs: CacheManager.GenresCache,
    private val api: MyBookApi,
    private val nichesLocalGateway: GenreGateway,
    private val badgeSize: Int
) {

    /**
     * The same lookup for RxJava callers, run as a coroutine through rxSingle.
     */
    fun getNichesWithGenresRx(): Single<LoadResult> {
        return rxSingle { getNichesWithGenres() }
    }

    suspend fun getNichesWithGenres(): LoadResult {
        if (genrePrefs.isExpired()) {
            nichesLocalGateway.refresh()
            genrePrefs.clear()
        }

        val localData = nichesLocalGateway.getGenres()
        // An empty local list counts as a miss, so the network is used only when the store holds
        // nothing.
        if (localData.isNotEmpty()) {
            return LoadResult(LoadResult.Status.SUCCESS, localData, LoadResult.DataSource.DB)
        }

        // Niches with zero books are dropped. Any failure returns ERROR and leaves both the store
        // and the timestamp untouched.
        val remoteData = try {
            api.getNiches(badgeSize)
                .await()
                .objects.filter { it.counters.books > 0 }
        } catch (e: Throwable) {
            Timber.e(Exception("error while retrieving niches from server", e))
            return LoadResult(LoadResult.Status.ERROR)
        }

        nichesLocalGateway.saveGenres(remoteData)
        genrePrefs.setTimeNow()

        return LoadResult(LoadResult.Status.SUCCESS, remoteData, LoadResult.DataSource.NET)
    }
}
