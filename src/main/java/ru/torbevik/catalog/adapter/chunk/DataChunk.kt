/*
 * Holds one numbered chunk of loaded data with a status, and treats null data as empty.
 */
package ru.torbevik.catalog.adapter.chunk

data class DataChunk<T>(val number: Int, val data: List<T>?, val status: ChunkStatus) {
    enum class ChunkStatus {
        ERROR,
        OK
    }

    fun getSize(): Int {
        return data?.size ?: 0
    }

    fun hasData(): Boolean {
        return data != null && !data.isEmpty()
    }
}
