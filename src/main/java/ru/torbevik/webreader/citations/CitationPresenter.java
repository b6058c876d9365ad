package ru.torbevik.webreader.citations;

import f.h.c.b;

import java.util.List;
import java.util.concurrent.TimeUnit;

import l.a.z.a;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.data.Diff;
import ru.torbevik.webreader.holders.NoteHolder;

/**
 * Presenter for the citation list; forwards citation diffs to the view and debounces edits before
 * posting them as events.
 */
public class CitationPresenter extends EventBusPresenter<CitationView> {

    private ReaderAnnotationManager reader;

    private a subscriptions = new a();
    private b<Annotation> annotationSubject = b.z0();

    public CitationPresenter(ReaderAnnotationManager reader) {
        this.reader = reader;

        // Diffs are taken off the source thread and applied on the Android main thread, since they
        // touch the adapter.
        subscriptions.b(reader.getCitationUpdates()
                .p0(l.a.f0.a.a())
                .a0(l.a.y.c.a.a())
                .m0(this::applyDiff, Throwable::printStackTrace));

        // A burst of edits posts one NoteHolder with the last annotation, 500 ms after the final
        // change.
        subscriptions.b(annotationSubject
                // Пропускаем изменение дальше, только если за 500 мс не пришло нового
                .n(500L, TimeUnit.MILLISECONDS, l.a.f0.a.c())
                .p0(l.a.f0.a.a())
                .a0(l.a.f0.a.a())
                .m0(this::postAnnotationUpdate, Throwable::printStackTrace));
    }

    private void postAnnotationUpdate(Annotation annotation) {
        NoteHolder eventHolder = new NoteHolder(annotation);
        postEvent(eventHolder);
    }

    private void applyDiff(Diff<Annotation> diff) {
        // Diffs arriving with no view attached are dropped, not queued.
        if (!hasView()) {
            return;
        }
        diff.eachAdded(annotation -> {
            getView().onAnnotationAdded(annotation);
        });
        diff.eachUpdated(annotation -> {
            getView().onAnnotationUpdated(annotation);
        });
        diff.eachDeleted(annotation -> {
            getView().onAnnotationRemoved(annotation);
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both subscriptions live in one container, so detaching stops diff delivery and pending
        // debounced updates together.
        subscriptions.m();
    }

    public void deleteAnnotation(Annotation annotation) {
        reader.deleteCitation(annotation);
    }

    /**
     * The list is fetched before the view check; a null or empty result shows the empty state.
     */
    public void loadAnnotations() {
        List<Annotation> annotations = reader.getUncommentedCitations();
        if (!hasView()) {
            return;
        }
        if (annotations == null || annotations.isEmpty()) {
            getView().showEmpty();
            return;
        }
        getView().showAnnotations(annotations);
    }

    /**
     * Goes through the debounce, so the event is posted only after 500 ms without further changes.
     */
    public void onAnnotationChanged(Annotation annotation) {
        annotationSubject.accept(annotation);
    }

}
