package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.PodcastEpisodeEntity

interface SeriesDao {
    suspend fun getBooks(seriesId: Long): List<PodcastEpisodeEntity>

    /**
     * Same element type as getBooks, but filtered by authorId instead of seriesId.
     */
    suspend fun getBooksByAuthor(authorId: Long): List<PodcastEpisodeEntity>

    suspend fun insert(episode: PodcastEpisodeEntity)
}
