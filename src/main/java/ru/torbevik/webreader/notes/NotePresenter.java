/*
 * Keeps the notes list, which holds commented citations, in step with the reader. Reader citation
 * diffs are observed on the main thread and become single-note add, update and delete calls on the
 * view, while loadNotes fills the list in one go. Note edits come in through onNoteChanged, are
 * debounced by 500 ms and posted as CitationHolder events. Both subscriptions begin in the
 * constructor, are cleared on detach and are never restarted.
 */
package ru.torbevik.webreader.notes;

import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.data.Diff;
import ru.torbevik.webreader.holders.CitationHolder;

public class NotePresenter extends EventBusPresenter<NoteView> {

    private ReaderAnnotationManager reader;

    private CompositeDisposable subscriptions = new CompositeDisposable();
    private PublishRelay<Annotation> noteSubject = PublishRelay.create();

    public NotePresenter(ReaderAnnotationManager reader) {
        this.reader = reader;

        // An error is printed and ends this subscription, so later diffs are no longer received.
        subscriptions.add(reader.getCitationUpdates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyDiff, Throwable::printStackTrace));

        subscriptions.add(noteSubject
                // Пропускаем изменение дальше, только если за 500 мс не пришло нового
                .debounce(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(this::postNoteSaved, Throwable::printStackTrace));
    }

    private void postNoteSaved(Annotation annotation) {
        CitationHolder eventHolder = new CitationHolder(annotation);
        postEvent(eventHolder);
    }

    private void applyDiff(Diff<Annotation> diff) {
        // Diffs that arrive with no view attached are dropped.
        if (!hasView()) {
            return;
        }
        diff.eachAdded(note -> {
            getView().onNoteAdded(note);
        });
        diff.eachUpdated(note -> {
            getView().onNoteUpdated(note);
        });
        diff.eachDeleted(note -> {
            getView().onNoteDeleted(note);
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        subscriptions.clear();
    }

    public void deleteNote(Annotation note) {
        reader.deleteCitation(note);
        // The view is updated at once instead of waiting for a diff from the reader.
        if (hasView()) {
            getView().onNoteDeleted(note);
        }
    }

    public void loadNotes() {
        // The result is used without a null check and the view without hasView, so a view must be
        // attached and the reader must return a list.
        List<Annotation> notes = reader.getCommentedCitations();
        if (notes.isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showNotes(notes);
        }
    }

    public void onNoteChanged(Annotation annotation) {
        noteSubject.accept(annotation);
    }

}
