/*
 * Loads a book's genres in two steps on the IO dispatcher. It first queries the local content
 * provider's book_genres table for the genre ids linked to the book, through a URI built with
 * genreCount. It then asks the genre gateway for their short forms.
 */
package ru.torbevik.bookactions

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.GenreShort
import ru.torbevik.repository.GenreShortGateway

class GetBookGenres(
    private val context: Context,
    private val genresLocalGateway: GenreShortGateway
) {

    suspend fun getGenres(bookId: Long, genreCount: Int): List<GenreShort> = withContext(Dispatchers.IO) {
        val projection = arrayOf("book_genres_genre_id")

        val genresUri = MybookDatabaseProvider.buildLimitedUri("book_genres", genreCount)
        val selection = "book_genres_book_id = ? "
        val selectionArgs = arrayOf(bookId.toString())

        context.contentResolver.query(genresUri, projection, selection, selectionArgs, null).use { cursor ->
            if (cursor == null) return@withContext emptyList()

            val genreIds = ArrayList<Long>(cursor.count)
            if (cursor.moveToFirst()) {
                // Steps back before the first row so the moveToNext loop also visits it; an empty
                // cursor skips the loop entirely.
                cursor.moveToPrevious()
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex("book_genres_genre_id"))
                    genreIds.add(id)
                }
            }
            // A null gateway result also becomes an empty list.
            return@withContext genresLocalGateway.getShortGenres(genreIds) ?: emptyList()
        }
    }
}
