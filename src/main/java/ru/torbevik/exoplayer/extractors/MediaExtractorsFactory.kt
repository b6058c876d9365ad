/*
 * Gives ExoPlayer a fixed list of container parsers, MP3 and MP4 only, so other formats find no
 * matching extractor.
 */
package ru.torbevik.exoplayer.extractors

import android.net.Uri

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory

internal class MediaExtractorsFactory : ExtractorsFactory {

    /**
     * Each call builds fresh instances, and the array order is the order in which extractors are
     * tried.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf(Mp3Extractor(), Mp4Extractor())
    }

    override fun createExtractors(
        uri: Uri,
        responseHeaders: Map<String, List<String>>
    ): Array<Extractor> {
        // Ignores the uri and headers and defers to the interface default.
        return super.createExtractors(uri, responseHeaders)
    }

}
