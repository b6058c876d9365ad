/*
 * Plain record of book and file ids, a position and a bookmarked_at string.
 */
package ru.galtezo.audioplayer.data.model.dto

data class AutobookmarkDTO(
    val book: Long,
    val file: Long,
    val position: Long,
    val bookmarked_at: String
)
