/*
 * Reads and appends entries in a zip archive opened from a path. exists and openStream both
 * resolve the entry header first and turn a missing entry into ContentNotExistException.
 * writeContent adds a stream as a new entry at ultra compression.
 */
package ru.torbevik.zip

import java.io.InputStream
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel

open class ZipFileReader(path: String) {

    protected val zipFile = ZipFile(path)

    private fun getFileHeader(path: String) =
        zipFile.getFileHeader(path) ?: throw ContentNotExistException("Can't find file header for path [$path]")

    /**
     * Only a missing header maps to false, so other exceptions from the header lookup still
     * propagate.
     */
    fun exists(path: String) =
        try {
            getFileHeader(path)
            true
        } catch (e: ContentNotExistException) {
            false
        }

    /**
     * Any failure here, including a missing header or a null stream, is rethrown as
     * ContentNotExistException with the original exception kept as its cause.
     */
    fun openStream(path: String): InputStream =
        try {
            val fileHeader = getFileHeader(path)
            zipFile.getInputStream(fileHeader)!!
        } catch (e: Exception) {
            throw ContentNotExistException("Can't open input stream for path [$path]", e)
        }

    @Throws(ZipException::class)
    fun writeContent(path: String, data: InputStream) {
        val inputStream = data
        val zipParameters = ZipParameters().apply {
            fileNameInZip = path
            isOverrideExistingFilesInZip = false
            compressionLevel = CompressionLevel.ULTRA
        }
        zipFile.addStream(inputStream, zipParameters)
    }
}
