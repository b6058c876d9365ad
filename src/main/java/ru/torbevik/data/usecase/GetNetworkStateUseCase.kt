package ru.torbevik.data.usecase

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkInfo
import ru.torbevik.exception.InternetConnectionException
import ru.torbevik.result.BooleanUtils

/**
 * Use case load current network (Internet) state.
 */
class GetNetworkStateUseCase(
    private val context: Context
) {

    /**
     * Throws [InternetConnectionException] if network unreachable.
     */
    fun throwIfNotConnected() = BooleanUtils.throwUnless(isConnected(), InternetConnectionException())

    /**
     * Returns true if device is connected to the network or false in other case.
     */
    fun isConnected(): Boolean {
        // A missing ConnectivityManager counts as not connected rather than throwing.
        val manager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?

        @Suppress("DEPRECATION")
        val activeNetwork: NetworkInfo? = manager?.activeNetworkInfo

        // Only a network reported as connected counts; a null active network also yields false.
        @Suppress("DEPRECATION")
        return activeNetwork?.isConnected ?: false
    }

}
