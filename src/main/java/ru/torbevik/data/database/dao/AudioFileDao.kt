/*
 * Stores audio file records and reads one back by id, both as suspend calls.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.AudioFileEntity

interface AudioFileDao {
    suspend fun insert(file: AudioFileEntity)

    /**
     * Returns null when no file has this id.
     */
    suspend fun findById(id: Long): AudioFileEntity?
}
