/*
 * Drives editing of the comment on a citation, which is either an existing annotation or a new
 * text selection. startEditing must be called first: it stores both values and tells the view
 * which case applies. saveComment later branches on whether an annotation was given. Delete and
 * add act directly on the content provider's annotation controller.
 */
package ru.torbevik.webreader.citationedit;

import io.reactivex.Observable;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.data.SelectionInfo;
import ru.torbevik.webreader.holders.AnnotationVariant;

public class CitationEditPresenter extends EventBusPresenter<CitationEditView> {

    private ReaderAnnotationManager reader;

    private SelectionInfo selection;
    private Annotation annotation;

    public CitationEditPresenter(ReaderAnnotationManager reader) {
        this.reader = reader;
    }

    void deleteAnnotation(Annotation annotation) {
        reader.getContentProvider().getAnnotationController().removeAnnotation(annotation.id);
    }

    void addAnnotation(Annotation annotation) {
        reader.getContentProvider().getAnnotationController().addAnnotation(annotation);
    }

    public Observable<Boolean> saveComment(String comment) {
        // Existing annotation: the comment is changed in place and saved, the change is posted as
        // a note event, and success is returned at once.
        if (annotation != null) {
            annotation.comment = comment;
            reader.updateCitation(annotation);
            AnnotationVariant eventHolder = AnnotationVariant.createNote(annotation);
            postEvent(eventHolder);
            return Observable.just(true);
        } else {
            // New selection: the citation is created with the comment, and the view hears of the
            // added annotations when the stream emits, so the view must still be attached then.
            return reader.addCitationWithNote(selection, comment)
                    .map(rx -> {
                        getView().onAnnotationsAdded(rx.getAdded());
                        return true;
                    });
        }
    }

    public void startEditing(Annotation annotation, SelectionInfo selection) {
        // Both fields are overwritten on every call, so a later saveComment uses the latest pair.
        this.selection = selection;
        this.annotation = annotation;
        if (annotation != null) {
            getView().showAnnotation(annotation);
        } else {
            getView().showNewCitation(selection);
        }
    }

}
