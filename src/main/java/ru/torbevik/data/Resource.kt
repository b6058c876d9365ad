/*
 * Pairs a load status with optional data and its source; each flag below compares status with one
 * value, so at most one is true.
 */
package ru.torbevik.data

/**
 * The outcome of a load: its status, the loaded data if any, and where the data came from.
 */
data class Resource<out T> @JvmOverloads constructor(
    val status: LoadStatus,
    val data: T? = null,
    val source: DataSource? = null
) {
    val isSuccess: Boolean get() = status == LoadStatus.SUCCESS
    val isError: Boolean get() = status == LoadStatus.ERROR
    val isPending: Boolean get() = status == LoadStatus.PENDING
    val isEmpty: Boolean get() = status == LoadStatus.EMPTY
}
