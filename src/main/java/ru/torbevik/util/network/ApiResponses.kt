package ru.torbevik.util.network

import retrofit2.Response

/**
 * Returns null on a successful response with an empty body; any non-2xx code becomes an
 * ApiException carrying the status code.
 */
@Throws(ApiException::class)
fun <T> Response<T>.check(): T? =
    if (isSuccessful) {
        body()
    } else {
        throw ApiException(errorBody()?.string(), code())
    }

/**
 * The same as response.check().
 */
@Throws(ApiException::class)
fun <T> checkResponse(response: Response<T>): T? = response.check()

/**
 * Like check(), typed as the response's body: callers of bodiless calls (Void, Unit) ignore the
 * null that a success without a body gives.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("checkResponseOf")
@Throws(ApiException::class)
fun <T> Response<T>.checkResponse(): T = check() as T

object ApiResponses {

    @JvmStatic
    @Throws(ApiException::class)
    fun <T> checkResponse(response: Response<T>): T? = response.check()
}
