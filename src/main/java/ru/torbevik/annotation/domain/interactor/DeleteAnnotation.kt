/*
 * Deletes an annotation. One with serverId 0 is removed locally at once; otherwise the flagged
 * copy is stored, the server delete is tried, and the local row is removed only on success.
 */
package ru.torbevik.annotation.domain.interactor

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.net.model.Annotation
import ru.torbevik.partner.api.CitationApi

class DeleteAnnotation(
    private val remoteAnnotationGateway: CitationApi,
    private val localAnnotationGateway: AnnotationGateway
) {
    fun delete(citation: Annotation): Single<Annotation> = rxSingle { invoke(citation) }
    suspend operator fun invoke(annotation: Annotation): Annotation {
        annotation.needDelete = true
        annotation.needUpdate = false
        return when (annotation.serverId) {
            // never uploaded, so only the local copy has to go
            0L -> {
                localAnnotationGateway.deleteById(annotation.id)
                annotation
            }
            else -> {
                // Saving needDelete first leaves a hidden record if the remote call fails, because
                // GetAnnotationList filters such rows out.
                localAnnotationGateway.update(annotation)
                val isDeleted = try { remoteAnnotationGateway.deleteCitation(annotation.serverId).isSuccessful } catch (ex: Exception) { false }
                if (isDeleted) localAnnotationGateway.deleteById(annotation.id)
                annotation
            }
        }
    }
}
