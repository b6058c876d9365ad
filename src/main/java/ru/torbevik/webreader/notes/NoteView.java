/*
 * Callbacks for the notes list: a full load or the empty state, and single-note add, delete and
 * update, driven by reader diffs or by a local delete.
 */
package ru.torbevik.webreader.notes;

import java.util.List;

import ru.torbevik.mvp.MvpView;
import ru.torbevik.net.model.Annotation;

public interface NoteView extends MvpView {

    void showEmpty();

    void showNotes(List<Annotation> notes);

    void onNoteAdded(Annotation note);

    void onNoteDeleted(Annotation note);

    void onNoteUpdated(Annotation note);

}
