/*
 * Checks EPub against small archives built for each test. The package document is found through
 * META-INF/container.xml. Manifest and spine ids and hrefs come back percent-decoded, and content
 * paths join the package folder to the href. The archive builder puts the package at a given path,
 * so the same book can be tested with the package in a folder or at the root. The last test shows
 * that deleting content rewrites the file, since a fresh EPub on the same file no longer finds the
 * entry.
 */
package ru.torbevik.epub

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * The EPUB container the text-book reader and the book encryption open: the package document is
 * found through META-INF/container.xml, manifest hrefs are resolved against its folder.
 */
class EPubTest {

    /**
     * The folder is removed after each test, and with it the built archive.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Builds a minimal EPUB. The container points at opfPath, and the package lists "ch%201",
     * encoded, with an encoded href. The chapter itself is stored under a name with a literal
     * space.
     */
    private fun book(opfPath: String = "OEBPS/content.opf"): File {
        val file = folder.newFile("book.epub")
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
                  <rootfiles><rootfile full-path="$opfPath" media-type="application/oebps-package+xml"/></rootfiles>
                </container>"""
            )
            put(
                opfPath,
                """<?xml version="1.0"?>
                <package version="2.0" xmlns="http://www.idpf.org/2007/opf">
                  <manifest>
                    <item id="ch%201" href="text/chapter%201.xhtml" media-type="application/xhtml+xml"/>
                    <item id="css" href="style.css" media-type="text/css"/>
                  </manifest>
                  <spine toc="ncx">
                    <itemref idref="ch%201"/>
                    <itemref idref="css" linear="no"/>
                  </spine>
                </package>"""
            )
            // Gives "" when the package sits at the archive root, so the chapter then goes at the
            // top level with no leading slash.
            val dir = opfPath.substringBeforeLast('/', "")
            put(if (dir.isEmpty()) "text/chapter 1.xhtml" else "$dir/text/chapter 1.xhtml", "<html>one</html>")
        }
        return file
    }

    @Test
    fun readsManifestAndSpineWithDecodedIds() {
        val opf = EPub(book()).opfPackage

        // "ch%201" comes back as "ch 1", and the href's "%20" as a space.
        assertEquals(listOf("ch 1", "css"), opf.manifest.items.map { it.id })
        assertEquals("text/chapter 1.xhtml", opf.manifest.items[0].href)
        assertEquals("ncx", opf.spine.toc.toString())
        // An itemref without a linear attribute gives null. The second itemref gives "no".
        assertNull(opf.spine.items[0].linear)
        assertEquals("no", opf.spine.items[1].linear.toString())
    }

    @Test
    fun contentIsResolvedAgainstThePackageFolder() {
        val epub = EPub(book())

        // The path is the package folder and the href joined: "OEBPS" + "/" + "text/chapter
        // 1.xhtml".
        assertEquals("OEBPS/text/chapter 1.xhtml", epub.getContentPath("ch 1"))
        assertEquals("<html>one</html>", epub.getContent("ch 1").bufferedReader().readText())
    }

    @Test
    fun packageAtTheArchiveRootGivesPathsWithoutLeadingSlash() {
        val epub = EPub(book(opfPath = "content.opf"))

        // With the package at the root, the href comes back as it is, with no leading "/".
        assertEquals("text/chapter 1.xhtml", epub.getContentPath("ch 1"))
    }

    @Test(expected = ContentNotFoundException::class)
    fun unknownIdIsReported() {
        // An id missing from the manifest throws ContentNotFoundException.
        EPub(book()).getContentPath("missing")
    }

    @Test
    fun deletedContentIsGoneFromTheArchive() = runBlocking {
        val file = book()
        // A second EPub is opened on the file afterwards, so the deletion must be written back to
        // the archive.
        EPub(file).deleteContent("ch 1")

        assertFalse(EPub(file).exists("OEBPS/text/chapter 1.xhtml"))
    }
}
