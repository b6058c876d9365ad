/*
 * Stores an annotation locally first, then tries to create it on the server and merges the reply
 * into the cached copy. On success the merged copy replaces the local row. On any exception the
 * error is logged and the cached copy is kept with needUpdate set.
 */
package ru.torbevik.annotation.domain.interactor

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.net.model.Annotation
import ru.torbevik.partner.api.CitationApi
import timber.log.Timber

class SaveAnnotation(
    private val remoteAnnotationGateway: CitationApi,
    private val localAnnotationGateway: AnnotationGateway
) {
    fun save(annotation: Annotation): Single<Annotation> = rxSingle { invoke(annotation) }
    suspend operator fun invoke(annotation: Annotation): Annotation {
        // The copy that insert returns, not the caller's object, is what gets uploaded and
        // returned.
        val cachedAnnotation = localAnnotationGateway.insert(annotation.citation.bookId, annotation)
        val newAnnotation = try {
            cachedAnnotation.merge(remoteAnnotationGateway.createCitation(cachedAnnotation))
        } catch (ex: Exception) {
            Timber.e(Exception("Failed to upload annotation", ex))
            null
        }
        return if (newAnnotation != null) {
            localAnnotationGateway.update(newAnnotation)
            newAnnotation
        } else {
            // upload failed: keep the local copy flagged for a later update
            cachedAnnotation.apply { needDelete = false; needUpdate = true }
            localAnnotationGateway.update(cachedAnnotation)
            cachedAnnotation
        }
    }
}
