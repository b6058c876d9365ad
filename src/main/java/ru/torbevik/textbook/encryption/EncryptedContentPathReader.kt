/*
 * Parses META-INF/encryption.xml in an EPub and returns the URI of every enc:CipherReference
 * element in document order.
 */
package ru.torbevik.textbook.encryption

import javax.xml.parsers.DocumentBuilderFactory

import ru.torbevik.epub.EPub
import ru.torbevik.zip.ContentNotExistException

class EncryptedContentPathReader(private val documentBuilderFactory: DocumentBuilderFactory) {

    @Throws(Exception::class)
    fun getEncryptedContentPaths(ePub: EPub): List<String> {
        val document = try {
            val inputStream = ePub.openStream("META-INF/encryption.xml")
            inputStream.use {
                documentBuilderFactory.newDocumentBuilder().parse(it)
            }
        } catch (e: ContentNotExistException) {
            return emptyList()
        } catch (e: Exception) {
            // Other open or parse failures are wrapped with a message that keeps the original
            // cause.
            throw Exception("Can't get EPub encrypted content path list", e)
        }
        val cipherReferenceNodeList = document.documentElement
            .getElementsByTagName("enc:CipherReference")
        return (0 until cipherReferenceNodeList.length).map { i ->
            val cipherReference = cipherReferenceNodeList.item(i)
            cipherReference.attributes.getNamedItem("URI").nodeValue
        }
    }
}
