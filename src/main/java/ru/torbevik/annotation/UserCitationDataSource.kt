/*
 * Stores annotations as rows of the user_citations table. Inserts, updates and deletes go through
 * MybookDatabaseHelper, while reads query the table through the content resolver and map each
 * cursor row to an Annotation. Rows are selected by plain where-clauses built from a book id or a
 * row id.
 */
package ru.torbevik.annotation

import android.content.Context
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.readUserCitation
import ru.torbevik.net.model.toContentValues

internal class UserCitationDataSource(private val context: Context) : AnnotationGateway {

    companion object {
        private const val TABLE_NAME = "user_citations"

        /**
         * Ids are Longs, so the clause is plain SQL text with no selection arguments; for example,
         * bookId 7 gives book_id = 7.
         */
        private fun bookIdSelection(bookId: Long) = "book_id = $bookId"
        private fun idSelection(id: Long) = "_id = $id"
    }

    override suspend fun insert(bookId: Long, annotation: Annotation): Annotation {
        val values = annotation.toContentValues()
        val id = MybookDatabaseHelper.insertAndGetId(TABLE_NAME, values)
        // The passed object itself receives the new row id and is returned, so callers holding it
        // see the id too.
        annotation.id = id
        return annotation
    }

    override suspend fun saveAll(bookId: Long, vararg annotation: Annotation): List<Annotation> {
        return annotation.map {
            // The book id is written into each citation before the insert, because insert itself
            // does not use its bookId argument.
            it.citation.bookId = bookId
            insert(bookId, it)
        }
    }

    override suspend fun update(annotation: Annotation) {
        val where = idSelection(annotation.id)
        MybookDatabaseHelper.updateRows(TABLE_NAME, annotation.toContentValues(), where)
    }

    override suspend fun deleteById(id: Long) {
        MybookDatabaseHelper.deleteById(context, TABLE_NAME, id)
    }

    override suspend fun getByBookId(bookId: Long): List<Annotation> {
        return queryAll(bookIdSelection(bookId))
    }

    override suspend fun getById(id: Long): Annotation {
        val annotations = queryAll(idSelection(id))
        // Any count other than one is an error: zero means the id is missing, and more than one
        // means the id is not unique.
        return when (annotations.size) {
            1 -> annotations[0]
            0 -> error("Annotation with id=[$id] not found")
            else -> error("Found more than one annotation")
        }
    }

    private fun queryAll(selection: String): List<Annotation> {
        val allAnnotations = mutableListOf<Annotation>()
        val uri = MybookDatabaseProvider.buildTableUri(TABLE_NAME)
        // A null cursor gives an empty list rather than an error.
        val cursor = context.contentResolver.query(uri, null, selection, null, null) ?: return emptyList()
        if (cursor.moveToFirst()) {
            do {
                allAnnotations.add(cursor.readUserCitation())
            } while (cursor.moveToNext())
        }
        cursor.close()
        return allAnnotations
    }
}
