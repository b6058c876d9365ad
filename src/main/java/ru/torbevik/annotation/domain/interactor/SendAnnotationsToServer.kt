/*
 * Sends newly created annotations and the server ids of deleted ones to the citation API, with at
 * most 20 created annotations per request, and combines every successful reply into one response.
 * invoke builds a single body or, above that limit, chunked bodies from buildChunks. It sends them
 * one after another, logs and skips failed requests, and drops unsuccessful HTTP replies. The rest
 * are folded together through mergeResponses. The result is null when both inputs are empty or no
 * request succeeded.
 */
package ru.torbevik.annotation.domain.interactor

import ru.torbevik.data.remote.model.request.AnnotationUpdateBody
import ru.torbevik.data.remote.model.response.AnnotationUpdateResponse
import ru.torbevik.net.model.Annotation
import ru.torbevik.partner.api.CitationApi
import timber.log.Timber

class SendAnnotationsToServer(
    private val remoteAnnotationGateway: CitationApi
) {

    /**
     * Deleted ids ride only on the first chunk so each is sent once; e.g. 45 created give chunks
     * of 20, 20 and 5, with all deletions in the first.
     */
    private fun buildChunks(createdAnnotations: List<Annotation>, deletedAnnotations: List<Annotation>): List<AnnotationUpdateBody> {
        return createdAnnotations.chunked(UPDATE_ANNOTATION_SIZE)
            .mapIndexed { index, chunk ->
                if (index == 0) {
                    AnnotationUpdateBody(chunk, deletedAnnotations.map { it.serverId })
                } else {
                    AnnotationUpdateBody(chunk, emptyList())
                }
            }
    }

    /**
     * Lists are concatenated, while for the maps an entry in response replaces one in current with
     * the same key; a null response keeps current's content.
     */
    private fun mergeResponses(current: AnnotationUpdateResponse, response: AnnotationUpdateResponse?): AnnotationUpdateResponse {
        val created = current.created + (response?.created ?: emptyList())
        val updated = current.updated + (response?.updated ?: emptyList())
        val deleted = current.deleted + (response?.deleted ?: emptyList())
        val errors = current.errors + (response?.errors ?: emptyMap())
        val unidentifiedErrors = current.unidentifiedErrors + (response?.unidentifiedErrors ?: emptyMap())
        return AnnotationUpdateResponse(
                created,
                updated,
                deleted,
                errors,
                unidentifiedErrors
        )
    }

    suspend operator fun invoke(createdAnnotations: List<Annotation>, deletedAnnotations: List<Annotation>): AnnotationUpdateResponse? {
        if (createdAnnotations.isEmpty() && deletedAnnotations.isEmpty())
            return null

        val body = mutableListOf<AnnotationUpdateBody>()
        // Also covers zero created annotations, so a deletion-only call still sends one body.
        if (createdAnnotations.size <= UPDATE_ANNOTATION_SIZE) {
            body.add(AnnotationUpdateBody(createdAnnotations, deletedAnnotations.map { it.serverId }))
        } else {
            body.addAll(buildChunks(createdAnnotations, deletedAnnotations))
        }

        // Requests run sequentially; an exception loses only that chunk, later chunks are still
        // sent, and the fold starts from null so the first usable reply becomes the accumulator.
        val response = body.mapNotNull {
            try {
                remoteAnnotationGateway.updateCitation(it)
            } catch (e: Exception) {
                // все упало, но не ломаем прогресс
                Timber.e(Exception("Can't send annotation chunk to server", e))
                null
            }
        }.mapNotNull { if (it.isSuccessful) it.body() else null }
            .fold<AnnotationUpdateResponse, AnnotationUpdateResponse?>(null) { current, response ->
                current?.let { mergeResponses(current, response) } ?: response
            }

        // Null here means no chunk produced a successful reply with a body.
        return response
    }

}

private const val UPDATE_ANNOTATION_SIZE = 20
