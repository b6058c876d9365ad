/*
 * When the book_text_meta_inject flag is on, builds debug text for a book, encrypts it with Tink
 * hybrid encryption under an embedded public keyset, and writes the ciphertext into the book file
 * as the zip entry META-INF/meta. invoke runs the steps in that order: flag check, buildDebugInfo,
 * encryptMeta, then addEncryptedMetaToBookFile. The ciphertext passes through a temporary file
 * because zip4j's addFile takes a File, and that file is removed whatever the outcome.
 */
package ru.torbevik.textbook.encryption

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.feature.config.domain.readers.FeatureEnabledProvider

/**
 * Отвечает за добавление зашифрованной метаинформации к файлу книги
 */
class AddMetaToTextBookFile(
    private val generateBookMetaData: BookDebugInfo,
    private val whenFeatureDisabled: FeatureEnabledProvider,
) {

    suspend operator fun invoke(bookFile: File, bookId: String) {
        // With false as the default, a flag the provider has no value for leaves the book file
        // untouched.
        if (!whenFeatureDisabled.isFeatureEnabled.isEnabled("book_text_meta_inject", false)) {
            return
        }

        val debugInfo = generateBookMetaData.buildDebugInfo(bookId)
        val metaBytes = encryptMeta(debugInfo)
        addEncryptedMetaToBookFile(bookId, metaBytes, bookFile)
    }

    private suspend fun addEncryptedMetaToBookFile(bookId: String, metaBytes: ByteArray, bookFile: File) =
        withContext(Dispatchers.IO) {
            val bookMetaFileName = "META-INF/meta"

            // A null suffix makes Java use .tmp; the entry name inside the archive comes from
            // zipParameters, not from this file's name.
            val tempMetaFile = File.createTempFile("book-${bookId}-meta", null)
            try {
                tempMetaFile.writeBytes(metaBytes)
                val zipFile = net.lingala.zip4j.ZipFile(bookFile)
                val zipParameters = net.lingala.zip4j.model.ZipParameters().apply { fileNameInZip = bookMetaFileName }
                zipFile.addFile(tempMetaFile, zipParameters)
            } finally {
                // A failed delete is only logged, so it never replaces an exception thrown while
                // writing the zip.
                if (!tempMetaFile.delete()) {
                    timber.log.Timber.e(
                        Exception(
                            "Error while deleting temporarily meta file [${tempMetaFile.absolutePath}] for book [$bookId]"
                        )
                    )
                }
            }
        }

    @Suppress("MaxLineLength")
    private suspend fun encryptMeta(debugInfo: String): ByteArray {
        // The hybrid key types must be registered before getPrimitive below can build a
        // HybridEncrypt from the keyset.
        com.google.crypto.tink.hybrid.HybridConfig.register()
        // Публичный набор ключей для шифрования метаинформации
        val keysetHandle = com.google.crypto.tink.subtle.Base64.decode(
            """
            ewogICAgInByaW1hcnlLZXlJZCI6IDE1OTIwNjA1OSwKICAgICJrZXkiOiBbewog
            ICAgICAgICJrZXlEYXRhIjogewogICAgICAgICAgICAidHlwZVVybCI6ICJ0eXBl
            Lmdvb2dsZWFwaXMuY29tL2dvb2dsZS5jcnlwdG8udGluay5FY2llc0FlYWRIa2Rm
            UHVibGljS2V5IiwKICAgICAgICAgICAgImtleU1hdGVyaWFsVHlwZSI6ICJBU1lN
            TUVUUklDX1BVQkxJQyIsCiAgICAgICAgICAgICJ2YWx1ZSI6ICJFa1FLQkFnQ0VB
            TVNPaEk0Q2pCMGVYQmxMbWR2YjJkc1pXRndhWE11WTI5dEwyZHZiMmRzWlM1amNu
            bHdkRzh1ZEdsdWF5NUJaWE5IWTIxTFpYa1NBaEFnR0FFWUFSb2hBUGJJSnhCYlRY
            SmpNSzRMbUR2TkgvNTJoRDlBQlFvc1VYQjdnUXI3RHFiOElpQTdrdUt0dEhNN1Jo
            VVlDWUx5QzMwYUdVb2RXdURvVlpnTkREN3VZQU5zQ0E9PSIKICAgICAgICB9LAog
            ICAgICAgICJvdXRwdXRQcmVmaXhUeXBlIjogIlRJTksiLAogICAgICAgICJrZXlJ
            ZCI6IDE1OTIwNjA1OSwKICAgICAgICAic3RhdHVzIjogIkVOQUJMRUQiCiAgICB9
            XQp9
        """
        ).readKeysetHandle()
        // Keyset parsing runs on the caller's dispatcher; only building the primitive and
        // encrypting move to Default.
        return withContext(Dispatchers.Default) {
            val primitive = keysetHandle.getPrimitive(com.google.crypto.tink.HybridEncrypt::class.java)

            // The empty array is the context info, so decryption has to pass the same empty
            // context.
            primitive.encrypt(
                debugInfo.toByteArray(charset = Charsets.UTF_8),
                ByteArray(0),
            )
        }
    }
}
