/*
 * Reports whether downloaded book text should be encrypted by reading a config flag with true as
 * the default value.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.feature.config.domain.readers.BooleanConfigReader

class EncryptAfterDownloadSetting(private val getApplicationConfigBoolean: BooleanConfigReader) {

    fun isEnabled(): Boolean {
        return getApplicationConfigBoolean.readBoolean(BOOK_TEXT_ENCRYPT_AFTER_DOWNLOAD_ENABLED, true)
    }

    private companion object {

        const val BOOK_TEXT_ENCRYPT_AFTER_DOWNLOAD_ENABLED = "book_text_encrypt_after_download_enabled"
    }
}
