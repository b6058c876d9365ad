/*
 * Writes a two-chapter EPUB into a temporary folder, opens it with Book2.open, and wraps the
 * result in EPubBook. container.xml points to content.opf, whose manifest maps the ids ch1 and ch2
 * to files and whose spine puts them in order. EPubBook's lookups are checked against those
 * mappings. Opening and the lookups only read the package structure, so the content and URL
 * providers are lazies that throw if they are ever evaluated.
 */
package ru.torbevik.feature.reader.epub.legacy.book

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.epub.ContentNotFoundException
import ru.torbevik.textbook.encryption.EPubContentStreamProvider
import ru.torbevik.textbook.encryption.ManifestItemResolver
import ru.torbevik.webreader.book.Book2
import ru.torbevik.webreader.book.EpubBook

/**
 * The reader opens bookmarks, citations and auto bookmarks by the book part's id and reports the
 * reading position by the part's url: both go through EPubBook over the opened EPUB archive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EPubBookTest {

    /**
     * The rule deletes the folder after each test, so every test writes its own book.epub.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private fun openBook(): EPubBook {
        val file = folder.newFile("book.epub")
        // use closes the zip, which writes its central directory, before Book2.open reads the
        // file.
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
            // container.xml at this fixed path names the package file through full-path.
            put(
                "META-INF/container.xml",
                """<?xml version="1.0"?>
                <container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
                  <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
                </container>"""
            )
            // Manifest hrefs are relative to the package file's folder, so "text/ch1.xhtml"
            // appears as "OEBPS/text/ch1.xhtml" in the lookups below.
            put(
                "OEBPS/content.opf",
                """<?xml version="1.0"?>
                <package version="2.0" xmlns="http://www.idpf.org/2007/opf" xmlns:dc="http://purl.org/dc/elements/1.1/">
                  <metadata><dc:title>Book</dc:title><dc:language>ru</dc:language></metadata>
                  <manifest>
                    <item id="ch1" href="text/ch1.xhtml" media-type="application/xhtml+xml"/>
                    <item id="ch2" href="text/ch2.xhtml" media-type="application/xhtml+xml"/>
                  </manifest>
                  <spine>
                    <itemref idref="ch1"/>
                    <itemref idref="ch2"/>
                  </spine>
                </package>"""
            )
            put("OEBPS/text/ch1.xhtml", "<html><body>one</body></html>")
            put("OEBPS/text/ch2.xhtml", "<html><body>two</body></html>")
        }
        // These lazies are never evaluated by opening the book or by the lookups. If either needed
        // them, the test would fail with these messages.
        val notUsed = lazy<EPubContentStreamProvider> { error("content is not read here") }
        val notResolved = lazy<ManifestItemResolver> { error("urls are not resolved here") }
        // Book2.open returns a Book2, and the cast expects an EPUB file to give an EpubBook.
        return EPubBook(Book2.open(file.path, notUsed, notResolved) as EpubBook)
    }

    @Test
    fun partIdsAndPageUrlsMapBothWays() {
        val book = openBook()

        // The start URL is the first spine item, ch1, with the package folder in front.
        assertEquals("OEBPS/text/ch1.xhtml", book.getStartUrl())
        assertEquals("OEBPS/text/ch2.xhtml", book.getPageUrlByPartId("ch2"))
        // The page view reports urls with the anchor it scrolled to.
        assertEquals("ch2", book.getPartIdByUrl("OEBPS/text/ch2.xhtml#note1"))
        // A URL that matches no manifest item gives null, whereas an unknown part id throws.
        assertNull(book.getPartIdByUrl("OEBPS/text/missing.xhtml"))
        // The language comes from dc:language in the package metadata.
        assertEquals("ru", book.getLanguage())
    }

    /**
     * A part id that is not in the manifest, as for a bookmark of a part that no longer exists,
     * throws ContentNotFoundException.
     */
    @Test(expected = ContentNotFoundException::class)
    fun bookmarkOfARemovedPartIsReported() {
        openBook().getPageUrlByPartId("removed")
    }
}
