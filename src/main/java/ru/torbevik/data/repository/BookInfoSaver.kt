/*
 * Stores a fetched list of books under whichever catalog entity a filter names. It picks the first
 * id the filter carries, checking niche, genre, author, actor and series in that order. For
 * author, actor and series lists, the book rows are first written through one batch of content
 * provider operations, and then the link table for that entity is replaced. Niche and genre lists
 * go straight to their replace calls.
 */
package ru.torbevik.data.repository

import android.content.ContentProviderOperation
import android.content.Context
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.updateInDB
import ru.torbevik.repository.BookInfoUpdater

class BookInfoSaver(private val context: Context) : BookInfoUpdater {

    private fun writeBookInfos(bookInfo: List<BookInfo>) {
        val allUpdates = ArrayList<ContentProviderOperation>()
        bookInfo.forEach { it.updateInDB(context, allUpdates) }

        MybookDatabaseHelper.applyBatch(context, allUpdates)
    }

    override fun update(
            uri: BookFilter,
            bookInfo: List<BookInfo>
    ) {
        // Branches are checked in order, so a filter with both a genre id and an author id is
        // stored only as a genre list. A filter with none of the five ids writes nothing.
        when {
            uri.firstNicheId() != null -> {
                MybookDatabaseHelper.NicheBooksDao.replaceForNiche(
                        context,
                        uri.firstNicheId(),
                        uri.getOrder(),
                        bookInfo
                )
            }
            uri.firstGenreId() != null -> {
                MybookDatabaseHelper.GenreBooksDao.replaceForGenre(context, uri.firstGenreId(), bookInfo)
            }
            uri.firstAuthorId() != null -> {
                writeBookInfos(bookInfo)
                MybookDatabaseHelper.BookAuthorsDao.replaceForAuthor(context, uri.firstAuthorId(), bookInfo)
            }
            uri.firstActorId() != null -> {
                writeBookInfos(bookInfo)
                MybookDatabaseHelper.BookActorsDao.replaceForActor(context, uri.firstActorId(), bookInfo)
            }
            uri.firstSeriesId() != null -> {
                writeBookInfos(bookInfo)
                MybookDatabaseHelper.BookSeriesDao.replaceForSeries(context, uri.firstSeriesId(), bookInfo)
            }

        }
    }
}
