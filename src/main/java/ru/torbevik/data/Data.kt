/*
 * Holds one load result: a LoadStatus, an untyped payload and an optional source, with a flag for
 * each status.
 */
package ru.torbevik.data

data class Data @JvmOverloads constructor(
    val status: LoadStatus,
    private val data: Any? = null,
    val source: DataSource? = null
) {
    /**
     * Unchecked cast: a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T = data as T

    val isEmpty: Boolean get() = status == LoadStatus.EMPTY
    val isError: Boolean get() = status == LoadStatus.ERROR
    val isSuccess: Boolean get() = status == LoadStatus.SUCCESS
    val isPending: Boolean get() = status == LoadStatus.PENDING
}
