/*
 * Callbacks the citation list receives: a full load or the empty state, and single-item add,
 * update and remove driven by reader diffs.
 */
package ru.torbevik.webreader.citations;

import java.util.List;

import ru.torbevik.mvp.MvpView;
import ru.torbevik.net.model.Annotation;

public interface CitationView extends MvpView {

    void onAnnotationAdded(Annotation annotation);

    void onAnnotationRemoved(Annotation annotation);

    void showEmpty();

    void showAnnotations(List<Annotation> annotations);

    void onAnnotationUpdated(Annotation annotation);

}
