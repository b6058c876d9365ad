/*
 * Shows one HTML file of a book in a WebView whose page script splits it into screen pages, and
 * keeps the native side in step with that script. Commands go out through callJs as MyBookJs calls
 * and wait in pendingScripts until the view is ready. The script answers through AppJsInterface,
 * whose handlers mostly post to the main-thread handler to update page geometry, page count and
 * the anchor and paper-page maps. Readiness follows a chain: onBookReady, then BookReadyTask, then
 * a visual-state callback, then ReadyTask. ReadyTask restores the position, flushes the queue and
 * notifies the listener. Touches and scrollToPage snap scrolling to whole pages.
 */
package ru.torbevik.webreader.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torbevik.textreader.di.TextBookReaderModuleKt;
import ru.torbevik.feature.book.text.reader.api.Annotation;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.net.model.Bookmark;
import ru.torbevik.reader.settings.api.ReaderSettings;
import ru.torbevik.webreader.annotations.AnnotationCallbackWrapper;
import ru.torbevik.webreader.annotations.EmptyActionMode;
import ru.torbevik.webreader.book.EpubBook;
import ru.torbevik.webreader.book.ScreenConfig;
import ru.torbevik.webreader.book.TocEntry;
import ru.torbevik.webreader.util.PathUtils;
import ru.torbevik.webreader.themes.Theme;

public class ReaderWebView extends BookWebView {

    /**
     * Main-thread handler. Every bridge callback that touches view state or the listener is posted
     * through it, and destroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PageView.PageListener callback;
    /**
     * Scripts requested before ready is set. The queue is concurrent because bridge callbacks and
     * main-thread code can both call executeJavascript. ReadyTask drains it in FIFO order.
     */
    private final Queue<String> pendingScripts = new ConcurrentLinkedQueue<>();
    /**
     * Zero-based index of the screen page currently shown. It is also recorded while not ready, so
     * that ReadyTask can scroll there once paging is set up.
     */
    private int page;
    private int pageCount;
    /**
     * Content units per view pixel on each axis, set by notifySize. Used by the toPage and toView
     * conversions.
     */
    private float pageHeightRatio;
    private float pageWidthRatio;
    /**
     * Size of one page in view pixels, set by notifySize. Multiplied by a page index, it gives the
     * scroll offset of that page.
     */
    private float pageHeightPx;
    private float pageWidthPx;
    /**
     * True when the script pages along X, so scrollX and horizontalAnimator are used. Otherwise
     * scrollY and verticalAnimator are used.
     */
    private boolean horizontal;
    /**
     * Progress from 0 to 1 that is kept until the view is ready; -1 means none. loadUrl resets it
     * to -1, and scrollToProgress sets it while not ready.
     */
    private float savedProgress;
    /**
     * Set only by ReadyTask and cleared by loadUrl. While it is false, scripts are queued and
     * scrollToPage only records the page.
     */
    private boolean ready;
    private boolean hyphenationEnabled = true;
    private ReadingDirection pagesLayout;
    private String textAlign;
    /**
     * Screen page index mapped to the TOC entry whose anchor starts on that page, filled by
     * setPageToAnchorMap.
     */
    private Map<Integer, TocEntry> pageToAnchorMap = new HashMap<>();
    /**
     * Paper page number mapped to the first screen page index it covers, filled by setPaperPageMap
     * from the script's JSON.
     */
    private Map<Integer, Integer> paperPageMap = new HashMap<>();
    private kotlin.Lazy<Gson> gson = org.koin.java.KoinJavaComponent.inject(Gson.class);
    private XPathCallback alignmentCallback;
    /**
     * Last page index taken from an animation end, a direct scroll or the script's onPageChanged.
     * It keeps the same page from being recorded twice.
     */
    private int lastReportedPage = -1;
    private Theme theme;
    private int touchDownX;
    private int touchDownY;
    private ObjectAnimator horizontalAnimator;
    private ObjectAnimator verticalAnimator;
    /**
     * Final step of the readiness chain. It is removed from the handler when a new file starts
     * loading.
     */
    private Runnable readyRunnable = new ReadyTask();
    /**
     * Distance the scroll must pass beyond the current page before a release turns to the next or
     * previous page (50 dp in pixels).
     */
    private int swipeThreshold;
    private float touchSlop;
    private kotlin.Lazy<Gson> annotationGson = org.koin.java.KoinJavaComponent.inject(Gson.class, TextBookReaderModuleKt.getReaderTag());
    /**
     * Set by destroy. Checked by the readiness tasks so that nothing runs against a destroyed
     * view.
     */
    private boolean destroyed;
    /**
     * Supplies the orientation sent as layoutStyle. It must be set through setRendition before
     * appendAdditionalProperties runs.
     */
    private ScreenConfig rendition;

    @SuppressLint("SetJavaScriptEnabled")
    public ReaderWebView(Context context, PageView.PageListener callback, String language, EpubBook book, ReadingDirection pagesLayout, ReaderSettings readerSettings, LifecycleOwner lifecycleOwner) {
        super(context, readerSettings, language, book);

        this.pagesLayout = pagesLayout;
        this.callback = callback;

        setWebViewClient(new ReaderWebViewClient());
        setWebChromeClient(new ConsoleLogClient());

        // The animators drive the scrollX and scrollY properties over 200 ms. scrollToPage resets
        // their start and end values before each run.
        horizontalAnimator = ObjectAnimator.ofInt(this, "scrollX", 0, 0);
        horizontalAnimator.setDuration(200L);
        horizontalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end of an animation, the page reached is recorded as the last reported
                // page.
                if (lastReportedPage != page) {
                    lastReportedPage = page;
                    setCurrentPage(lastReportedPage);
                }
            }
        });

        verticalAnimator = ObjectAnimator.ofInt(this, "scrollY", 0, 0);
        verticalAnimator.setDuration(200L);
        verticalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (lastReportedPage != page) {
                    lastReportedPage = page;
                    setCurrentPage(lastReportedPage);
                }
            }
        });


        // Until the page reports its size (notifySize), a CSS pixel of the page (its viewport is the device width) is a dp.
        pageWidthRatio = pageHeightRatio = 1 / context.getResources().getDisplayMetrics().density;
        // With a density of 2 this is 100 px: a release 100 px or less from the page edge snaps
        // back to the same page.
        swipeThreshold = PathUtils.dpToPx(context, 50);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages are loaded from file URLs, so local file access stays on while cross-origin access
        // from those files stays off.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);

        // Both host handlers come from the lifecycle owner's Koin scope and get its Lifecycle as a
        // parameter. They are exposed to page scripts under fixed global names next to MyBookApp.
        HostAppSelectionHandlerInterface selectionHandler = org.koin.androidx.scope.LifecycleOwnerExtKt.getLifecycleScope(lifecycleOwner).get(HostAppSelectionHandlerInterface.class, null, () -> org.koin.core.parameter.DefinitionParametersKt.parametersOf(lifecycleOwner.getLifecycle()));
        HostAppAnnotationClickHandlerInterface annotationClickHandler = org.koin.androidx.scope.LifecycleOwnerExtKt.getLifecycleScope(lifecycleOwner).get(HostAppAnnotationClickHandlerInterface.class, null, () -> org.koin.core.parameter.DefinitionParametersKt.parametersOf(lifecycleOwner.getLifecycle()));

        JsBridge jsBridge = getJsBridge();
        jsBridge.addInterface("MyBookApp", new AppJsInterface());
        jsBridge.addInterface("HostAppSelectionHandler", selectionHandler);
        jsBridge.addInterface("HostAppAnnotationClickHandler", annotationClickHandler);
    }

    private void callJs(String method, String... args) {
        // Arguments are joined with commas as raw JavaScript, so each must already be a literal.
        // Strings go through quoteString and numbers through String.valueOf. For example, the
        // method scrollToPage with argument "4" becomes MyBookJs.scrollToPage(4).
        executeJavascript(String.format("MyBookJs.%s(%s)", method, org.apache.commons.lang3.StringUtils.join(args, ',')));
    }

    /**
     * Turns the script's JSON object of page index to anchor into TOC entries. Each anchor is
     * appended to mainFilePath and looked up with findChapterByTitle. Anchors with no matching
     * entry are dropped. Null JSON, or JSON that parses to null, yields an empty map.
     */
    private Map<Integer, TocEntry> parseAnchorMap(String json) {
        if (json == null) {
            return Collections.emptyMap();
        }
        Map<Integer, String> map = gson.getValue().fromJson(json, new IntStringMapType().getType());
        if (map == null) {
            return Collections.emptyMap();
        }

        return kotlin.collections.MapsKt.filterValues(kotlin.collections.MapsKt.mapValues(map, entry -> book.findChapterByTitle(mainFilePath + entry.getValue())), tocEntry -> tocEntry != null);
    }

    private String themeToJson(Theme theme) {
        // The literal null is sent when there is no theme, so the script call still gets a valid
        // argument.
        return theme == null ? "null" : gson.getValue().toJson(theme);
    }

    private void dispatchLink(String url) {
        // File URLs lose their eight-character scheme prefix. Paths containing note or link.html
        // go to onImageClicked, other file paths go to onWordSelected, and any other scheme goes
        // to onLinkClicked.
        if (url.startsWith("file:///")) {
            url = url.substring(8);
            if (url.toLowerCase().contains("note") || url.toLowerCase().contains("link.html")) {
                callback.onImageClicked(url);
            } else {
                callback.onWordSelected(url);
            }
        } else {
            callback.onLinkClicked(url);
        }
    }

    /**
     * Keeps only TOC hrefs that point into the open file and returns their fragments. With
     * mainFilePath OEBPS/ch1.html, the href OEBPS/ch1.html#s2 becomes #s2, and hrefs into other
     * files are skipped.
     */
    private List<String> getAnchorList() {
        return kotlin.collections.CollectionsKt.map(kotlin.collections.CollectionsKt.filter(kotlin.collections.CollectionsKt.map(book.getToc(), input -> input.href),
                input -> input.startsWith(mainFilePath + '#')), anchorUrl -> anchorUrl.substring(anchorUrl.indexOf('#')));
    }

    private String getAnchorListAsJson() {
        return new JSONArray(getAnchorList()).toString();
    }

    /**
     * Keeps the book's page labels that point into the open file, keyed by the page number as a
     * string and valued by the fragment. The label 12 for ch1.html#p12 becomes "12" → "#p12".
     * Blank URLs are skipped, and a null label map gives an empty result.
     */
    private Map<String, String> getPaperPageToAnchorMap() {
        Map<Integer, String> paperPageToUrlMap = book.getPageLabels();
        if (paperPageToUrlMap == null) {
            return Collections.emptyMap();
        }

        Map<String, String> result = new HashMap<>();
        for (Integer page : paperPageToUrlMap.keySet()) {
            String url = paperPageToUrlMap.get(page);
            if (!kotlin.text.StringsKt.isBlank(url) && url.startsWith(mainFilePath + '#')) {
                result.put(String.valueOf(page), url.substring(url.indexOf('#')));
            }
        }

        return result;
    }

    private String getPaperPageToAnchorMapJson() {
        return new JSONObject(getPaperPageToAnchorMap()).toString();
    }

    @Override
    protected String getMainScriptFileName() {
        return "reader";
    }

    private void setCurrentPage(int page) {
        this.page = page;
    }

    /**
     * Decides where a released scroll settles. If the scroll is more than swipeThreshold past the
     * current page's offset, it moves one page forward; if more than that before it, one page
     * back; otherwise it stays. The result is clamped to 0..pageCount-1. Example: pageWidthPx 1080
     * and page 2 give an offset of 2160, a threshold of 100 and scrollX 2300 lead to page 3.
     */
    private void snapToPage() {
        int pos;
        if (horizontal) {
            pos = getScrollX();
        } else {
            pos = getScrollY();
        }

        int targetPagePos;
        if (horizontal) {
            targetPagePos = Math.round(pageWidthPx * page);
        } else {
            targetPagePos = Math.round(pageHeightPx * page);
        }

        int targetPage = page;
        if (pos > targetPagePos + swipeThreshold) {
            targetPage++;
        } else if (pos < targetPagePos - swipeThreshold) {
            targetPage--;
        }
        scrollToPage(Math.max(0, Math.min(targetPage, pageCount - 1)), true, false);
    }

    public void addBookmark(Bookmark bookmark) {
        // The bookmark's JSON is passed as an object literal, whereas setBookmarks passes its JSON
        // as a quoted string.
        callJs("addBookmark", gson.getValue().toJson(bookmark));
    }

    @SuppressWarnings("unused")
    public void deleteBookmark(long bookmarkId) {
        // The current page is passed as well, so the script can refresh the bookmark state of that
        // page.
        String pageText = String.valueOf(page);
        callJs("deleteBookmark", String.valueOf(bookmarkId), pageText);
    }

    @SuppressWarnings("unused")
    public void deleteAllBookmarks() {
        String pageText = String.valueOf(page);
        callJs("deleteBookmarks", pageText);
    }

    public void executeJavascript(String script) {
        timber.log.Timber.d("HtmlContentWebView.executeJavascript " + script);
        // Before ready, the script is only queued; ReadyTask later re-submits it through this
        // method, when it runs at once.
        if (ready) {
            getJsBridge().evaluateScript(script);
        } else {
            pendingScripts.add(script);
        }
    }

    public void requestAlignmentXPath(XPathCallback alignmentCallback, String text) {
        // Only the latest callback is kept. The result comes back through
        // onGetClosestAlignmentElementXPath.
        this.alignmentCallback = alignmentCallback;
        callJs("getClosestAlignmentElementXPath", quoteString(text));
    }

    @Override
    protected StringBuilder appendAdditionalProperties(StringBuilder builder) {
        // Adds the open file's TOC fragments, paper-page fragments, orientation, page layout and
        // text alignment to the properties built by the base class for the page script.
        appendProperty(builder, "tocAnchorList", getAnchorListAsJson());
        appendProperty(builder, "paperPageToAnchorMap", getPaperPageToAnchorMapJson());
        appendProperty(builder, "layoutStyle", rendition.orientation);
        appendProperty(builder, "pagesLayout", quoteString(pagesLayout.name().toLowerCase()));
        appendProperty(builder, "textAlign", quoteString(textAlign));

        return builder;
    }

    /**
     * @param screenX Абсолютная координата по горизонтали.
     * @return Относительная координата по горизонтали.
     */
    public int toPageX(float screenX) {
        // Divides by pageWidthRatio, the content width over this view's width as set by
        // notifySize. With 400 content units across 1080 px, 100 becomes round(100 × 2.7) = 270.
        // openImage uses this to turn script coordinates into view pixels.
        return Math.round(screenX / pageWidthRatio);
    }

    /**
     * @param screenY Абсолютная координата по вертикали.
     * @return Относительная координата по вертикали.
     */
    public int toPageY(float screenY) {
        // Same as toPageX on the vertical axis, using pageHeightRatio.
        return Math.round(screenY / pageHeightRatio);
    }

    /**
     * The inverse of toPageX: a horizontal coordinate of the web content (as the page's script
     * reports it) in pixels of this view.
     */
    public int toViewX(float pageX) {
        // Multiplies by the same ratio that toPageX divides by. With the example there, 270 gives
        // round(270 × 400 / 1080) = 100.
        return Math.round(pageX * pageWidthRatio);
    }

    /**
     * The inverse of toPageY.
     */
    public int toViewY(float pageY) {
        return Math.round(pageY * pageHeightRatio);
    }

    public void highlightXPath(String xPath, long charOffset) {
        callJs("highlightXPathAndOffset", quoteString(xPath), String.valueOf(charOffset));
    }

    @Override
    public void destroy() {
        // Animators hold a reference to this view through the scroll properties, so any running
        // animation is stopped first.
        if (horizontalAnimator.isRunning()) {
            horizontalAnimator.cancel();
        }
        if (verticalAnimator.isRunning()) {
            verticalAnimator.cancel();
        }

        // The flag stops BookReadyTask and the visual-state callback if they fire later. Clearing
        // the handler drops every bridge update still posted.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    @SuppressWarnings("unused")
    public void jumpToCitation(long annotationId) {
        callJs("jumpToCitation", String.valueOf(annotationId));
    }

    public void jumpToXPath(String xPath, long charOffset) {
        // Passes charOffset + 1, whereas highlightXPath passes the offset unchanged.
        callJs("jumpToXPath", quoteString(xPath), String.valueOf(charOffset + 1));
    }

    public TocEntry getCurrentTocEntry() {
        // Only an exact page match counts. Pages without their own anchor fall back to the entry
        // for the whole file.
        if (pageToAnchorMap.containsKey(page)) {
            return pageToAnchorMap.get(page);
        } else {
            return book.findChapterByTitle(mainFilePath);
        }
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPaperPage() {
        // Returns the highest paper page whose first screen page is at or before the current page,
        // or -1 when none is. With the map {1:0, 2:3, 3:7} and page 5, keys 1 and 2 qualify, so
        // the result is 2.
        int paperPage = -1;
        for (Integer paperPageKey : paperPageMap.keySet()) {
            if (page >= 0 + paperPageMap.get(paperPageKey)) {
                if (paperPageKey > paperPage) {
                    paperPage = paperPageKey;
                }
            }
        }

        return paperPage;
    }

    public String getPath() {
        return PathUtils.getParentPath(mainFilePath);
    }

    public float getReadingProgress() {
        // Once ready, or with no saved value, progress is computed from the page: page 3 of 11
        // gives 3/10 = 0.3. A single page gives 0. Before ready, the saved progress is returned as
        // it stands.
        if (ready || savedProgress <= -1) {
            return pageCount != 1 ? (page / (float) (pageCount - 1)) : 0;
        }
        return savedProgress;
    }

    @Override
    public void loadUrl(String url) {
        // A fragment-only URL refers to the open file. The fragment is split off so that only the
        // file part decides whether a reload is needed.
        String urlStr = PathUtils.normalizePath(url);
        if (urlStr.startsWith("#")) {
            urlStr = mainFilePath + urlStr;
        }

        String anchor = null;
        int anchorIndex = urlStr.indexOf('#');
        if (anchorIndex > -1) {
            anchor = urlStr.substring(anchorIndex);
            urlStr = urlStr.substring(0, anchorIndex);
        }

        // On one manufacturer's devices, a javascript: URL that starts with this head-injection
        // prefix is mapped to the current file, so the check below does not load it as a new file.
        if (Build.MANUFACTURER.equals("Onyx")) {
            if (urlStr.startsWith("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);")) {
                urlStr = mainFilePath;
            }
        }

        // A different file resets paging state before loading. A blank page is loaded first, then
        // the file, and readiness starts over with its queue and saved progress.
        if (!urlStr.equals(mainFilePath)) {
            ready = false;
            page = 0;
            pageCount = 1;
            mainFilePath = urlStr;
            savedProgress = -1;
            setSettingsInjected(false);
            // Drops a ReadyTask that may still be posted for the previous file, so it cannot mark
            // the new file ready.
            handler.removeCallbacks(readyRunnable);

            super.loadUrl("about:blank");
            // ready is cleared again after the blank page is loaded, ahead of loading the real
            // file.
            ready = false;
            setScrollX(0);
            getSettings().setLoadWithOverviewMode(false);

            applyTextZoom();

            requestLayout();
            super.loadUrl("file:///" + urlStr);
        }

        if (anchor != null) {
            // For a new file, this call is queued and runs after ReadyTask. For the open file,
            // once ready, it runs at once.
            callJs("jumpToAnchor", quoteString(anchor));
        }
    }

    public void updateAnnotations(List<Annotation> annotations) {
        callJs("updateAnnotations", annotationGson.getValue().toJson(annotations));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll is reported to the listener through onScrolled.
        callback.onScrolled();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action ignores the pointer index bits. Only down, up and cancel are handled
        // here; other actions go straight to the WebView.
        switch (androidx.core.view.MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                final int pos;
                if (horizontal) {
                    pos = getScrollX();
                } else {
                    pos = getScrollY();
                }
                final int targetPos;
                if (horizontal) {
                    targetPos = Math.round(pageWidthPx * page);
                } else {
                    targetPos = Math.round(pageHeightPx * page);
                }

                // Страница не выровнена или палец сдвинулся дальше порога касания.
                if (!horizontalAnimator.isRunning() && !verticalAnimator.isRunning() && Math.abs(pos - targetPos) > 1 ||
                        Math.abs(event.getX() - touchDownX) > touchSlop || Math.abs(event.getY() - touchDownY) > touchSlop
                ) {
                    // A cancelled copy is sent to the WebView instead of the real release, so the
                    // gesture is not also treated as a tap or link press.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL); // Отходная для всех остальных
                    super.onTouchEvent(cancelEvent);
                    // Snapping runs only if no animation is already moving along the paging axis.
                    if (horizontal) {
                        if (!horizontalAnimator.isRunning()) {
                            snapToPage();
                        }
                    } else {
                        if (!verticalAnimator.isRunning()) {
                            snapToPage();
                        }
                    }
                    // Раз единожды выбирали позицию на экране, не будем мешать никому другому.
                    return true;
                }

                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Does not clamp pageNumber; callers such as snapToPage do that. When not ready, it only
     * stores the page, and ReadyTask scrolls there later.
     */
    public void scrollToPage(final int pageNumber, boolean smooth, boolean needNotifyJs) {
        if (ready) {
            final int previousPage = page;
            float coeff;
            if (horizontal) {
                coeff = pageWidthPx;
            } else {
                coeff = pageHeightPx;
            }
            final int targetScrollPos = Math.round(pageNumber * coeff);

            if (smooth) {
                // Сброс внутреннего стейта анимированного состояния
                horizontalAnimator.cancel();
                verticalAnimator.cancel();

                if (horizontal) {
                    horizontalAnimator.setIntValues(getScrollX(), targetScrollPos);
                    horizontalAnimator.start();
                } else {
                    verticalAnimator.setIntValues(getScrollY(), targetScrollPos);
                    verticalAnimator.start();
                }
            } else {
                if (horizontalAnimator.isRunning()) {
                    horizontalAnimator.cancel();
                }
                if (verticalAnimator.isRunning()) {
                    verticalAnimator.cancel();
                }
                // With needNotifyJs, the script does the scrolling, and the native offset and page
                // are left to its callbacks. Otherwise the offset is set directly.
                if (needNotifyJs) {
                    callJs("scrollToPage", String.valueOf(pageNumber));
                } else {
                    if (horizontal) {
                        setScrollX(targetScrollPos);
                    } else {
                        setScrollY(targetScrollPos);
                    }
                    if (lastReportedPage != pageNumber) {
                        lastReportedPage = pageNumber;
                        setCurrentPage(pageNumber);
                    }
                }
            }


            // previousPage was captured before any change, so a page change is reported even when
            // the direct-scroll path has already updated page. checkBookmarks is sent on every
            // call.
            if (previousPage != pageNumber) {
                page = pageNumber;
                callback.onProgressChanged(getReadingProgress(), getPaperPage(), pageCount);
                callback.onSelectionChanged(getCurrentTocEntry());
            }
            callJs("checkBookmarks", String.valueOf(pageNumber));
        }

        page = pageNumber;
    }

    public void scrollToProgress(float progress, boolean animated) {
        if (ready) {
            // Rounds to the nearest page: an 11-page file at progress 0.34 gives round(10 × 0.34)
            // = 3. Before ready, the value waits in savedProgress.
            scrollToPage(Math.round((pageCount - 1) * progress), animated, false);
        } else {
            savedProgress = progress;
        }
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        // The script receives short bookmark forms as one quoted JSON string.
        List<Object> shortBookmarks = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            shortBookmarks.add(bookmark.toShortBookmark());
        }
        String shortBookmarksAsJson = gson.getValue().toJson(shortBookmarks);
        callJs("setBookmarks", quoteString(shortBookmarksAsJson));
    }

    public void setFont(String fontFamily) {
        callJs("setFont", quoteString(fontFamily));
    }

    public void setIsHyphenationEnabled(boolean hyphenationEnabled) {
        // The value is kept so that BookReadyTask can send it again once the page script is ready.
        this.hyphenationEnabled = hyphenationEnabled;
        callJs("setIsHyphenationEnabled", booleanToString(hyphenationEnabled));
    }

    public void setIsTwoColumn(boolean isTwoColumn) {
        // Two columns are requested only when AppUtils.isLandscape() is also true.
        boolean isTwoColumnWithDensity = AppUtils.isLandscape() && isTwoColumn;
        callJs("setIsTwoColumn", booleanToString(isTwoColumnWithDensity));
    }

    public void setLineSpacing(float lineSpacing) {
        callJs("setLineSpacing", String.valueOf(lineSpacing));
    }

    public void setMargin(int margin) {
        callJs("setMargin", String.valueOf(margin));
    }

    public void setPagesLayout(ReadingDirection pagesLayout) {
        this.pagesLayout = pagesLayout;
        callJs("setPagesLayout", quoteString(pagesLayout.name().toLowerCase()));
    }

    public void setRendition(ScreenConfig rendition) {
        this.rendition = rendition;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
        callJs("setTextAlign", quoteString(textAlign));
    }

    public void setTextSize(int textSizePercent) {
        // Sets the WebView's own text zoom and also tells the script, so it can repaginate.
        getSettings().setTextZoom(textSizePercent);
        callJs("setTextSize", String.valueOf(textSizePercent));
    }

    public void setTheme(Theme theme) {
        // The theme is kept so that BookReadyTask can re-send it. A null theme gives a transparent
        // background, and the script receives null.
        this.theme = theme;

        int backgroundColor = theme == null ? Color.TRANSPARENT : theme.getBackgroundColor();
        setBackgroundColor(backgroundColor);

        callJs("setTheme", themeToJson(theme));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The WebView's mode runs with a wrapped callback, and callers get an EmptyActionMode
        // instead of the mode super returned. The one-argument overload does the same.
        super.startActionMode(new AnnotationCallbackWrapper(callback), type);
        return new EmptyActionMode();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        super.startActionMode(new AnnotationCallbackWrapper(callback));
        return new EmptyActionMode();
    }

    public interface XPathCallback {
        void onXPathResult(String xPath);
    }

    /**
     * Gives Gson the generic type for the script's page-to-anchor JSON.
     */
    private static class IntStringMapType extends TypeToken<Map<Integer, String>> {
    }

    /**
     * Methods that the page script calls as MyBookApp. Those that touch view state or the listener
     * post to handler. bookmarkOnPage, onGetClosestAlignmentElementXPath, onPageChanged and the
     * two update methods call straight through, on whatever thread the bridge uses.
     */
    private class AppJsInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void bookmarkOnPage(boolean isBookmarked, int position) {
            try {
                // Exceptions from the listener are caught and printed, so they do not propagate
                // out of the bridge call.
                callback.onPageChanged(isBookmarked, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void notifySize(int width, int height) {
            // The page reports its size in content units. The ratio to this view's pixels and the
            // page size in pixels at the display density are computed here, and the main thread
            // then gets the new values all at once.
            final float pageWidthRatio = width / (float) getWidth();
            final float pageHeightRatio = height / (float) getHeight();

            final float pageWidthPx = width * getResources().getDisplayMetrics().density;
            final float pageHeightPx = height * getResources().getDisplayMetrics().density;
            handler.post(() -> {
                ReaderWebView.this.pageWidthRatio = pageWidthRatio;
                ReaderWebView.this.pageHeightRatio = pageHeightRatio;
                ReaderWebView.this.pageWidthPx = pageWidthPx;
                ReaderWebView.this.pageHeightPx = pageHeightPx;
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onBookReady() {
            // Starts the readiness chain on the main thread.
            handler.post(new BookReadyTask());
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onGetClosestAlignmentElementXPath(String xPath) {
            // Results arriving with no pending request are dropped.
            if (alignmentCallback == null) {
                return;
            }
            alignmentCallback.onXPathResult(xPath);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onPageChanged(final int pageNumber) {
            if (lastReportedPage != pageNumber) {
                lastReportedPage = pageNumber;
                setCurrentPage(pageNumber);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onPagingSetup(float ignored, float ignored2, final int newPageCount, final boolean horizontal) {
            // The axis and page count come from the script. A page beyond the new last page is
            // pulled back: page 12 with 10 pages becomes 9, followed by a direct scroll there.
            // Progress is always reported.
            handler.post(() -> {
                ReaderWebView.this.horizontal = horizontal;

                pageCount = newPageCount;

                if (page >= pageCount) {
                    page = pageCount - 1;
                    setPage(page);
                }

                callback.onProgressChanged(getReadingProgress(), getPaperPage(), pageCount);
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onTouchUp() {
            // The tap point is the down position offset by this view's left and top.
            handler.post(() -> ReaderWebView.this.callback.onTap(getLeft() + touchDownX, getTop() + touchDownY));
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openImage(final String url, final float left, final float top, final float right, final float bottom) {
            handler.post(() -> {
                // Only the path of the image URL is passed on, and URLs without a path are
                // ignored. Left and top are shifted by this view's position; right and bottom are
                // only converted.
                String path = Uri.parse(url).getPath();
                if (path == null) {
                    return;
                }
                callback.onTextSelected(path,
                        getLeft() + toPageX(left), getTop() + toPageY(top), toPageX(right), toPageY(bottom));
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openLink(String link) {
            handler.post(() -> dispatchLink(link));
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setFixedViewport(int width, int height) {
            handler.post(() -> {
                // Overview mode is switched on here; loadUrl switches it off for each new file.
                requestLayout();
                getSettings().setLoadWithOverviewMode(true);
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setPage(final int page) {
            handler.post(() -> scrollToPage(page, false, false));
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setPageToAnchorMap(final String json) {
            handler.post(() -> {
                pageToAnchorMap.clear();
                pageToAnchorMap.putAll(parseAnchorMap(json));

                callback.onSelectionChanged(getCurrentTocEntry());
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setPaperPageMap(final String json) {
            handler.post(() -> {
                // The map is cleared first, so JSON that fails to parse leaves only the entries
                // read before the error.
                paperPageMap.clear();

                try {
                    JSONObject jObject = new JSONObject(json);
                    Iterator<?> keys = jObject.keys();

                    while (keys.hasNext()) {
                        // Keys are paper page numbers as strings, and values are screen page
                        // indexes.
                        String key = (String) keys.next();
                        int val = jObject.getInt(key);
                        paperPageMap.put(Integer.parseInt(key), val);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void updateCurrentReadingPosition(String CIRText, int charOffset, String chapterTitle) {
            callback.onReadingPositionUpdated(mainFilePath, CIRText, charOffset, chapterTitle);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void updateReadingStatistic(int charCount, int scrollCount) {
            callback.onReadingStatisticUpdated(mainFilePath, charCount, scrollCount);
        }

        class BookReadyTask implements Runnable {
            @Override
            public void run() {
                // destroy may run between posting and running this task.
                if (destroyed) {
                    return;
                }

                // Hyphenation and theme are sent again, but ready is still false, so both calls
                // are queued until ReadyTask.
                setIsHyphenationEnabled(hyphenationEnabled);
                setTheme(theme);
                callback.onPageStart();
                new VisualStateTask().run();
            }

            class VisualStateTask implements Runnable {

                @Override
                public void run() {
                    // Waits until the WebView reports that the current content is drawn before
                    // marking the view ready.
                    postVisualStateCallback(0, new WebView.VisualStateCallback() {
                        @Override
                        public void onComplete(long requestId) {
                            if (destroyed) {
                                return;
                            }

                            readyRunnable.run();
                        }
                    });
                }
            }
        }
    }

    private class ReadyTask implements Runnable {
        @Override
        public void run() {
            // ready is set before scrolling, so scrollToPage really scrolls. A position saved
            // before readiness wins over the stored page index.
            ready = true;
            if (savedProgress != -1) {
                scrollToProgress(savedProgress, false);
            } else {
                scrollToPage(page, false, false);
            }

            String script;
            // Queued scripts run in the order they were added. They run after the restoring
            // scroll, whose checkBookmarks call goes straight to the page.
            while ((script = pendingScripts.poll()) != null) {
                executeJavascript(script);
            }

            callback.onSelectionChanged(getCurrentTocEntry());
            callback.onPageEnd();
        }
    }

    private class ReaderWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Requests the base class can serve from assets are answered first; the rest load as
            // usual.
            WebResourceResponse fromAssets = resolveAssetRequest(url);
            if (fromAssets != null) {
                return fromAssets;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            // Navigation to the open file stays in the WebView; every other link goes to dispatchLink
            // and is not loaded here.
            if (link.equals(mainFilePath)) {
                return false;
            }

            dispatchLink(link);
            return true;
        }
    }

    private class ConsoleLogClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String log = "[CONSOLE] " + consoleMessage.message() + " (source: " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
            // Console levels map to matching Timber levels, with LOG and TIP as info. Returning
            // true marks the message as handled.
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    timber.log.Timber.e(log);
                    break;
                case WARNING:
                    timber.log.Timber.w(log);
                    break;
                case DEBUG:
                    timber.log.Timber.d(log);
                    break;
                case LOG:
                case TIP:
                    timber.log.Timber.i(log);
                    break;
                default:
                    timber.log.Timber.d(log);
                    break;
            }
            return true;
        }
    }
}
