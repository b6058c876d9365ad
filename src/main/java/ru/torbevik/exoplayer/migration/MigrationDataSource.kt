/*
 * Serves media bytes either from a migrated file in the cache directory's audio-migration folder
 * or from the wrapped data source. open chooses per request by matching the uri's file id against
 * those file names, and the usingCache flag it sets then steers getUri, read and close, so open
 * must run before them. A migrated file is deleted when its source is closed, so it is read from
 * disk once and later requests go to the main source.
 */
package ru.torbevik.exoplayer.migration

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import org.koin.core.KoinComponent

internal class MigrationDataSource(
    context: Context,
    private val mainDataSource: DataSource
) : BaseDataSource(false), KoinComponent {
    private val migrationDir: File = File(context.cacheDir, "audio-migration")

    private var cachedFile: File? = null
    private var cachedStream: InputStream? = null
    private var usingCache: Boolean = false
    private lateinit var uri: Uri

    override fun open(dataSpec: DataSpec): Long {
        // The file id is the second-to-last path segment of the requested uri
        val fileId = dataSpec.uri.pathSegments[dataSpec.uri.pathSegments.size - 2]
        // listFiles gives null when the folder is missing, and singleOrNull gives null when
        // nothing matches or more than one file matches; all of these fall back to the main
        // source.
        val file: File? = migrationDir.listFiles(
            FileIdFilter(fileId)
        )
            ?.singleOrNull()

        if (file == null) {
            usingCache = false
            return mainDataSource.open(dataSpec)
        } else {
            usingCache = true
            uri = Uri.fromFile(file)
            cachedFile = file
            // Seeking the channel makes reads start at dataSpec.position; for example, position
            // 4096 in a 10000-byte file leaves 5904 bytes, which is the length returned when none
            // was requested.
            cachedStream = FileInputStream(file).apply { channel.position(dataSpec.position) }
            // Reports the requested length, or the bytes remaining from the requested position.
            return if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else file.length() - dataSpec.position
        }
    }

    override fun getUri(): Uri? {
        return if (usingCache) {
            uri
        } else {
            mainDataSource.uri
        }
    }

    /**
     * Deleting after the stream is closed removes the migrated copy, so the next open for this id
     * reaches the main source.
     */
    override fun close() {
        if (usingCache) {
            cachedStream?.close()
            cachedFile?.delete()
        } else {
            mainDataSource.close()
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return if (usingCache) {
            // A missing stream reads as end of input (-1).
            cachedStream?.read(buffer, offset, readLength) ?: -1
        } else {
            mainDataSource.read(buffer, offset, readLength)
        }
    }

    class MigrationDataSourceFactory(
        private val context: Context,
        private val mainDataSourceFactory: DataSource.Factory
    ) : DataSource.Factory {
        /**
         * Each source wraps its own newly created main source, so the per-request fields are never
         * shared.
         */
        override fun createDataSource(): DataSource = MigrationDataSource(
            context = context,
            mainDataSource = mainDataSourceFactory.createDataSource()
        )
    }
}
