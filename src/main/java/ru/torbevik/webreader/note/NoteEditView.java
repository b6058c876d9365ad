/*
 * Single callback that puts the given annotation into the note editor.
 */
package ru.torbevik.webreader.note;

import ru.torbevik.mvp.MvpView;
import ru.torbevik.net.model.Annotation;

public interface NoteEditView extends MvpView {

    void showNote(Annotation note);

}
