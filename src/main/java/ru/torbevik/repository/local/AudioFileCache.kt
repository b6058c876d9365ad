/*
 * Suspend wrapper over AudioFileDao that reads one audio file row by id and inserts one, passing
 * the DAO's nullable result through unchanged.
 */
package ru.torbevik.repository.local

import ru.torbevik.data.database.dao.AudioFileDao
import ru.torbevik.data.database.entity.AudioFileEntity

class AudioFileCache(private val audioFileDao: AudioFileDao) {
    suspend fun getAudioFile(id: Long): AudioFileEntity? {
        return audioFileDao.findById(id)
    }

    suspend fun saveAudioFile(audioFileEntity: AudioFileEntity) {
        audioFileDao.insert(audioFileEntity)
    }
}
