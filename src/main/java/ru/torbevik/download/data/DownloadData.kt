/*
 * Holds a download's book id and title and round-trips them through Gson JSON bytes.
 */
package ru.torbevik.download.data

import com.google.gson.Gson

data class DownloadData(
    val bookId: Long,
    val bookTitle: String = "",
) {
    class DownloadDataParser(private val gson: Gson) {
        fun fromBytes(bytes: ByteArray): DownloadData {
            // Decodes as UTF-8, the same charset toBytes encodes with.
            return gson.fromJson(String(bytes), DownloadData::class.java)
        }

        fun toBytes(data: DownloadData): ByteArray {
            return gson.toJson(data).toByteArray()
        }
    }
}
