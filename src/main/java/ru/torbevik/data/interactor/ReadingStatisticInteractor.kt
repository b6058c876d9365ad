/*
 * Fetches a book's reading statistic from the API first and falls back to the local gateway. The
 * API envelope is cut down to its first object. A found value is saved locally, an empty result
 * switches to the stored one, and any error is rethrown together with a breadcrumb.
 */
package ru.torbevik.data.interactor

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.repository.statistics.ReadingStatisticGateway
import ru.torbevik.partner.usecase.ReadingStatisticRepository
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.ReadingStatistic

class ReadingStatisticInteractor(
        private val myBookApi: MyBookApi,
        private val statisticRepository: ReadingStatisticGateway
) : ReadingStatisticRepository {

    private fun loadFromRepository(bookInfoId: Long): Maybe<ReadingStatistic> {
        return statisticRepository.getStatistic(bookInfoId)
    }

    private fun loadFromApi(bookInfoId: Long): Maybe<ReadingStatistic> {
        return myBookApi.getStatisticByBook(20, bookInfoId)
                .map(ReadingStatisticEnvelopeExtractor)
                .flatMapMaybe(ReadingStatisticListToMaybe)
    }

    override fun getReadingStatistic(bookInfoId: Long): Maybe<ReadingStatistic> {
        return loadFromApi(bookInfoId)
                .doOnSuccess { statistic -> statisticRepository.saveStatistic(statistic).subscribe() }
                .switchIfEmpty(loadFromRepository(bookInfoId))
                .onErrorResumeNext(BreadcrumbErrorMapper<ReadingStatistic, ReadingStatistic>(BreadcrumbException()))
    }


    private object ReadingStatisticEnvelopeExtractor : Function<Envelope<ReadingStatistic>, List<ReadingStatistic>> {
        override fun apply(response: Envelope<ReadingStatistic>): List<ReadingStatistic> {
            return response.objects
        }
    }

    private object ReadingStatisticListToMaybe : Function<List<ReadingStatistic>, MaybeSource<out ReadingStatistic>> {

        override fun apply(list: List<ReadingStatistic>): MaybeSource<out ReadingStatistic> {
            return if (list.isEmpty()) {
                Maybe.empty()
            } else {
                // Any statistics after the first are dropped.
                Maybe.just(list.first())
            }
        }
    }

    // Rethrows every error together with a breadcrumb captured where the chain was built.
    internal class BreadcrumbErrorMapper<T, R>(private val breadcrumb: BreadcrumbException) : Function<Throwable, MaybeSource<out T>> {


        fun wrapError(error: Throwable): MaybeSource<out T> {
            // Throwing inside the resume function makes RxJava emit this CompositeException as the
            // error, so no error is recovered.
            throw CompositeException(error, breadcrumb)
        }

        override fun apply(t: Throwable): MaybeSource<out T> {
            return wrapError(t)
        }
    }
}
