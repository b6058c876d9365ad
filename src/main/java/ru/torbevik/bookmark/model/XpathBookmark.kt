package ru.torbevik.bookmark.model

import android.os.Build
import java.util.Date

/**
 * Закладка на фрагмент документа.
 *
 * @param bookId                  Идентификатор книги.
 * @param serverBookmarkedAt      Время установки закладки по серверу.
 *
 * @param bookmarkedAt            Время установки закладки.
 * @param resourceUri             Полный адрес документа.
 * @param enabled                 Установлена ли закладка.
 * @param xpath                   Путь на фрагмент документа.
 * @param part                    Идентификатор части документа.
 * @param offset                  Смешение блока в части.
 * @param version                 Версия закладки.
 * @param deviceName              Строка с именем устройства.
 * @param serverTimeNow           Время на сервере.
 */
class XpathBookmark(
    bookId: Long,
    serverBookmarkedAt: Date?,
    version: Long?,
    deviceName: String?,
    serverTimeNow: Date?,
    /**
     * Присваиваем время создания события добавления закладки.
     */
    bookmarkedAt: Date,
    resourceUri: String,
    val enabled: Boolean,
    val xpath: String,
    val part: String,
    val offset: Long
) : Bookmark2(
    bookId,
    version,
    deviceName,
    serverBookmarkedAt,
    serverTimeNow,
    bookmarkedAt,
    resourceUri
) {

    /**
     * Equality covers the base fields plus the position fields and the enabled flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XpathBookmark) return false
        if (!super.equals(other)) return false

        if (xpath != other.xpath) return false
        if (part != other.part) return false
        if (offset != other.offset) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + xpath.hashCode()
        result = 31 * result + part.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    companion object {
        /**
         * Makes a new local bookmark on this device: version 0, no server times, bookmarked now.
         */
        fun create(
            bookId: Long,
            enabled: Boolean,
            xpath: String,
            part: String,
            resourceUri: String,
            offset: Long
        ): XpathBookmark {
            // With serverBookmarkedAt null, the effective server time equals the creation time
            // here.
            return XpathBookmark(
                bookId,
                null,
                0L,
                Build.MODEL,
                null,
                Date(),
                resourceUri,
                enabled,
                xpath,
                part,
                offset
            )
        }
    }
}
