/*
 * Copies fields one-to-one between the remote BookFile model and the AudioFileEntity row in both
 * directions; only the entity holds the owning book id, which the caller supplies.
 */
package ru.torbevik.repository.local.mapper

import ru.torbevik.data.database.entity.AudioFileEntity
import ru.torbevik.data.remote.model.response.BookFile

class AudioFileMapper {
    /**
     * Entity fields follow the constructor order id, bookId, resourceUri, url, seconds, bytes,
     * title, order.
     */
    fun toAudioFileEntity(audioFile: BookFile, bookId: Long): AudioFileEntity {
        return ru.torbevik.data.database.entity.AudioFileEntity(
            audioFile.id, bookId, audioFile.resourceUri, audioFile.url, audioFile.seconds, audioFile.bytes, audioFile.title, audioFile.order
        )
    }

    fun toBookFile(audioFileEntity: AudioFileEntity): BookFile {
        // Arguments are positional in the order bytes, id, order, resourceUri, seconds, title,
        // url. bookId is dropped here, so a round trip must supply it again.
        return BookFile(
            audioFileEntity.bytes, audioFileEntity.id, audioFileEntity.order, audioFileEntity.resourceUri, audioFileEntity.seconds, audioFileEntity.title, audioFileEntity.url
        )
    }
}
