package ru.torbevik.util.network

/**
 * This exception is thrown by [check] when the API returns an error response.
 */
class ApiException(message: String?, val statusCode: Int = 0) : RuntimeException(message)
