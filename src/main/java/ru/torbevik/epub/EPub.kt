/*
 * Reads and edits an EPUB archive through the zip reader base class, finding content by manifest
 * ID. Parsing is lazy and chained. The container XML gives the package document path, and that
 * document is parsed into an OPF package of manifest items and spine itemrefs on first access.
 * Every content operation turns an ID into an archive path through the manifest, joined to the
 * package document's directory, then reads, overwrites or removes that entry. XML factories and
 * compiled XPath expressions live in the companion and are shared, while each instance gets its
 * own document builder.
 */
package ru.torbevik.epub

import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathExpression
import javax.xml.xpath.XPathFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lingala.zip4j.exception.ZipException
import java.io.InputStream
import org.w3c.dom.Document
import ru.torbevik.epub.opf.Manifest
import ru.torbevik.epub.opf.Package as OpfPackage
import ru.torbevik.epub.opf.Spine
import ru.torbevik.zip.ZipFileReader

class EPub(file: File) : ZipFileReader(file.absolutePath) {

    companion object {

        /**
         * Created once, on first use, and shared by all EPub instances.
         */
        private val documentBuilderFactory by lazy {
            DocumentBuilderFactory.newInstance().apply {
                // Never load external entities or DTDs referenced by a book; parsers lacking a feature keep their defaults
                listOf(
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities",
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd"
                ).forEach { feature ->
                    runCatching { setFeature(feature, false) }
                }
            }
        }

        private val xPathFactory by lazy { XPathFactory.newInstance() }

        /**
         * The default factory is not namespace-aware, so these plain names match OPF and container
         * elements without namespace prefixes.
         */
        private val rootfileExpression by newLazyExpression("/container/rootfiles/rootfile")

        private val manifestExpression by newLazyExpression("/package/manifest")

        /**
         * Relative expressions, evaluated with the manifest or spine element as the context node.
         */
        private val itemExpression by newLazyExpression("item")

        private val spineExpression by newLazyExpression("/package/spine")

        private val itemrefExpression by newLazyExpression("itemref")

        /**
         * Each expression is compiled from its own XPath object the first time it is read.
         */
        private fun newLazyExpression(expression: String): Lazy<XPathExpression> = lazy {
            xPathFactory.compileXPath(expression)
        }
    }

    /**
     * Kept per instance because a DocumentBuilder is not guaranteed to be thread-safe.
     */
    private val documentBuilder by lazy { documentBuilderFactory.newDocumentBuilder() }

    private val containerDocument: Document by lazy {
        openStream("META-INF/container.xml").use { documentBuilder.parse(it) }
    }

    // Path of the package document inside the archive, as listed in the container
    private val fullPath: String by lazy {
        // If the container lists no rootfile, the XPath result is null and the cast to Element in
        // selectElement fails.
        containerDocument.selectElement(rootfileExpression).getAttribute("full-path")
    }

    private val opfDocument: Document by lazy {
        openStream(fullPath).use { documentBuilder.parse(it) }
    }

    // Directory of the package document; manifest hrefs are relative to it
    val opfDir: String by lazy {
        // For example, "OEBPS/content.opf" gives "OEBPS", and "content.opf" gives "" because it
        // has no slash.
        fullPath.substringBeforeLast('/', "")
    }

    val opfPackage: OpfPackage by lazy {
        val manifestElement = opfDocument.selectElement(manifestExpression)
        val spineElement = opfDocument.selectElement(spineExpression)

        // IDs and hrefs are URL-decoded so they match decoded lookups and archive names, but the
        // media type is kept raw.
        val items = manifestElement
            .selectElements(itemExpression)
            .map {
                Manifest.Item(
                    it.getAttribute("id").decodeUrlSymbols(),
                    it.getAttribute("href").decodeUrlSymbols(),
                    it.getAttribute("media-type")
                )
            }
        val manifest = Manifest(items)

        // A missing attribute comes back from DOM getAttribute as an empty string, not null.
        val toc = spineElement.getAttribute("toc")
        val spineItems = spineElement
            .selectElements(itemrefExpression)
            .map { Spine.Item(it.getAttribute("idref").decodeUrlSymbols(), it.getAttribute("linear").blankToNull()) }
        val spine = Spine(toc, spineItems)

        OpfPackage(manifest, spine)
    }

    @Throws(ZipException::class, ContentNotFoundException::class)
    fun putContent(id: String, data: InputStream) {
        // Throws ContentNotFoundException before the archive is touched if the ID is unknown.
        val oldPath = getContentPath(id)
        writeContent(oldPath, data)
    }

    suspend fun deleteContent(id: String) {
        // Both the manifest lookup and the entry removal run on the IO dispatcher; the cached
        // manifest still lists the ID afterwards.
        withContext(Dispatchers.IO) {
            val oldPath = getContentPath(id)
            zipFile.removeFile(oldPath)
        }
    }

    @Throws(ContentNotFoundException::class)
    fun getContentPath(id: String): String {
        // With duplicate IDs the first manifest item wins.
        val href = opfPackage.manifest.items.firstOrNull { it.id == id }?.href
            ?: throw ContentNotFoundException("Can't find content for ID [$id]")

        // "OEBPS" plus "text/ch1.xhtml" gives "OEBPS/text/ch1.xhtml". An empty opfDir gives
        // "/ch1.xhtml", which becomes "ch1.xhtml".
        val path = "$opfDir/$href"
        return path.removePrefix("/")
    }

    @Throws(ContentNotFoundException::class)
    fun getContent(id: String): InputStream {
        val path = getContentPath(id)
        // The returned stream is left open for the caller.
        return openStream(path)
    }
}
