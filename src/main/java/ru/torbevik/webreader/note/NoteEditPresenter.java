/*
 * Backs the note editor for one annotation, set through setAnnotation. Saving deletes the citation
 * and posts a highlight variant of it. Discarding posts the annotation in an AnnotationHolder.
 * AnnotationVariant events from the bus refresh the note on screen.
 */
package ru.torbevik.webreader.note;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.holders.AnnotationHolder;
import ru.torbevik.webreader.holders.AnnotationVariant;

public class NoteEditPresenter extends EventBusPresenter<NoteEditView> {

    private ReaderAnnotationManager reader;

    private Annotation annotation;

    public NoteEditPresenter(ReaderAnnotationManager reader) {
        this.reader = reader;
    }

    public void saveNote() {
        // Uses the annotation stored by setAnnotation, so that call must come first.
        reader.deleteCitation(annotation);
        postEvent(AnnotationVariant.createHighlight(annotation));
    }

    public void discardNote() {
        AnnotationHolder holder = new AnnotationHolder(annotation);
        postEvent(holder);
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // Before a view is attached, the annotation is only stored.
        if (hasView()) {
            getView().showNote(annotation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderNoteChangedEvent(AnnotationVariant holder) {
        getView().showNote(holder.getAnnotation());
    }

}
