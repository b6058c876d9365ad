/*
 * Provides the base view for one page renderer of an open book. The constructor stores the
 * context, book id, book and a listener in protected fields for subclasses to use. Subclasses must
 * implement onResume and loadContent. Every other operation (styling, navigation, bookmarks,
 * annotations) is an empty hook or returns a neutral value, so a subclass overrides only what it
 * supports. Subclasses report events back to the host through the PageListener callbacks.
 */
package ru.torbevik.webreader.content;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.List;

import ru.torbevik.net.model.Bookmark;
import ru.torbevik.webreader.annotations.AnnotationBridge;
import ru.torbevik.webreader.annotations.AnnotationController;
import ru.torbevik.webreader.book.EpubBook;
import ru.torbevik.webreader.book.ScreenConfig;
import ru.torbevik.webreader.book.TocEntry;
import ru.torbevik.webreader.themes.Theme;

public abstract class PageView extends FrameLayout {
    /**
     * These fields are set once in the constructor and are left protected so subclasses can read
     * them directly.
     */
    protected Context context;
    protected String bookId;
    protected EpubBook book;
    protected PageListener listener;

    public PageView(Context context, String bookId, EpubBook book, PageListener listener) {
        super(context);
        this.context = context;
        this.bookId = bookId;
        this.book = book;
        this.listener = listener;
    }

    /**
     * Subclasses must implement this hook for when the host becomes active again.
     */
    public abstract void onResume();

    /**
     * Subclasses must implement this to render the given content string.
     */
    public abstract void loadContent(String content);

    /**
     * Paging is on by default, and a subclass returns false to turn it off.
     */
    public boolean isPagingEnabled() {
        return true;
    }

    /**
     * This is an abstract class rather than an interface, so the host must implement every
     * callback.
     */
    public abstract static class PageListener {

        public abstract void onPageChanged(boolean pageStarted, int offset);

        public abstract void onPageStart();

        public abstract void onPageEnd();

        public abstract void onTap(int x, int y);

        public abstract void onProgressChanged(float progress, int page, int length);

        public abstract void onScrolled();

        public abstract void onSelectionChanged(TocEntry entry);

        public abstract void onTextSelected(String text, int left, int top, int right, int bottom);

        public abstract void onLinkClicked(String url);

        public abstract void onImageClicked(String url);

        public abstract void onWordSelected(String url);

        public abstract void onReadingPositionUpdated(String filePath, String text, int offset, String chapterTitle);

        public abstract void onReadingStatisticUpdated(String filePath, int rangeOffsetStart, int rangeOffsetEnd);
    }

    /**
     * @return ссылка на созданное view или null, если такая функциональность не поддерживается
     */
    @Nullable
    public AnnotationBridge createAnnotationView(AnnotationController controller) {
        // Returning null means annotations are not supported, so callers must check for null
        // before using the bridge.
        return null;
    }

    /**
     * This hook and the setters below do nothing by default, so a call on a subclass that does not
     * override them is silently ignored.
     */
    public void highlightRange(String callbackId, long param) {

    }

    public void addNote(String id, long param) {

    }

    public void setRendition(ScreenConfig config) {

    }

    public void seekToTime(long time) {

    }

    public void refresh() {

    }

    public void applyStyle(final ReaderWebView.XPathCallback callback, final String selectedAttrs) {

    }

    public void setMargin(int margin) {

    }

    public void setProgressAnimated(float progress, boolean animate) {

    }

    public void setPageAnimated(int page, boolean animate) {

    }

    public void setBookmarks(List<Bookmark> list) {

    }

    public void setTextAlign(String align) {

    }

    public void setTextSize(int size) {

    }

    public void setLineHeight(float height) {

    }

    public void setFont(String font) {

    }

    public void setIsTwoColumn(boolean isTwoColumn) {

    }

    public void setIsHyphenationEnabled(boolean isAutoHyphenation) {

    }

    public void setTheme(Theme theme) {

    }

    public void goToPosition(long paragraphId) {

    }

    public void showBookmark(Bookmark bookmark) {

    }

    public void clearSelection() {

    }

    public void setPagesLayout(ReadingDirection readingDirection) {

    }

    @Nullable
    public String getTitle() {
        // Returns no title by default.
        return null;
    }

    public int getPage() {
        // The defaults together describe one page at page 0 with 0 progress.
        return 0;
    }

    public int getPageCount() {
        return 1;
    }

    public float getReadingProgress() {
        return 0.f;
    }
}
