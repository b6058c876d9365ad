/*
 * Loads a book's annotations from local storage and hides those flagged needDelete, which
 * DeleteAnnotation leaves behind after a failed server delete; get wraps the same call as a
 * Single.
 */
package ru.torbevik.annotation.domain.interactor

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.net.model.Annotation

class GetAnnotationList(private val localAnnotationGateway: AnnotationGateway) {
    fun get(bookId: Long): Single<List<Annotation>> = rxSingle { invoke(bookId) }
    suspend operator fun invoke(bookId: Long): List<Annotation> = localAnnotationGateway.getByBookId(bookId).filterNot { it.needDelete }
}
