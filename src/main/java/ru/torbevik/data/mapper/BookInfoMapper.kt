/*
 * Copies a book-info network response into the BookInfo model field by field, adjusting a few
 * values along the way. The Gson given to the class is used only to turn the preview back into a
 * JSON string. After the copy, the main author and main actor ids are derived from the objects
 * just copied, and a missing actor list is seeded with the main actor.
 */
package ru.torbevik.data.mapper

import com.google.gson.Gson
import ru.torbevik.data.remote.model.response.BookInfoResponse
import ru.torbevik.net.model.Actor
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo

class BookInfoMapper(
    private val gson: Gson
) {

    fun mapToBookInfo(bookInfoResponse: BookInfoResponse): BookInfo {
        return BookInfo().apply {
            id = bookInfoResponse.id
            resourceUri = bookInfoResponse.resourceUri
            name = bookInfoResponse.name
            defaultCover = bookInfoResponse.defaultCover
            subscriptionId = bookInfoResponse.subscriptionId
            available = bookInfoResponse.available
            availableForUser = bookInfoResponse.availableForUser
            coverColor = bookInfoResponse.coverColor
            rating = bookInfoResponse.rating
            readCount = bookInfoResponse.readCount
            // The model keeps this flag in its toString() form rather than as the response's own
            // type.
            isUploaded = bookInfoResponse.isUploaded.toString()
            absoluteUrl = bookInfoResponse.absoluteUrl
            mainAuthor = bookInfoResponse.mainAuthor
            availableForUserOnly = bookInfoResponse.availableForUserOnly
            availableForUserTill = bookInfoResponse.availableForUserTill
            availableAfterSubscriptionIncreased = bookInfoResponse.availableAfterSubscriptionIncreased
            availableAfterSubscriptionIncreasedTill = bookInfoResponse.availableAfterSubscriptionIncreasedTill
            // A null count falls back to "-1" and parses to -1. A non-numeric string such as "12k"
            // throws; the error is logged, characterCount keeps whatever the new BookInfo already
            // holds, and the rest of the mapping still runs.
            try {
                characterCount = Integer.valueOf(bookInfoResponse.characterCount ?: "-1")
            } catch (e: Exception) {
                u.a.a.a.logging.AppLogger.e(Exception("Can't parse characterCount", e))
            }
            annotation = bookInfoResponse.annotation
            tags = bookInfoResponse.tags
            series = bookInfoResponse.series
            rightholder = bookInfoResponse.rightholder
            reviewsCount = bookInfoResponse.reviewsCount
            interestingFacts = bookInfoResponse.interestingFacts
            citationsCount = bookInfoResponse.citationsCount
            firstImpressionDt = bookInfoResponse.firstImpressionDt
            genres = bookInfoResponse.genres
            authors = bookInfoResponse.authors
            translators = bookInfoResponse.translators
            isSynced = bookInfoResponse.isSynced
            mapFiles = bookInfoResponse.mapFiles
            type = bookInfoResponse.type
            connectedBook = bookInfoResponse.connectedBook
            mainActor = bookInfoResponse.mainActor
            seconds = bookInfoResponse.seconds
            bytes = bookInfoResponse.bytes
            plannedDt = bookInfoResponse.plannedDt
            partnerPlannedDt = bookInfoResponse.partnerPlannedDt
            isRented = bookInfoResponse.isRented
            availableForRent = bookInfoResponse.availableForRent
            rentValidTill = bookInfoResponse.rentValidTill
            availableForReadingInRent = bookInfoResponse.availableForReadingInRent
            rentProduct = bookInfoResponse.rentProduct
            bookFiles = bookInfoResponse.bookFiles
            bookfile = bookInfoResponse.bookfile
            // The preview object is kept as JSON text, and a null preview stays null.
            preview = bookInfoResponse.preview?.let { gson.toJson(it) }
            lang = bookInfoResponse.lang
            // A missing adult flag defaults to 0.
            adult = bookInfoResponse.adult ?: 0
            audioType = bookInfoResponse.audioType

            // This reads the mainAuthor assigned above, so it must stay after that line. With no
            // main author the id is 0.
            mainAuthorId = mainAuthor?.id ?: 0

            // This runs only when a main actor was copied. It sets mainActorId and, if actors is
            // still null, makes a one-element list holding that actor. An existing actors list is
            // left as is.
            mainActor?.let { actor ->
                mainActorId = actor.id
                if (actors == null) {
                    actors = listOf(actor)
                }
            }
        }
    }

}
