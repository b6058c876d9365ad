package ru.torbevik.repository.local.mapper

import ru.torbevik.data.database.entity.AudioFileEntity
import ru.torbevik.data.remote.model.response.BookFile

class AudioFileMapper {
    /**
     * Entity fields follow the constructor order id, bookId, path, duration, size, author, number,
     * name.
     */
    fun toAudioFileEntity(bookFile: BookFile, bookId: Long): AudioFileEntity {
        return ru.torbevik.data.database.entity.AudioFileEntity(
            bookFile.id, bookId, bookFile.path, bookFile.duration, bookFile.size, bookFile.author, bookFile.number, bookFile.name
        )
    }

    /**
     * Constructor arguments are positional and ordered differently from the entity, so swapping
     * same-typed fields compiles silently.
     */
    fun toBookFile(audioFileEntity: AudioFileEntity): BookFile {
        return BookFile(
            audioFileEntity.id, audioFileEntity.duration, audioFileEntity.name, audioFileEntity.path, audioFileEntity.size, audioFileEntity.author, audioFileEntity.number
        )
    }
}
