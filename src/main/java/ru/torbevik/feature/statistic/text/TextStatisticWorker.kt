package ru.torbevik.feature.statistic.text

import android.content.Context
import androidx.work.WorkerParameters
import ru.torbevik.feature.statistics.workers.StatisticsUploadWorker
import statisticsupload.UploadStatistics
import textstatistics.TextStatistic

/**
 * All upload behaviour comes from StatisticsUploadWorker; this class only fixes its type to
 * TextStatistic.
 */
internal class TextStatisticWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    uploadStatistics: UploadStatistics<TextStatistic>
) : StatisticsUploadWorker<TextStatistic>(appContext, workerParams, uploadStatistics)
