/*
 * Parses a JSON string into an AudioAutoBookmarkResponse with Gson and maps it to the domain
 * model, filling the StringConverter slot the bookmark manager takes.
 */
package ru.torbevik.audio.bookmark.auto

import com.google.gson.Gson
import ru.torbevik.bookmark.convert.StringConverter
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.net.model.bookmarks.response.AudioAutoBookmarkResponse
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers.toAudioAutoBookmarkModel

class AudioBookmarkJsonParser(
    private val gson: Gson
) : StringConverter<AudioAutoBookmarkModel> {

    /**
     * Gson's parse exceptions on malformed JSON reach the caller unchanged.
     */
    override fun convert(json: String): AudioAutoBookmarkModel {
        return gson
            .fromJson(json, AudioAutoBookmarkResponse::class.java)
            .toAudioAutoBookmarkModel()
    }
}
