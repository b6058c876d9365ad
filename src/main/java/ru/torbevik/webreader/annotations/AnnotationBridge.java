/*
 * Abstract set of page-side operations the annotation controller issues: adding, updating and
 * deleting highlights by id, showing or hiding note markers, clearing the selection, and asking
 * for fresh bounds or cross annotations.
 */
package ru.torbevik.webreader.annotations;

public abstract class AnnotationBridge {

    public abstract void addAnnotation(long id, int type, String range, boolean isSelected, int alignment);

    public abstract void clearSelection();

    public abstract void deleteAnnotation(long id);

    public abstract void getCrossAnnotations();

    public abstract void hideNoteMarkers();

    /**
     * The controller passes -1 as annotationId when the bounds are for a live text selection; the
     * requestId must come back with the answer so stale replies can be told apart.
     */
    public abstract void requestUpdatedBounds(int requestId, long annotationId);

    public abstract void showNoteMarkers();

    public abstract void updateAnnotation(long id, int type, boolean isSelected);
}
