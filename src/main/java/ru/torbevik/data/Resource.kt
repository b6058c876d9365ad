package ru.torbevik.data

/**
 * The outcome of a load: its status, the loaded data if any, and where the data came from.
 */
data class Resource<out T> @JvmOverloads constructor(
    val status: LoadStatus,
    val data: T? = null,
    val source: DataSource? = null
)
