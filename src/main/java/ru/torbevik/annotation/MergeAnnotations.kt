/*
 * Merges annotations by deleting a set of them and then updating the one that is kept, offered
 * both as a suspend call and as an RxJava Single.
 */
package ru.torbevik.annotation

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.annotation.domain.interactor.DeleteAnnotation
import ru.torbevik.annotation.domain.interactor.UpdateAnnotation
import ru.torbevik.net.model.Annotation

class MergeAnnotations(
    private val deleteAnnotation: DeleteAnnotation,
    private val updateAnnotation: UpdateAnnotation
) {

    fun merge(annotationToUpdate: Annotation, annotationsToDelete: Collection<Annotation>): Single<Annotation> {
        return rxSingle {
            invoke(annotationToUpdate, annotationsToDelete)
        }
    }

    suspend operator fun invoke(annotationToUpdate: Annotation, annotationsToDelete: Collection<Annotation>): Annotation {
        // Each delete is awaited before the next starts, and the update runs only after every
        // delete has finished; a failing delete ends the call.
        annotationsToDelete.forEach {
            deleteAnnotation.delete(it).await()
        }
        return updateAnnotation.invoke(annotationToUpdate)
    }
}
