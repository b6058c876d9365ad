/*
 * Saves an edited annotation locally with needUpdate set, then patches it on the server by its
 * serverId. On success the server copy is merged in, the flag is cleared, and the merged
 * annotation is saved and returned. Otherwise the locally saved, still-flagged annotation is
 * returned. update exposes the same steps as an RxJava Single.
 */
package ru.torbevik.annotation.domain.interactor

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.net.model.Annotation
import ru.torbevik.partner.api.CitationApi

class UpdateAnnotation(
    private val remoteAnnotationGateway: CitationApi,
    private val localAnnotationGateway: AnnotationGateway
) {

    suspend operator fun invoke(annotation: Annotation): Annotation {
        annotation.needUpdate = true
        // Saving before the network call keeps the edit and its pending mark even if the request
        // fails.
        localAnnotationGateway.update(annotation)

        val annotationToSend = annotation.toServer()

        val serverAnnotation: Annotation? = try {
            remoteAnnotationGateway.patchCitation(annotationToSend.serverId, annotationToSend)
        } catch (e: Exception) {
            // Any failure is swallowed and treated as not synced.
            null
        }

        return if (serverAnnotation != null) {
            val merged = annotation.merge(serverAnnotation)
            // Saves the merged result that is returned, no longer marked for sync.
            merged.needUpdate = false
            localAnnotationGateway.update(merged)
            merged
        } else {
            annotation
        }
    }

    fun update(annotation: Annotation): Single<Annotation> {
        return rxSingle {
            invoke(annotation)
        }
    }

}
