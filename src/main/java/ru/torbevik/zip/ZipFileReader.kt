package ru.torbevik.zip

import net.lingala.zip4j.exception.ZipException

import o.b.c
import o.b.e_2

import p.a.a.e.o_2

open class ZipFileReader(path: String) {

    protected val zipFile = p.a.a.a(path)

    /**
     * A missing entry becomes ContentNotExistException instead of null, so callers handle one
     * failure type.
     */
    private fun getFileHeader(path: String) =
        zipFile.f(path) ?: throw ContentNotExistException("Can't find file header for path [$path]")

    /**
     * Only the not-found exception turns into false; any other error from the lookup propagates.
     */
    fun exists(path: String) =
        try {
            getFileHeader(path)
            true
        } catch (e: ContentNotExistException) {
            false
        }

    /**
     * Any failure, including a missing entry, is rethrown as ContentNotExistException with the
     * original as its cause.
     */
    fun openStream(path: String): c =
        try {
            val fileHeader = getFileHeader(path)
            e_2.a(zipFile.g(fileHeader)!!)
        } catch (e: Exception) {
            throw ContentNotExistException("Can't open input stream for path [$path]", e)
        }

    /**
     * Writes data as an entry under path into the same archive this reader opened.
     */
    @Throws(ZipException::class)
    fun writeContent(path: String, data: c) {
        val inputStream = e_2.b(data)
        val zipParameters = o_2().apply {
            A(path)
            C(false)
            u(p.a.a.e.p.c.ULTRA)
        }
        zipFile.c(inputStream, zipParameters)
    }
}
