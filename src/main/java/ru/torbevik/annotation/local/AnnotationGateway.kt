/*
 * Local storage contract the interactors use: insert returns the stored copy, which SaveAnnotation
 * uploads, and deleteById removes rows by their local id.
 */
package ru.torbevik.annotation.local

import ru.torbevik.net.model.Annotation

interface AnnotationGateway {
    suspend fun getByBookId(bookId: Long): List<Annotation>
    suspend fun getById(id: Long): Annotation
    suspend fun insert(bookId: Long, annotation: Annotation): Annotation
    suspend fun update(annotation: Annotation)
    suspend fun deleteById(id: Long)
    suspend fun saveAll(bookId: Long, vararg annotation: Annotation): List<Annotation>
}
