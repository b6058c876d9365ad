/*
 * Turns a text position, given as a paragraph xpath plus a part, into an audio position. It reads
 * the stored map file on the IO dispatcher, finds the matching paragraph, and returns that
 * paragraph's clip start time and audio file id.
 */
package ru.torbevik.bookmark.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import ru.torbevik.data.MapFileParser
import ru.torbevik.data.mapfile.AlignmentAudioBookmark
import ru.torbevik.net.model.MapFiles

class FindAudioSegment(private val getDownloadedMapFile: MapFileStorage) {

    suspend operator fun invoke(xpath: String?, part: String, mapFiles: MapFiles): AlignmentAudioBookmark = withContext(Dispatchers.IO) {
        val mapFile = MapFileParser.parseMapFile(getDownloadedMapFile.findFile(mapFiles).readText())

        // falls back to the first paragraph when no xpath is given
        val number = MapFileParser.parseParNumber(xpath ?: "div[1]/p[1]/text()[1]")

        // Throws IllegalStateException when no paragraph number can be parsed from the xpath.
        checkNotNull(number) { "Can't find paragraph number at xpath: $xpath with bookId $mapFile.bookId" }

        val par = MapFileParser.findParByPart(mapFile, part, number)

        checkNotNull(par) { "Paragraph can't be null" }

        val clipTimeMills = MapFileParser.parseClipTime(par.audio.clipBegin)

        // The audio src name without its extension must be numeric: "12.mp3" gives 12, and
        // anything else makes toLong throw NumberFormatException.
        AlignmentAudioBookmark(mapFiles.bookId, mapFiles.audiobookId, clipTimeMills, FilenameUtils.removeExtension(par.audio.src).toLong())
    }
}
