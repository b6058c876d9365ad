/*
 * Callbacks for the citation editor: one of two display methods opens it for a new selection or
 * for an existing annotation, and onAnnotationsAdded reports what saving created.
 */
package ru.torbevik.webreader.citationedit;

import java.util.List;

import ru.torbevik.mvp.MvpView;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.data.SelectionInfo;

public interface CitationEditView extends MvpView {

    void onAnnotationsAdded(List<Annotation> added);

    void showNewCitation(SelectionInfo selection);

    void showAnnotation(Annotation annotation);

}
