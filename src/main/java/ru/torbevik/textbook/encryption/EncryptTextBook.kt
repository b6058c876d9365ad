/*
 * Encrypts chosen entries of an EPUB file in place with Tink streaming AEAD and lists them in
 * META-INF/encryption.xml. encryptBook encrypts each chosen id through a temp file and swaps it
 * back into the archive. It then maps those ids to manifest hrefs and writes the listing.
 */
package ru.torbevik.textbook.encryption

import com.google.crypto.tink.StreamingAead
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.epub.EPub
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

class EncryptTextBook(
    private val getContentsIdsThatShouldBeEncrypted: GetContentsIdsThatShouldBeEncrypted,
    private val streamingAead: StreamingAead,
    private val getTextBookCipherAssociatedData: DeviceKeyProvider
) {

    /**
     * Created on first use and reused for every encryption.xml this instance builds.
     */
    private val documentBuilderFactory: DocumentBuilderFactory by lazy {
        DocumentBuilderFactory.newInstance()
    }

    private fun writeEncryptionXml(encryptedHrefs: List<String>, outputStream: OutputStream) {
        // This method constructs the following document:
        //
        // <encryption>
        //   <enc:EncryptedData>
        //     <enc:CipherData>
        //       <enc:CipherReference URI="OEBPS/chapter_1.xhtml"/>
        //     </enc:CipherData>
        //   </enc:EncryptedData>
        // </encryption>

        val document = documentBuilderFactory.newDocumentBuilder().newDocument()
        // Each href gets one EncryptedData/CipherData/CipherReference chain, kept in input order.
        // An empty list gives an empty encryption element. The enc: prefix is part of the plain
        // element name and is not bound to a namespace.
        val encryptedDataNodes = encryptedHrefs
            .asSequence()
            .map { document.createElement("enc:CipherReference").apply { setAttribute("URI", it) } }
            .map { cipherRefenceNode -> document.createElement("enc:CipherData").apply { appendChild(cipherRefenceNode) } }
            .map { cipherDataNode -> document.createElement("enc:EncryptedData").apply { appendChild(cipherDataNode) } }
            .toList()

        val containerNode = document.createElement("encryption")
        encryptedDataNodes.forEach { containerNode.appendChild(it) }
        document.appendChild(containerNode)
        TransformerFactory
            .newInstance()
            .newTransformer()
            .transform(
                DOMSource(document),
                StreamResult(outputStream)
            )
    }

    private suspend fun cipherContent(bookId: Long, epub: EPub, contentId: String) {
        val tempFile = withContext(Dispatchers.IO) {
            File.createTempFile("content-$contentId", null)
        }

        timber.log.Timber.d("Cipher content with id $contentId using temp file ${tempFile.absoluteFile}")
        extractContentToFile(bookId, epub, contentId, tempFile)
        // The entry must be fully read into the temp file before it is deleted, because extraction
        // streams from the archive. It is then put back under the same id, now holding ciphertext.
        epub.deleteContent(contentId)
        epub.putContent(contentId, tempFile.inputStream())
    }

    private suspend fun extractContentToFile(
        bookId: Long,
        epub: EPub,
        contentId: String,
        outFile: File
    ) {
        // The innermost use closes the encrypting stream first, so the final ciphertext segment is
        // written before the buffered file stream flushes and closes.
        withContext(Dispatchers.IO) {
            epub.getContent(contentId)
                .buffered()
                .use { inputStream ->
                    FileOutputStream(outFile).buffered().use { outputStream ->
                        streamingAead
                            .newEncryptingStream(outputStream, getTextBookCipherAssociatedData.getAeadKeyBytes(bookId))
                            .use { encrypt ->
                                inputStream.copyTo(encrypt)
                            }
                    }
                }
        }
    }

    suspend fun encryptBook(forUserId: Long, bookTempFile: File) {
        val epub = EPub(bookTempFile)
        // onEach encrypts every id in order and passes the same id list on, so all entries are
        // rewritten before any href is looked up.
        val contentsIdsThatShouldBeEncrypted = getContentsIdsThatShouldBeEncrypted
            .getEncryptedContentHrefs(epub)
            .onEach { cipherContent(forUserId, epub, it) }
        // Each id becomes its manifest href, the path form that encryption.xml lists. first throws
        // if no manifest item has that id.
        val encryptedHrefs = contentsIdsThatShouldBeEncrypted
            .map { contentId ->
                epub
                    .opfPackage
                    .manifest
                    .items
                    .first { it.id == contentId }
                    .href
            }

        // Written even when nothing was encrypted; the listing then holds no entries.
        val tempEncryptionXml = File.createTempFile("encryption", null)
        writeEncryptionXml(encryptedHrefs, tempEncryptionXml.outputStream())
        epub.writeContent("META-INF/encryption.xml", tempEncryptionXml.inputStream())
    }
}
