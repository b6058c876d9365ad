/*
 * Tracks a reader's text selection and stored annotations, and keeps a page-side AnnotationBridge
 * and a SelectionToolbarView in step with them. The state field moves between idle, text selection
 * and annotation selection; startSelection, showSelectionToolbar, selectAnnotation and the
 * clearing methods are the transitions, and each checks the current state first. When the layout
 * moves, scheduleSelectionHide hides the toolbar and, after a delay, asks the bridge for new
 * bounds; the answer returns through updateToolbarBounds and shows the toolbar again. setBridge
 * must come before any call that reaches the bridge, and the delayed task runs on the thread that
 * created the controller, since its Handler is bound to that thread's Looper.
 */
package ru.torbevik.webreader.annotations;

import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.data.ForceAlignmentManager;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Citation;

public class AnnotationController implements SelectionToolbarView.ToolbarListener {
    private AnnotationBridge bridge;
    private SelectionListener listener;
    private ForceAlignmentManager forceAlignmentManager;
    private SelectionToolbarView toolbarView;
    /**
     * Grows by one per bounds request, so each request gets a fresh id: 1, 2, 3 and so on.
     */
    private int requestCounter;
    /**
     * Id of the only bounds reply still wanted; 0 means none is outstanding.
     */
    private int pendingRequestId;
    private long selectedAnnotationId;
    // 0 - nothing selected, 1 - text selection in progress, 2 - an existing annotation is selected
    private int state;
    /**
     * The toolbar item last shown; it is reused when fresh bounds arrive so the toolbar reappears
     * with the same content.
     */
    private SelectionToolbarView.ToolbarData currentToolbarItem;
    private CrossAnnotationListener crossListener;
    private String pendingText;
    /**
     * Runs requestUpdatedBounds, not a hide; scheduleSelectionHide posts it with a delay.
     */
    private Runnable hideToolbarTask = this::requestUpdatedBounds;
    private List<Annotation> annotations = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Set when the toolbar is dismissed and cleared by startSelection; the page reads it through
     * canInsertAnnotation.
     */
    private boolean dismissed;

    public AnnotationController(ForceAlignmentManager forceAlignmentManager) {
        this.forceAlignmentManager = forceAlignmentManager;
    }

    /**
     * A null data reuses currentToolbarItem. The three strings are stored in the item's
     * start-xpath, end-xpath and xpath slots before it is shown at bounds.
     */
    private void showToolbar(SelectionToolbarView.ToolbarData data, Rect bounds,
                             String translateText, String definitionWord, String definitionLink) {
        if (data != null) {
            currentToolbarItem = data;
            // The listen option follows whether forced alignment is currently available.
            data.setListenable(forceAlignmentManager.isAlignmentAvailable());
        }
        currentToolbarItem.setStartXpath(translateText);
        currentToolbarItem.setEndXpath(definitionWord);
        currentToolbarItem.setXpath(definitionLink);
        toolbarView.show(data, bounds);
    }

    /**
     * Returns to idle and shows the note markers that startSelection hid. It does not ask the page
     * to drop its selection; exitSelectionMode does that.
     */
    private void clearSelection() {
        state = 0;
        if (toolbarView != null) {
            toolbarView.hide();
        }
        bridge.showNoteMarkers();
    }

    /**
     * Linear scan of the loaded list; the first match wins, and null is returned when no
     * annotation has the id.
     */
    private Annotation findAnnotation(long id) {
        for (Annotation a : annotations) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /**
     * The new id replaces any older pending one. For example, if requests 1 and 2 are both in
     * flight, a reply tagged 1 is ignored because pendingRequestId is now 2.
     */
    private void requestUpdatedBounds() {
        if (state == 1 || state == 2) {
            int currentRequestId = ++requestCounter;
            pendingRequestId = currentRequestId;
            bridge.requestUpdatedBounds(currentRequestId, state == 2 ? selectedAnnotationId : -1);
        }
    }

    public void setAnnotationComment(long id, String comment) {
        Annotation annotation = findAnnotation(id);
        if (annotation == null) {
            return;
        }

        annotation.comment = comment;
        // The flag sent with type 0 is true only for a non-empty comment, so "note" gives true and
        // "" gives false.
        bridge.updateAnnotation(id, 0, !comment.equals(""));
    }

    @Override
    public void onActionSelected(TextSelection sel, SelectionToolbarView.ToolbarData action) {
        if (listener != null) {
            listener.onSelectionChanged(sel, action);
        }
    }

    /**
     * Appends to the local list, then copies the citation's start and end xpaths and offsets into
     * a Range. It sends that Range to the bridge as JSON, with type and alignment 0 and hasComment
     * as the flag.
     */
    public void addAnnotation(Annotation annotation) {
        annotations.add(annotation);
        final Range range = new Range();
        final Citation citation = annotation.citation;
        range.startXPath = citation.startXpath;
        range.startOffset = citation.startOffset;
        range.endXPath = citation.endXpath;
        range.endOffset = citation.endOffset;
        this.bridge.addAnnotation(annotation.id, 0, new Gson().toJson(range), annotation.hasComment(), 0);
    }

    public void addAnnotations(List<Annotation> annotations) {
        if (annotations != null) {
            for (Annotation ann : annotations) {
                addAnnotation(ann);
            }
        }
    }

    /**
     * From annotation selection it only resets local state; from text selection it also asks the
     * page to clear its selection; when idle it does nothing.
     */
    public void cancelSelection() {
        switch (state) {
            case 2:
                clearSelection();
                break;
            case 1:
                exitSelectionMode();
        }
    }

    public void exitSelectionMode() {
        if (state == 1) {
            bridge.clearSelection();
            stopSelection();
        }
    }

    /**
     * The listener hears onSelectionCleared after the page deletion is requested.
     */
    public void removeAnnotation(long id) {
        bridge.deleteAnnotation(id);
        if (listener != null) {
            listener.onSelectionCleared();
        }
    }

    /**
     * A null list does nothing; otherwise every id is deleted on the page, followed by a single
     * cleared notification.
     */
    public void removeAnnotations(List<Annotation> annotations) {
        if (annotations != null) {
            for (Annotation ann: annotations) {
                bridge.deleteAnnotation(ann.id);
            }

            if (listener != null) {
                listener.onSelectionCleared();
            }
        }
    }

    public void setCrossListener(CrossAnnotationListener crossListener) {
        this.crossListener = crossListener;
        // The request goes out at once; results arrive later through dispatchCrossAnnotations.
        this.bridge.getCrossAnnotations();
    }

    public ForceAlignmentManager getForceAlignmentManager() {
        return this.forceAlignmentManager;
    }

    public boolean isActive() {
        return state != 0;
    }

    /**
     * Calling again within 300 ms removes the pending task first, so only the last call leads to a
     * bounds request.
     */
    public void scheduleSelectionHide() {
        if (state == 1 || state == 2) {
            if (toolbarView != null) {
                toolbarView.hide();
            }
            handler.removeCallbacks(hideToolbarTask);
            handler.postDelayed(hideToolbarTask, 300);
        }
    }

    /**
     * A reply is accepted only while a selection is active and its id matches the pending one. The
     * pending id then drops to 0, so a duplicate reply with the same id is ignored.
     */
    void updateToolbarBounds(int requestId, Rect bounds, String translateText, String definitionWord, String definitionLink) {
        if ((state == 1 || state == 2) &&
                requestId == pendingRequestId && pendingRequestId != 0) {
            if (toolbarView != null && currentToolbarItem != null) {
                showToolbar(currentToolbarItem, bounds, translateText, definitionWord, definitionLink);
            }
            pendingRequestId = 0;
        }
    }

    @Override
    public void onDismiss() {
        dismissed = true;
        cancelSelection();
    }

    /**
     * Parses idsJson as an array of integers, for example "[4,9]", and keeps the annotations found
     * for those ids in the same order. Ids with no loaded annotation are dropped.
     */
    void dispatchCrossAnnotations(String idsJson, String word, String wordAccent, int left, String selectedXPath, int selectedOffset) {
        List<Annotation> crossItems = new ArrayList<>();
        Integer[] ids = new Gson().fromJson(idsJson, Integer[].class);
        for (Integer id : ids) {
            Annotation crossItem = findAnnotation(id);
            if (crossItem != null) {
                crossItems.add(crossItem);
            }
        }

        if (crossListener != null) {
            crossListener.onCrossAnnotations(crossItems, word, wordAccent, left, selectedXPath, selectedOffset);
        }
    }

    public void hideToolbar() {
        if (toolbarView != null) {
            toolbarView.hide();
        }
    }

    /**
     * Only starts from idle: it clears the dismissed flag and pending text, and hides note markers
     * while selecting.
     */
    public void startSelection() {
        if (state == 0) {
            state = 1;
            pendingText = null;
            dismissed = false;
            bridge.hideNoteMarkers();
        }
    }

    /**
     * Zeroing the pending id and removing the delayed task makes any late bounds reply or
     * scheduled request a no-op.
     */
    public void stopSelection() {
        if (state == 1) {
            state = 0;
            pendingRequestId = 0;
            handler.removeCallbacks(hideToolbarTask);
            if (toolbarView != null) {
                toolbarView.hide();
            }
            currentToolbarItem = null;
            bridge.showNoteMarkers();
        }
    }

    /**
     * If an annotation was selected, this switches to text selection first. It then cancels any
     * outstanding bounds work so an older reply cannot replace the toolbar built here. When idle,
     * nothing is shown.
     */
    public void showSelectionToolbar(Rect bounds, String text, String translateText, String definitionWord, String definitionLink) {
        if (state == 2) {
            if (toolbarView != null) {
                toolbarView.hide();
            }
            bridge.showNoteMarkers();
            state = 1;
        }

        if (state == 1) {
            pendingRequestId = 0;
            handler.removeCallbacks(hideToolbarTask);
            if (toolbarView != null) {
                SelectionToolbarView.ToolbarData data = new SelectionToolbarView.ToolbarData();
                data.setType(0);
                data.setText(text);
                data.setPendingText(pendingText);
                showToolbar(data, bounds, translateText, definitionWord, definitionLink);
            }
        }
    }

    /**
     * The listener is told about every id, and the controller ends in annotation selection even
     * when the id is unknown or has a comment and no toolbar appears.
     */
    public void selectAnnotation(long id, Rect bounds, String text, String translateText, String definitionWord, String definitionLink) {
        Annotation annotation = findAnnotation(id);
        // Тулбар показывается только для аннотаций без комментария
        if (annotation != null && !annotation.hasComment()) {
            state = 2;
            selectedAnnotationId = id;
            if (toolbarView != null) {
                SelectionToolbarView.ToolbarData data = new SelectionToolbarView.ToolbarData();
                data.setCitationId(id);
                data.setType(1);
                data.setColor(0);
                data.setText(text);
                showToolbar(data, bounds, translateText, definitionWord, definitionLink);
            }
        }

        if (listener != null) {
            listener.onAnnotationSelected(id);
        }
        if (state != 2) {
            state = 2;
        }
    }

    /**
     * Calls cancelSelection so no selection carries over to the new bridge.
     */
    public void setBridge(AnnotationBridge bridge) {
        this.bridge = bridge;
        this.cancelSelection();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setToolbarView(SelectionToolbarView toolbarView) {
        this.toolbarView = toolbarView;
        // Registers this controller for toolbar actions and dismissals.
        toolbarView.setListener(this);
    }

    /**
     * True until the toolbar is dismissed, and true again after the next startSelection.
     */
    boolean canInsertAnnotation() {
        return !dismissed;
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

    /**
     * onSelectionChanged relays a toolbar action, onAnnotationSelected follows each
     * selectAnnotation, and onSelectionCleared follows deletions.
     */
    public interface SelectionListener {

        void onSelectionChanged(TextSelection sel, SelectionToolbarView.ToolbarData type);

        void onAnnotationSelected(long id);

        void onSelectionCleared();
    }

    /**
     * Receives the loaded annotations overlapping a page position, together with the word data the
     * page reported.
     */
    public interface CrossAnnotationListener {

        void onCrossAnnotations(List<Annotation> crossItems, String word, String wordAccent,
                                int left, String selectedXPath, int selectedOffset);
    }
}
