/*
 * Implements AnnotationBridge by turning each operation into a JavaScript call on the reader
 * WebView. It registers JsCallbacks under liNativeAnnotations so the page can report selections,
 * bounds, cross annotations and comment upgrades. Most callbacks convert page coordinates to
 * view-parent coordinates and then pass the work to the Handler's thread before reaching the
 * controller. Two callbacks make the page wait for an answer from that thread.
 */
package ru.torbevik.webreader.annotations;

import android.graphics.Rect;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import ru.torbevik.webreader.content.ReaderWebView;
import ru.torbevik.webreader.util.ThreadUtils;

public class JsAnnotationBridge extends AnnotationBridge {

    private ReaderWebView webView;
    private AnnotationController controller;
    private Handler handler;

    public JsAnnotationBridge(AnnotationController controller, ReaderWebView webView) {
        // The Handler is bound to the Looper of the thread that builds the bridge, which is where
        // callbacks are sent.
        this.handler = new Handler();
        this.controller = controller;
        this.webView = webView;
        // The page reaches JsCallbacks under this name.
        this.webView.getJsBridge().addInterface("liNativeAnnotations", new JsCallbacks());
    }

    @Override
    public void addAnnotation(long id, int type, String range, boolean isSelected, int alignment) {
        // The range is already a JSON string; toJson quotes and escapes it, so the script receives
        // a string literal holding that JSON.
        this.webView.executeJavascript("MyBookAnnotations.addAnnotation("+id+", "+type+", "+new Gson().toJson(range)+", "+isSelected+", "+alignment+")");
    }

    @Override
    public void clearSelection() {
        this.webView.executeJavascript("MyBookAnnotations.clearSelection()");
    }

    @Override
    public void deleteAnnotation(long id) {
        this.webView.executeJavascript("MyBookAnnotations.deleteAnnotation("+id+")");
    }

    @Override
    public void getCrossAnnotations() {
        this.webView.executeJavascript("MyBookAnnotations.getCrossAnnotations()");
    }

    @Override
    public void hideNoteMarkers() {
        this.webView.executeJavascript("MyBookAnnotations.hideNoteMarkers()");
    }

    @Override
    public void requestUpdatedBounds(int requestId, long annotationId) {
        this.webView.executeJavascript("MyBookAnnotations.requestUpdatedBounds("+requestId+", "+annotationId+")");
    }

    @Override
    public void showNoteMarkers() {
        this.webView.executeJavascript("MyBookAnnotations.showNoteMarkers()");
    }

    @Override
    public void updateAnnotation(long id, int type, boolean isSelected) {
        this.webView.executeJavascript("MyBookAnnotations.updateAnnotation("+id+", "+type+", "+isSelected+")");
    }

    private class JsCallbacks {
        @JavascriptInterface
        public void onAnnotationSelected(final long id, int left, int top, int right, int bottom, final String textString, final String translateText, final String definitionWord, final String definitionLink) {
            // Page coordinates go through toPageX and toPageY and are shifted by the WebView's
            // left and top, giving a rectangle in the parent's space.
            final Rect bounds = new Rect(webView.toPageX(left) + webView.getLeft(), webView.toPageY(top) + webView.getTop(), webView.toPageX(right) + webView.getLeft(), webView.toPageY(bottom) + webView.getTop());
            handler.post(() -> controller.selectAnnotation(id, bounds, textString, translateText, definitionWord, definitionLink));
        }

        @JavascriptInterface
        public void onBoundsUpdated(final int requestId, int left, int top, int right, int bottom, final String translateText, final String definitionWord, final String definitionLink) {
            final Rect bounds = new Rect(webView.toPageX(left) + webView.getLeft(), webView.toPageY(top) + webView.getTop(), webView.toPageX(right) + webView.getLeft(), webView.toPageY(bottom) + webView.getTop());
            handler.post(() -> controller.updateToolbarBounds(requestId, bounds, translateText, definitionWord, definitionLink));
        }

        @JavascriptInterface
        public void onCrossAnnotations(final String idsJson, final String word, final String wordAccent, int left, final String selectedXPath, final int selectedOffset) {
            // The controller is called directly here, on the thread that made the JavaScript call.
            controller.dispatchCrossAnnotations(idsJson, word, wordAccent, left, selectedXPath, selectedOffset);
        }

        @JavascriptInterface
        public boolean shouldInsertAnnotation() {
            // The page waits for the boolean while canInsertAnnotation runs on the handler's
            // thread.
            return ThreadUtils.runOnHandlerBlocking(handler, () -> controller.canInsertAnnotation());
        }

        @JavascriptInterface
        public void upgradeAnnotation19(long id, String text) {
            // The page waits until the comment is stored and the annotation is updated on the
            // handler's thread.
            ThreadUtils.runOnHandlerBlocking(handler, () -> {
                controller.setAnnotationComment(id, text);
                return null;
            });
        }
    }
}
