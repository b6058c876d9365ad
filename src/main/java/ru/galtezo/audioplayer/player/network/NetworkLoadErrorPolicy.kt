/*
 * ExoPlayer load error policy that decides retries: HTTP 403 responses and other errors fail at
 * once, while HTTP data source failures and unknown hosts retry every five seconds.
 */
package ru.galtezo.audioplayer.player.network

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.net.HttpURLConnection
import java.net.UnknownHostException

class NetworkLoadErrorPolicy : LoadErrorHandlingPolicy {

    /**
     * ExoPlayer retries a retryable load at least this many times before it treats the error as
     * fatal.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = 10

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        if (exception is HttpDataSource.InvalidResponseCodeException &&
            exception.responseCode == HttpURLConnection.HTTP_FORBIDDEN
        ) {
            return C.TIME_UNSET
        }
        // The 403 check must come first, because InvalidResponseCodeException is itself an
        // HttpDataSourceException and would otherwise be retried here.
        return if (exception is HttpDataSource.HttpDataSourceException ||
            exception is UnknownHostException
        ) 5000 // 5 sec
        else C.TIME_UNSET // не попыток восстановить ошибку
    }
}
