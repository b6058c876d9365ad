/*
 * Reads and replaces the quotes attached to a book in the app's content provider database, and
 * exposes both as deferred Rx sources. Reading first collects citation ids from the book_citations
 * link table, then loads each citation row by id and skips any that come back null. Failures at
 * each stage are reported and turned into an empty list or null, so getCitations yields an empty
 * list rather than an error. Saving stamps the book id onto every citation before handing the list
 * to the replace call.
 */
package ru.torbevik.data.repository

import app.logging.ErrorReporter
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import ru.torbevik.common.database.isEmpty
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.readCitation
import ru.torbevik.repository.CitationGateway

class CitationGatewayImpl(val context: Context) : CitationGateway {

    /**
     * Mutates the passed Citation objects in place and returns the same list, so callers see the
     * new bookId on their own instances.
     */
    private fun assignBookId(
            citations: List<Citation>,
            bookId: Long
    ): List<Citation> {
        citations.forEach { citation ->
            citation.bookId = bookId
        }

        return citations
    }

    private fun queryCitationIds(bookId: Long): List<Long> {
        try {
            return context.contentResolver.query(
                    MybookDatabaseProvider.buildTableUri("book_citations"),
                    null,
                    "book_citations.book_citations_book_id=?",
                    arrayOf(bookId.toString()),
                    null
            )?.use { cursor ->
                if (cursor.isEmpty()) {
                    emptyList()
                } else {
                    val result = ArrayList<Long>()

                    // The code checks that a first row exists, then steps the cursor back before
                    // it. This way moveToNext in the loop lands on the first row and visits each
                    // row once.
                    cursor.moveToFirst()
                    if (cursor.moveToFirst()) {
                        cursor.moveToPrevious()

                        while (cursor.moveToNext()) {
                            result.add(
                                    cursor.getLong(cursor.getColumnIndex("book_citations_citation_id"))
                            )
                        }
                    }

                    result
                }
            } ?: emptyList()
        } catch (exception: java.lang.Exception) {
            val cause = Exception("Can't get citation id list for bookId = $bookId", exception)
            ErrorReporter.reportError(cause)

            return emptyList()
        }
    }

    private fun queryCitation(citationId: Long): Citation? {
        try {
            return context.contentResolver.query(
                    MybookDatabaseProvider.buildTableUri("citations"),
                    null,
                    "citations._id=?",
                    arrayOf(citationId.toString()),
                    null
            )?.use { cursor ->
                if (cursor.isEmpty()) {
                    null
                } else {
                    // Only the first matching row is read into a Citation.
                    cursor.moveToFirst()
                    cursor.readCitation()
                }
            }
        } catch (exception: java.lang.Exception) {
            val cause = Exception("Can't get citation by id = $citationId", exception)
            ErrorReporter.reportError(cause)

            return null
        }
    }

    private fun loadBookCitations(bookId: Long): List<Citation> {
        try {
            // Issues one query per citation id, so a book with 3 citations costs 4 queries. Ids
            // whose row is missing or fails to read yield null and are dropped by mapNotNull.
            return queryCitationIds(bookId)
                    .mapNotNull { citationId ->
                        queryCitation(citationId)
                    }
        } catch (exception: Exception) {
            val cause = Exception("Can't get citations from db for bookId = $bookId", exception)
            ErrorReporter.reportError(cause)

            return emptyList()
        }
    }

    private fun storeCitations(
            context: Context,
            citations: List<Citation>,
            bookId: Long
    ) {
        assignBookId(citations, bookId)

        MybookDatabaseHelper.BookCitationsDao.replaceForBook(context, bookId, citations)
    }

    override fun getCitations(bookId: Long): Single<List<Citation>> {
        // The database work runs only when the Single is subscribed, on whatever scheduler the
        // caller chooses.
        return Single.fromCallable { loadBookCitations(bookId) }
    }

    override fun saveCitations(
            citationList: List<Citation>,
            bookId: Long
    ): Completable {
        return Completable.fromCallable { storeCitations(context, citationList, bookId) }
    }

}
