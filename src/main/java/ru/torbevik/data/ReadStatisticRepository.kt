/*
 * Reads and writes reading statistics, some through a content provider and some through
 * DBCacheUtils and MybookDatabaseHelper. Each method wraps its work in an RxJava fromCallable
 * source, so nothing touches the database until a subscriber subscribes. Reads differ in how they
 * report failure: getStatistic and getReadStatsByTime log the error and return an empty result,
 * while getStatistics passes the error on, paired with a breadcrumb. Writes either go to the
 * helpers or, for time statistics, are sent as one batch of inserts to the provider.
 */
package ru.torbevik.data

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.content.OperationApplicationException
import android.os.RemoteException
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import ru.torbevik.MyBookApplication
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.common.database.isEmpty
import ru.torbevik.data.mapper.ReadingStatisticMapper
import ru.torbevik.data.mapper.UserBookCountMapper
import ru.torbevik.gang018.model.helper.DBCacheUtils
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.ReadStatisticType
import ru.torbevik.net.model.ReadStatsByTime
import ru.torbevik.net.model.readStatsByTime
import ru.torbevik.net.model.toContentValues
import ru.torbevik.net.model.ReadingStatistic
import ru.torbevik.net.model.statistic.UserBookCount
import ru.torbevik.repository.statistics.ReadingStatisticGateway
import app.logging.ErrorReporter

class ReadStatisticRepository(private val context: Context) : ReadingStatisticGateway {

    private val statisticMapper = ReadingStatisticMapper()
    private val userBookCountMapper = UserBookCountMapper()

    override fun getStatistic(bookId: Long): Maybe<ReadingStatistic> {
        return Maybe.fromCallable {
            val contentResolver = context.contentResolver
            try {
                val uri = MybookDatabaseProvider.buildPlainUri("overall_read_stats")
                // Only the first matching row is mapped, and use closes the cursor on every path,
                // including the early return from inside the block.
                contentResolver.query(
                    uri, null, "book_id = ?",
                    arrayOf(bookId.toString()), null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) return@fromCallable statisticMapper.toReadingStatistic(cursor)
                }
                // A null cursor or a query with no rows ends here, and a null from the callable
                // makes the Maybe complete without emitting a value.
                return@fromCallable null
            } catch (e: Exception) {
                // A failure also ends as an empty Maybe, so a subscriber cannot tell a read error
                // from a book that has no statistic.
                ErrorReporter.log(Exception("Error while reading statistic by book", e))
                return@fromCallable null
            }
        }
    }

    override fun saveStatistic(readingStatistic: ReadingStatistic): Completable {
        // Completable.fromCallable discards the helper's return value and only signals completion
        // or an error.
        return Completable.fromCallable { DBCacheUtils.saveOverallStats(context, readingStatistic) }
    }

    override fun getStatistics(): Maybe<ReadingStatistic> {
        // The breadcrumb is created when getStatistics is called, not when the Maybe is
        // subscribed, so any reported error is tied to the place where the source was built.
        val breadcrumb = BreadcrumbException()
        return Maybe.fromCallable { DBCacheUtils.loadOverAllReadTimeStats() }
            .onErrorResumeNext { error: Throwable -> onErrorReadingStatistic(error, breadcrumb) }
    }

    override fun getReadStatsByTime(type: ReadStatisticType): Single<List<ReadStatsByTime>> {
        return Single.fromCallable {
            try {
                val cursor = DBCacheUtils.getReadTimeStatsCursor(MyBookApplication.getInstance(), type)
                // An empty cursor gives an empty list straight away and skips the row loop.
                if (cursor.isEmpty()) return@fromCallable emptyList()
                cursor.use {
                    val stats = ArrayList<ReadStatsByTime>()
                    if (cursor.moveToFirst()) {
                        do {
                            // Rows are mapped in cursor order, one ReadStatsByTime per row.
                            stats.add(cursor.readStatsByTime())
                        } while (cursor.moveToNext())
                    }
                    stats
                }
            } catch (e: Exception) {
                // As in getStatistic, a failure becomes an empty list rather than an error signal.
                ErrorReporter.log(Exception("Error while reading time statistic", e))
                return@fromCallable emptyList<ReadStatsByTime>()
            }
        }
    }

    fun saveReadTimeStats(stats: List<ReadStatsByTime>, type: ReadStatisticType): Completable {
        return Completable.fromCallable {
            val contentResolver = context.contentResolver
            val uri = MybookDatabaseProvider.buildTableUri("read_time_stats")
            // Each row's list position goes into its content values, so three stats are written
            // with indices 0, 1 and 2 under the same type.
            val operations = stats.mapIndexed { index, it ->
                val contentValues = it.toContentValues(index, type)
                ContentProviderOperation.newInsert(uri).withValues(contentValues).build()
            }
            applyOperations(contentResolver, operations)
        }
    }

    fun saveUserBookCount(userBookCount: UserBookCount): Completable {
        return Completable.fromCallable {
            MybookDatabaseHelper.insertValues(context, "book_counts",
                userBookCountMapper.toContentValues(userBookCount))
        }
    }

    /**
     * Applies the insert operations as one batch; provider errors are only logged.
     */
    private fun applyOperations(contentResolver: ContentResolver,
                                operations: List<ContentProviderOperation>) {
        try {
            // All inserts are sent in one applyBatch call to this authority. Exceptions other than
            // the two caught below reach the Completable as an error.
            contentResolver.applyBatch("ru.torbevik.db.provider", operations as ArrayList<ContentProviderOperation>)
        } catch (e: RemoteException) {
            ErrorReporter.log(Exception("Error communicating with a remote provider", e))
        } catch (e: OperationApplicationException) {
            ErrorReporter.log(
                Exception("Either the insert failed or the number of rows affected didn't match the expected count", e))
        }
    }

    /**
     * This method never returns. The Maybe always fails with a CompositeException that holds the
     * original error and the breadcrumb.
     */
    private fun onErrorReadingStatistic(error: Throwable, breadcrumb: BreadcrumbException): Maybe<ReadingStatistic> {
        throw CompositeException(error, breadcrumb)
    }
}
