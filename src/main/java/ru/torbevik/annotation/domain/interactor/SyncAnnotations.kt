/*
 * Runs a two-way annotation sync for one book, either through invoke or through its Rx wrapper
 * sync. It reads the book's local annotations. Pending deletions that never reached the server are
 * removed locally. Pending updates and server-known deletions go to the server in one request. The
 * response's created, updated and deleted lists are matched back to local rows and applied, and
 * any errors are only logged. Finally it fetches the server's list and saves each annotation whose
 * id no local row holds as its serverId.
 */
package ru.torbevik.annotation.domain.interactor

import kotlinx.coroutines.rx2.rxCompletable
import ru.torbevik.data.remote.model.response.AnnotationUpdateResponse
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.net.model.Annotation
import ru.torbevik.partner.api.CitationApi

class SyncAnnotations(
    private val getRemoteAnnotationList: GetRemoteAnnotationList,
    private val localAnnotationGateway: AnnotationGateway,
    remoteAnnotationGateway: CitationApi,
) {

    private val remoteAnnotationSync = SendAnnotationsToServer(remoteAnnotationGateway)

    /**
     * Wraps the suspending invoke in an Rx Completable that completes when the whole sequence
     * finishes or errors.
     */
    fun sync(bookId: Long) = rxCompletable { invoke(bookId) }

    suspend operator fun invoke(bookId: Long) {
        val localAnnotations = localAnnotationGateway.getByBookId(bookId)
        val localNeedUpdateAnnotations = localAnnotations.filter { it.needUpdate }
        val localNeedDeleteAnnotations = localAnnotations.filter { it.needDelete }

        // first delete annotations which aren't created on server
        deleteLocalAnnotations(localNeedDeleteAnnotations)

        // Deletions with serverId 0 were already removed locally above, so only deletions the
        // server knows about are sent. A null response skips all local reconciliation, but the
        // pull below still runs.
        val response = remoteAnnotationSync(
            localNeedUpdateAnnotations,
            localNeedDeleteAnnotations.filter { it.serverId != 0L }
        )

        response?.let {
            logUpdateErrors(it.errors, it.unidentifiedErrors)
            updateDataBase(localAnnotations, it)
        }

        getAnnotationsFromServerAndSave(bookId)
    }

    /**
     * Both maps are only logged, so failed items stay as they are locally.
     */
    private fun logUpdateErrors(errors: Map<String, List<String>>, unidentifiedErrors: Map<String, List<String>>) {
        errors.forEach {
            timber.log.Timber.i(Exception("Can't update annotation with id=[${it.key}] reason=[${it.value}]"))
        }
        unidentifiedErrors.forEach {
            timber.log.Timber.i(Exception("Can't create annotation reason=[${it.value}]"))
        }
    }

    private suspend fun deleteLocalAnnotations(localNeedDeleteAnnotations: List<Annotation>) {
        localNeedDeleteAnnotations.filter { it.serverId == 0L }
            .forEach { localAnnotationGateway.deleteById(it.id) }
    }

    private suspend fun getAnnotationsFromServerAndSave(bookId: Long) {
        val remoteAnnotations = getRemoteAnnotationList(bookId)
        // Re-reads the local rows instead of reusing the earlier list, so the duplicate check sees
        // whatever updateDataBase just wrote.
        val localAnnotations = localAnnotationGateway.getByBookId(bookId)
        val localAnnotationActualServerIds = localAnnotations.map { it.serverId }
        // Remote ids are compared with local serverIds, so local serverIds [0, 7] and remote ids
        // [7, 9] save only 9.
        val annotationsToSave = remoteAnnotations.filter {
            it.id !in localAnnotationActualServerIds
        }.toTypedArray()
        localAnnotationGateway.saveAll(bookId, *annotationsToSave)
    }

    private suspend fun updateDataBase(
        localAnnotations: List<Annotation>,
        response: AnnotationUpdateResponse,
    ) {
        // Created annotations are matched by citation rather than serverId, because their local
        // rows were sent before the server had assigned them one.
        saveCreatedAnnotations(localAnnotations, response.created)
        updateAnnotations(localAnnotations, response.updated)
        deleteAnnotations(localAnnotations, response.deleted)
    }

    private suspend fun saveCreatedAnnotations(
        localAnnotations: List<Annotation>,
        remoteAnnotations: List<Annotation>,
    ) {
        remoteAnnotations.forEach { remoteAnnotation ->
            with(remoteAnnotation.citation) {
                // All five citation fields must be equal. If none match, the created annotation is
                // logged and not saved.
                findAnnotationByCitation(localAnnotations, part, startXpath, endXpath, startOffset, endOffset)
            }?.let {
                localAnnotationGateway.update(
                    it.merge(remoteAnnotation)
                )
            } ?: timber.log.Timber.e(
                Exception(
                    "Can't find annotation by xPath=[${remoteAnnotation.citation.startXpath};${remoteAnnotation.citation.endXpath}]" +
                        " and offset[${remoteAnnotation.citation.startOffset};${remoteAnnotation.citation.endOffset}] " +
                        "in contentId=[${remoteAnnotation.citation.part}]"
                )
            )
        }
    }

    private suspend fun updateAnnotations(
        localAnnotations: List<Annotation>,
        remoteAnnotations: List<Annotation>,
    ) {
        remoteAnnotations.forEach { remoteAnnotation ->
            findAnnotationByServerId(localAnnotations, remoteAnnotation.serverId)?.let {
                localAnnotationGateway.update(it.merge(remoteAnnotation))
            } ?: timber.log.Timber.e(
                Exception("Can't find annotation by serverId=[${remoteAnnotation.serverId}]")
            )
        }
    }

    /**
     * Ids with no matching local row are skipped without logging, unlike in the created and
     * updated paths.
     */
    private suspend fun deleteAnnotations(
        localAnnotations: List<Annotation>,
        serverIds: List<Long>,
    ) {
        serverIds.forEach {
            findAnnotationByServerId(localAnnotations, it)?.let {
                localAnnotationGateway.deleteById(it.id)
            }
        }
    }

    /**
     * find returns the first match, so two local annotations with identical citations would both
     * resolve to the earlier one.
     */
    private fun findAnnotationByCitation(
        localAnnotations: List<Annotation>,
        contentId: String,
        startXPath: String,
        endXPath: String,
        startOffset: Int,
        endOffset: Int,
    ) = localAnnotations.find { annotation ->
        with(annotation.citation) {
            part == contentId &&
                this.startXpath == startXPath &&
                this.endXpath == endXPath &&
                this.startOffset == startOffset &&
                this.endOffset == endOffset
        }
    }

    private fun findAnnotationByServerId(
        localAnnotations: List<Annotation>,
        id: Long,
    ) = localAnnotations.find { it.serverId == id }
}
