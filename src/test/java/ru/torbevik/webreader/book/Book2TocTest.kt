/*
 * Each test writes an EPUB zip into a temporary folder: container.xml pointing at
 * OEBPS/content.opf, and a package with two chapters in the spine plus the test's manifest item,
 * spine attribute and navigation file. Book2.open receives loaders that throw if accessed, so a
 * passing test shows the toc and page map come from the zip without them. Tables of contents are
 * compared as (title, href, level) triples.
 */
package ru.torbevik.webreader.book

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import ru.torbevik.textbook.encryption.EPubContentStreamProvider
import ru.torbevik.textbook.encryption.ManifestItemResolver

/**
 * Opening a book for the web reader (Book2.open, as ReaderPresenter.openBook does) reads its
 * table of contents and printed-page map from the navigation file: the EPUB 3 nav document when
 * the manifest has one, else the EPUB 2 toc.ncx the spine names. Hrefs become paths in the book.
 */
class Book2TocTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Reading either lazy value throws, which fails the test if opening the book reads chapter
     * content through them.
     */
    private val unusedLoader: Lazy<EPubContentStreamProvider> = lazy { error("content is not read here") }
    private val unusedResolver: Lazy<ManifestItemResolver> = lazy { error("content is not read here") }

    /**
     * manifestExtra is inserted as raw XML into the manifest, and spineToc as raw attribute text
     * into the spine start tag, so an empty spineToc gives a spine with no toc attribute. files
     * adds entries keyed by their zip path, and the result is the path Book2.open takes.
     */
    private fun epub(manifestExtra: String, spineToc: String, files: Map<String, String>): String {
        val file = folder.newFile()
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
            put(
                "META-INF/container.xml",
                """<?xml version="1.0"?>
                <container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
                  <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
                </container>"""
            )
            put(
                "OEBPS/content.opf",
                """<?xml version="1.0"?>
                <package version="3.0" xmlns="http://www.idpf.org/2007/opf">
                  <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>Book</dc:title><dc:language>en</dc:language></metadata>
                  <manifest>
                    <item id="ch1" href="text/ch1.xhtml" media-type="application/xhtml+xml"/>
                    <item id="ch2" href="text/ch2.xhtml" media-type="application/xhtml+xml"/>
                    $manifestExtra
                  </manifest>
                  <spine $spineToc><itemref idref="ch1"/><itemref idref="ch2"/></spine>
                </package>"""
            )
            put("OEBPS/text/ch1.xhtml", "<html><body>one</body></html>")
            put("OEBPS/text/ch2.xhtml", "<html><body>two</body></html>")
            // Extra entries are written after the fixed ones. Reusing a fixed name would make
            // ZipOutputStream throw a duplicate entry error.
            files.forEach { (name, text) -> put(name, text) }
        }
        return file.absolutePath
    }

    /**
     * Only title, href and level are compared, and any other toc fields are ignored.
     */
    private fun toc(book: Book2) = book.toc.map { Triple(it.title, it.href, it.level) }

    @Test
    fun epub3NavDocument() {
        // properties="nav" marks the EPUB 3 navigation document. spineToc is empty, so no NCX is
        // named.
        val path = epub(
            """<item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>""", "",
            mapOf(
                "OEBPS/nav.xhtml" to """<?xml version="1.0" encoding="UTF-8"?>
                <html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body>
                <nav epub:type="toc"><ol>
                  <li><a href="text/ch1.xhtml">Chapter 1</a>
                    <ol><li><a href="text/ch1.xhtml#s2">Part 2</a></li></ol></li>
                  <li><a href="text/ch2.xhtml">Chapter 2</a></li>
                </ol></nav>
                <nav epub:type="page-list"><ol>
                  <li><a href="text/ch1.xhtml#p1">1</a></li><li><a href="text/ch2.xhtml#p7">7</a></li><li><a href="text/ch2.xhtml#x">vii</a></li>
                </ol></nav></body></html>"""
            )
        )

        val book = Book2.open(path, unusedLoader, unusedResolver)

        // Hrefs resolve from nav.xhtml's folder, so text/ch1.xhtml becomes OEBPS/text/ch1.xhtml
        // and the #s2 fragment is kept. The nested ol puts Part 2 at level 1 and its siblings at
        // 0.
        assertEquals(
            listOf(
                Triple("Chapter 1", "OEBPS/text/ch1.xhtml", 0),
                Triple("Part 2", "OEBPS/text/ch1.xhtml#s2", 1),
                Triple("Chapter 2", "OEBPS/text/ch2.xhtml", 0)
            ),
            toc(book)
        )
        // Only numeric page labels are mapped: 1 and 7 appear and vii is absent. The cast fails if
        // Book2.open returned something other than EpubBook.
        assertEquals(mapOf(1 to "OEBPS/text/ch1.xhtml#p1", 7 to "OEBPS/text/ch2.xhtml#p7"), (book as EpubBook).pageLabels)
    }

    @Test
    fun epub2Ncx() {
        // There is no nav item here. toc="ncx" on the spine names the manifest item whose file is
        // the NCX.
        val path = epub(
            """<item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>""", """toc="ncx"""",
            mapOf(
                "OEBPS/toc.ncx" to """<?xml version="1.0" encoding="UTF-8"?>
                <!DOCTYPE ncx PUBLIC "-//NISO//DTD ncx 2005-1//EN" "http://www.daisy.org/z3986/2005/ncx-2005-1.dtd">
                <ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap>
                  <navPoint id="n1"><navLabel><text>Chapter 1</text></navLabel><content src="text/ch1.xhtml"/>
                    <navPoint id="n2"><navLabel><text>Section</text></navLabel><content src="text/ch1.xhtml#s"/></navPoint>
                  </navPoint>
                  <navPoint id="n3"><navLabel><text>Chapter 2</text></navLabel><content src="text/ch2.xhtml"/></navPoint>
                </navMap></ncx>"""
            )
        )

        val book = Book2.open(path, unusedLoader, unusedResolver)

        // The nested navPoint puts Section at level 1, and src paths resolve from toc.ncx's folder
        // as in the EPUB 3 case. Page labels are not checked for NCX.
        assertEquals(
            listOf(
                Triple("Chapter 1", "OEBPS/text/ch1.xhtml", 0),
                Triple("Section", "OEBPS/text/ch1.xhtml#s", 1),
                Triple("Chapter 2", "OEBPS/text/ch2.xhtml", 0)
            ),
            toc(book)
        )
    }
}
