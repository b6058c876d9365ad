/*
 * Keeps the list of uncommented citations in step with the reader. Citation diffs from the reader
 * are delivered on the main thread and applied to the view as add, update and delete calls, while
 * loadAnnotations fills the list in one go. Edits reported through onAnnotationChanged are
 * debounced and then posted as NoteHolder events. Both subscriptions start in the constructor and
 * are cleared on detach, and nothing restarts them, so no updates arrive after a detach.
 */
package ru.torbevik.webreader.citations;

import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.data.Diff;
import ru.torbevik.webreader.holders.NoteHolder;

public class CitationPresenter extends EventBusPresenter<CitationView> {

    private ReaderAnnotationManager reader;

    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Relay that feeds the debounced stream; it has no error or completion signal of its own.
     */
    private PublishRelay<Annotation> annotationSubject = PublishRelay.create();

    public CitationPresenter(ReaderAnnotationManager reader) {
        this.reader = reader;

        // Diffs are observed on the main thread because applyDiff calls the view; an error is only
        // printed, and it ends this subscription.
        subscriptions.add(reader.getCitationUpdates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyDiff, Throwable::printStackTrace));

        // The timer runs on a new thread and delivery on computation, so postEvent runs off the
        // main thread; for example, edits at 0, 200 and 400 ms post only the last one, at about
        // 900 ms.
        subscriptions.add(annotationSubject
                // Пропускаем изменение дальше, только если за 500 мс не пришло нового
                .debounce(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.newThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(this::postAnnotationUpdate, Throwable::printStackTrace));
    }

    private void postAnnotationUpdate(Annotation annotation) {
        NoteHolder eventHolder = new NoteHolder(annotation);
        postEvent(eventHolder);
    }

    private void applyDiff(Diff<Annotation> diff) {
        // Diffs that arrive with no view attached are dropped, not queued.
        if (!hasView()) {
            return;
        }
        // Additions are applied first, then updates, then deletions.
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
        subscriptions.clear();
    }

    public void deleteAnnotation(Annotation annotation) {
        reader.deleteCitation(annotation);
    }

    public void loadAnnotations() {
        // The reader is queried before the view check, and a null result is treated like an empty
        // one.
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

    public void onAnnotationChanged(Annotation annotation) {
        annotationSubject.accept(annotation);
    }

}
