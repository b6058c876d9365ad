/*
 * Drives text selection and annotation editing in the web reader. It keeps a mode of none,
 * selection or floating edit, and a list of the annotations placed in the page through an
 * AnnotationBridge. startSelection enters selection, while showSelection and editAnnotation show a
 * SelectionToolbarView item. scheduleHide hides the toolbar and, after 300 ms, asks the bridge for
 * fresh bounds; only the reply whose id matches the latest request shows the toolbar again. The
 * bridge has to be set before most calls, and highlightListener before a toolbar item is shown.
 */
package ru.torbevik.feature.reader.epub.legacy.annotations;

import ru.torbevik.webreader.annotations.TextSelection;
import ru.torbevik.webreader.annotations.AnnotationBridge;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import highlight.HighlightListener;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import ru.torbevik.feature.reader.epub.legacy.annotations.SelectionToolbarView.ToolbarItem;
import ru.torbevik.net.model.Annotation;

import reader.WebReaderPresenter;
import alignment.AlignmentSync;

public class AnnotationController implements SelectionToolbarView.ToolbarListener {

    private static final int SELECTION = 1;
    private static final int EDIT_FLOATING = 2;
    private static final int NONE = 0;
    /**
     * Holds NONE, SELECTION or EDIT_FLOATING, and most public methods act only in some of these
     * modes.
     */
    private int mode;
    private String selectionText;
    private Handler handler = new Handler();
    /**
     * Runs dispatchRequest. The toolbar is already hidden when this is posted, so the delayed step
     * only asks for new bounds.
     */
    private Runnable hideRunnable = this::dispatchRequest;
    private SelectionToolbarView toolbarView;
    private AnnotationListener listener;
    private ToolbarItem currentToolbarItem;
    private AnnotationBridge bridge;
    /**
     * The annotation edited in EDIT_FLOATING. It is sent with bounds requests in that mode, and -1
     * is sent otherwise.
     */
    private long activeAnnotationId;
    private boolean dismissed;
    private List<Annotation> annotations = new ArrayList<>();
    /**
     * Only ever incremented, so every bounds request gets a new id.
     */
    private int requestCounter;
    /**
     * The id of the one bounds reply still wanted. 0 means none is wanted.
     */
    private int pendingRequestId;
    private AnnotationsCallback callback;
    private HighlightListener highlightListener;
    private AlignmentSync alignmentSync;
    private WebReaderPresenter presenter;

    /**
     * A non-null item becomes the current item and takes its availability from the highlight
     * listener's current value. With a null item, the previous current item receives the new text
     * and XPaths.
     */
    private void showToolbar(ToolbarItem item, Rect rect, String text, String startXpath, String endXpath) {
        if (item != null) {
            currentToolbarItem = item;
            item.setAvailable(highlightListener.getEnabledLiveData().getValue());
        }
        currentToolbarItem.setText(text);
        currentToolbarItem.setStartXPath(startXpath);
        currentToolbarItem.setEndXPath(endXpath);

        toolbarView.show(item, rect);
    }

    /**
     * Leaves EDIT_FLOATING: the mode, the toolbar and the page selection are all cleared, whereas
     * endSelection acts only in SELECTION.
     */
    private void resetMode() {
        mode = NONE;
        if(toolbarView != null) toolbarView.hide();
        bridge.clearSelection();
    }

    /**
     * Linear scan by id, returning null when no annotation matches.
     */
    private Annotation findAnnotation(long id) {
        for (Annotation annotation : annotations) {
            if (annotation.id == id) {
                return annotation;
            }
        }
        return null;
    }

    // Asks the bridge for the current selection; the answer arrives in onRequestResult with this request id.
    private void dispatchRequest() {
        // A fresh id means an older reply is ignored: if request 3 is superseded by request 4, a
        // late answer for 3 fails the match in onRequestResult.
        if (mode == SELECTION || mode == EDIT_FLOATING) {
            pendingRequestId = ++requestCounter;
            bridge.requestUpdatedBounds(pendingRequestId, mode == EDIT_FLOATING ? activeAnnotationId : -1);
        }
    }

    boolean isNotDismissed() {
        return !dismissed;
    }

    public void updateComment(long annotationId, String comment) {
        Annotation annotation = findAnnotation(annotationId);
        if (annotation != null) {
            annotation.comment = comment;
            // comment must not be null, since equals is called on it. An empty string is reported
            // as having no comment.
            bridge.updateAnnotation(annotationId, 0, !comment.equals(""));
        }
    }

    @Override
    public void onSelectionAction(TextSelection action, ToolbarItem item) {
        if (listener != null) {
            listener.onSelectionAction(action, item);
        }
    }

    public void addAnnotation(Annotation annotation) {
        // The annotation is kept locally so that ids coming back from the page can be resolved by
        // findAnnotation.
        annotations.add(annotation);
        Range range = new Range();
        range.startXPath = annotation.citation.startXpath;
        range.startOffset = annotation.citation.startOffset;
        range.endXPath = annotation.citation.endXpath;
        range.endOffset = annotation.citation.endOffset;

        // Gson writes Range with the names fixed by SerializedName, for example
        // {"startXPath":...,"startOffset":3,...}, and that string is what the bridge receives as
        // the range.
        bridge.addAnnotation(annotation.id, 0, new Gson().toJson(range), annotation.hasComment(), 0);
    }

    public void addAnnotations(List<Annotation> annotations) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                addAnnotation(annotation);
            }
        }
    }

    public void cancelMode() {
        // SELECTION also hides the note markers through exitSelection, while EDIT_FLOATING only
        // resets.
        switch (mode) {
            case NONE:
                break;
            case SELECTION:
                exitSelection();
                break;
            case EDIT_FLOATING:
                resetMode();
                break;
        }
    }

    public void exitSelection() {
        if (mode == SELECTION) {
            bridge.hideNoteMarkers();
            endSelection();
        }
    }

    /**
     * The annotation is also removed from the local annotations list.
     */
    public void deleteAnnotation(long bookmarkId) {
        bridge.deleteAnnotation(bookmarkId);
        // When no annotation matches, remove gets null and leaves the list unchanged.
        annotations.remove(findAnnotation(bookmarkId));
        if(this.listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Only the page is told to delete. The local list is left as it is, and the listener hears a
     * single onChanged for the whole batch.
     */
    public void deleteAnnotations(List<Annotation> annotations) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                bridge.deleteAnnotation(annotation.id);
            }
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    public void setCallback(AnnotationsCallback callback) {
        // The callback is stored before the bridge is asked for cross annotations, so
        // dispatchAnnotations has a receiver whenever results arrive.
        this.callback = callback;
        bridge.getCrossAnnotations();
    }

    public HighlightListener getHighlightListener() {
        return highlightListener;
    }

    public interface AnnotationListener {

        void onSelectionAction(TextSelection action, ToolbarItem item);

        void onAnnotationTapped(long annotationId);

        void onChanged();
    }

    public boolean isActive() {
        return mode != NONE;
    }

    public void scheduleHide() {
        if (mode == SELECTION || mode == EDIT_FLOATING) {
            if (toolbarView != null) {
                toolbarView.hide();
            }
            // Calls within 300 ms restart the delay, so a moving selection leads to a single
            // bounds request once it settles.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 300);
        }
    }

    void onRequestResult(int requestId, Rect rect, String text, String startXpath, String endXpath) {
        if (mode == SELECTION || mode == EDIT_FLOATING) {
            // Only the reply for the current non-zero request is used. Resetting to 0 afterwards
            // drops a duplicate of the same reply.
            if (requestId == pendingRequestId && pendingRequestId != 0) {
                if (toolbarView != null && currentToolbarItem != null) {
                    showToolbar(currentToolbarItem, rect, text, startXpath, endXpath);
                }
                pendingRequestId = 0;
            }
        }
    }

    @Override
    public void onDismiss() {
        dismissed = true;
        cancelMode();
    }

    void dispatchAnnotations(String json, String startPoint, String endPoint, int startOffset, String extra, int endOffset) {
        List<Annotation> found = new ArrayList<>();
        // json is an array of ids, for example [12,40]. Ids with no local annotation are skipped,
        // so found may be shorter than the array or empty.
        for (int id : (new Gson()).fromJson(json, Integer[].class)) {
            Annotation annotation = findAnnotation(id);
            if (annotation != null) {
                found.add(annotation);
            }
        }

        if (callback != null) {
            callback.onAnnotationsReady(found, startPoint, endPoint, startOffset, extra, endOffset);
        }
    }

    public void hideToolbar() {
        if (toolbarView != null) {
            toolbarView.hide();
        }
    }

    @Keep
    private static class Range {

        @SerializedName("startXPath")
        String startXPath;

        @SerializedName("startOffset")
        int startOffset;

        @SerializedName("endXPath")
        String endXPath;

        @SerializedName("endOffset")
        int endOffset;
    }

    public interface AnnotationsCallback {

        void onAnnotationsReady(List<Annotation> annotations, String startPoint, String endPoint, int startOffset, String extra, int endOffset);
    }

    public void startSelection() {
        // Acts only from NONE. A new selection clears the dismissed flag and shows the note
        // markers that exitSelection hides again.
        if (mode == NONE) {
            mode = SELECTION;
            selectionText = null;
            dismissed = false;
            bridge.showNoteMarkers();
        }
    }

    public void endSelection() {
        // Acts only in SELECTION. Clearing pendingRequestId and the posted runnable stops a late
        // bounds reply or delayed request from reopening the toolbar.
        if (mode == SELECTION) {
            mode = NONE;
            pendingRequestId = 0;
            handler.removeCallbacks(hideRunnable);
            if (toolbarView != null) {
                toolbarView.hide();
            }
            currentToolbarItem = null;
            bridge.clearSelection();
        }
    }

    public void showSelection(final Rect rect, final String selectedText,
                              final String pageText, String xpathStart, String xpathEnd) {
        // An edit in progress is dropped and turned into a plain selection before the new toolbar
        // is shown.
        if (mode == EDIT_FLOATING) {
            if (toolbarView != null) {
                toolbarView.hide();
            }
            bridge.clearSelection();
            mode = SELECTION;
        }

        if (mode == SELECTION) {
            pendingRequestId = 0;
            handler.removeCallbacks(hideRunnable);
            if (toolbarView != null) {
                // A new item is built for each selection, so no text or XPaths from an earlier one
                // carry over.
                ToolbarItem freshItem = new ToolbarItem();
                freshItem.setType(0);
                freshItem.setSelectionText(selectedText);
                freshItem.setMenuLabel(selectionText);
                showToolbar(freshItem, rect, pageText, xpathStart, xpathEnd);
            }
        }
    }

    public void editAnnotation(final long annotationId, final Rect rect,
                               final String selectedText, final String pageText,
                               final String xpathStart, final String xpathEnd) {
        Annotation annotation = findAnnotation(annotationId);
        // Only an annotation without a comment gets the floating edit toolbar.
        if (annotation != null && !annotation.hasComment()) {
            mode = EDIT_FLOATING;
            activeAnnotationId = annotationId;
            if (toolbarView != null) {
                ToolbarItem editItem = new ToolbarItem();
                editItem.setAnnotationId(annotationId);
                editItem.setType(1);
                editItem.setColor(0);
                editItem.setSelectionText(selectedText);
                showToolbar(editItem, rect, pageText, xpathStart, xpathEnd);
            }
        }
        // The listener is told about the tap and edit mode is entered even without a toolbar to show.
        if (listener != null) {
            listener.onAnnotationTapped(annotationId);
        }

        if (mode != EDIT_FLOATING) {
            mode = EDIT_FLOATING;
        }
    }

    public void setBridge(AnnotationBridge bridge) {
        this.bridge = bridge;
        // Any mode is cancelled through the new bridge, which then clears the selection in its
        // page.
        cancelMode();
    }

    public void setHighlightListener(HighlightListener highlightListener) {
        this.highlightListener = highlightListener;
    }

    public void setListener(AnnotationListener listener) {
        this.listener = listener;
    }

    /**
     * True while text is selected or an annotation is being edited.
     */
    public boolean hasSelection() {
        return mode == SELECTION || mode == EDIT_FLOATING;
    }

    public void clearSelection() {
        cancelMode();
    }

    /**
     * The selection moved: the toolbar hides and is shown again for the new selection.
     */
    public void updateSelection() {
        scheduleHide();
    }

    public void setAlignmentSync(AlignmentSync alignmentSync) {
        this.alignmentSync = alignmentSync;
    }

    public void setPresenter(WebReaderPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSelectionToolbar(SelectionToolbarView view) {
        attachToolbar(view);
    }

    /**
     * Puts every known annotation into the page again, after the page was reloaded.
     */
    public void reload() {
        if (bridge == null) {
            return;
        }
        // The list is copied first because addAnnotations refills the same list. Each id is
        // deleted from the page before it is added back, so none is drawn twice.
        List<Annotation> known = new ArrayList<>(annotations);
        annotations.clear();
        for (Annotation annotation : known) {
            bridge.deleteAnnotation(annotation.id);
        }
        addAnnotations(known);
    }

    public void attachToolbar(SelectionToolbarView view) {
        toolbarView = view;
        // Registers this controller so that onSelectionAction and onDismiss from the toolbar reach
        // it.
        view.setListener(this);
    }
}
