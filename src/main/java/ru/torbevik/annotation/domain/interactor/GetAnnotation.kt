/*
 * Reads one annotation by its local id from the local gateway, with no remote call.
 */
package ru.torbevik.annotation.domain.interactor

import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.net.model.Annotation

class GetAnnotation(private val localAnnotationGateway: AnnotationGateway) {
    suspend fun get(id: Long): Annotation = localAnnotationGateway.getById(id)
}
