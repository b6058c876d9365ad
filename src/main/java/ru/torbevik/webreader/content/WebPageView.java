/*
 * Hosts a ReaderWebView that renders book content, and hands page operations straight to it:
 * navigation, progress, bookmarks, highlights and typography settings. The web view is created and
 * added only in onResume, so any other method that touches it needs onResume to have run first or
 * it meets a null field. The reading direction, reader settings and lifecycle owner given to the
 * constructor are read only when onResume builds that web view, while the listener, book id and
 * book come from the parent.
 */
package ru.torbevik.webreader.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import ru.torbevik.net.model.Bookmark;
import ru.torbevik.reader.settings.api.ReaderSettings;
import ru.torbevik.webreader.annotations.AnnotationBridge;
import ru.torbevik.webreader.annotations.AnnotationController;
import ru.torbevik.webreader.annotations.JsAnnotationBridge;
import ru.torbevik.webreader.book.EpubBook;
import ru.torbevik.webreader.book.ScreenConfig;
import ru.torbevik.webreader.themes.Theme;

public class WebPageView extends PageView {
    /**
     * Null until onResume assigns it; each call to onResume creates and adds a fresh instance.
     */
    private ReaderWebView webView;
    private final ReadingDirection pagesLayout;
    private final ReaderSettings readerSettings;
    private final LifecycleOwner lifecycleOwner;

    public WebPageView(Context context,
                       String bookId,
                       EpubBook book,
                       PageListener listener,
                       ReadingDirection pagesLayout,
                       ReaderSettings readerSettings,
                       LifecycleOwner lifecycleOwner) {
        super(context, bookId, book, listener);
        // Kept final and read only in onResume, so setPagesLayout changes the live web view but
        // not this value, and a later onResume builds with the original direction.
        this.pagesLayout = pagesLayout;
        this.readerSettings = readerSettings;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void showBookmark(Bookmark bookmark) {
        webView.addBookmark(bookmark);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public AnnotationBridge createAnnotationView(AnnotationController controller) {
        // The bridge is bound to the web view current at this call, so it must be created after
        // onResume and again whenever onResume replaces the web view.
        return new JsAnnotationBridge(controller, webView);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return webView.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return webView.canScrollVertically(direction);
    }

    @Override
    public void seekToTime(long pos) {
        webView.deleteBookmark(pos);
    }

    @Override
    public void clearSelection() {
        webView.deleteAllBookmarks();
    }

    @Override
    public void applyStyle(ReaderWebView.XPathCallback callback, String value) {
        webView.requestAlignmentXPath(callback, value);
    }

    @Override
    public void highlightRange(String colour, long itemId) {
        webView.highlightXPath(colour, itemId);
    }

    @Override
    public int getPage() {
        return webView.getPage();
    }

    @Override
    public int getPageCount() {
        return webView.getPageCount();
    }

    @Override
    public float getReadingProgress() {
        return webView.getReadingProgress();
    }

    @Override
    public boolean isPagingEnabled() {
        // Always true, whatever the layout or settings.
        return true;
    }

    @Override
    public String getTitle() {
        final String webViewTitle = webView.getTitle();
        // A missing title and the placeholder title about:blank both come back as null, so callers
        // treat a blank page as having no title.
        if (webViewTitle == null || "about:blank".equals(webViewTitle)) {
            return null;
        }

        return webViewTitle;
    }

    public ReaderWebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        webView = new ReaderWebView(context, listener, bookId, book, pagesLayout, readerSettings, lifecycleOwner);
        webView.clearCache(false);
        // The web view fills this view in both directions and is centred, so its content area
        // matches this view's bounds.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(webView, layoutParams);
    }

    @Override
    public void goToPosition(long position) {
        // The long position is narrowed to an int page index, and the jump is never animated;
        // unlike setPageAnimated, the animation flag is fixed to false here.
        webView.scrollToPage((int) position, false, true);
    }

    @Override
    public void addNote(String colour, long itemId) {
        // Same call as highlightRange: a note is drawn as a highlight with the given colour and
        // item id.
        webView.highlightXPath(colour, itemId);
    }

    @Override
    public void loadContent(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void refresh() {
        webView.destroy();
    }

    @Override
    public void setPageAnimated(int page, boolean animated) {
        // The caller chooses whether the scroll is animated; the last argument is true here as in
        // goToPosition.
        webView.scrollToPage(page, animated, true);
    }

    @Override
    public void setProgressAnimated(float progress, boolean animated) {
        webView.scrollToProgress(progress, animated);
    }

    @Override
    public void setBookmarks(List<Bookmark> bookmarks) {
        webView.setBookmarks(bookmarks);
    }

    @Override
    public void setFont(String font) {
        webView.setFont(font);
    }

    @Override
    public void setIsHyphenationEnabled(boolean isHyphenationEnabled) {
        webView.setIsHyphenationEnabled(isHyphenationEnabled);
    }

    @Override
    public void setIsTwoColumn(boolean isTwoColumn) {
        webView.setIsTwoColumn(isTwoColumn);
    }

    @Override
    public void setLineHeight(float lineHeight) {
        // The line height is passed through as the web view's line spacing.
        webView.setLineSpacing(lineHeight);
    }

    @Override
    public void setMargin(int margin) {
        webView.setMargin(margin);
    }

    @Override
    public void setPagesLayout(ReadingDirection pagesLayout) {
        webView.setPagesLayout(pagesLayout);
    }

    @Override
    public void setRendition(ScreenConfig config) {
        webView.setRendition(config);
    }

    @Override
    public void setTextAlign(String textAlign) {
        webView.setTextAlign(textAlign);
    }

    @Override
    public void setTextSize(int textSize) {
        webView.setTextSize(textSize);
    }

    @Override
    public void setTheme(Theme theme) {
        webView.setTheme(theme);
    }
}
