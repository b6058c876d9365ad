/*
 * Does the reverse lookup. From a playback position in one audio file, it finds the aligned
 * paragraph in the map file, read on the IO dispatcher, and returns that paragraph's xpath and
 * part.
 */
package ru.torbevik.bookmark.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import ru.torbevik.data.MapFileParser
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.net.model.MapFiles

class FindBookmark(private val getDownloadedMapFile: MapFileStorage) {

    suspend operator fun invoke(position: Long, audioId: Long, mapFiles: MapFiles): AlignmentTextBookmark = withContext(Dispatchers.IO) {
        val map = getDownloadedMapFile.findFile(mapFiles).readText()
        val mapFile = MapFileParser.parseMapFile(map)

        // Audio ids become "<id>.mp3" names, the naming FindAudioSegment strips back to an id.
        val filename = "$audioId.mp3"
        val par = MapFileParser.findParByAudio(mapFile, filename, position)

        // A missing match throws IllegalStateException instead of returning null.
        check(par != null) { "Did not find audio segments for audiofile $audioId, audiobook: ${mapFiles.audiobookId}}" }

        AlignmentTextBookmark(mapFiles.bookId, mapFiles.audiobookId, par.text.xpath, FilenameUtils.removeExtension(par.text.part))
    }
}
