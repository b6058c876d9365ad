/*
 * Screen contract the reader presenter drives: it shows the opened book, the loading cover, notes,
 * annotations, footnotes and bookmark conflicts. It also supplies the content link handler that
 * the presenter hands to its annotation manager.
 */
package ru.torbevik.webreader;

import ru.torbevik.bookmark.model.XpathBookmark;
import ru.torbevik.paywall.offer.source.OfferSourceType;
import ru.torbevik.mvp.MvpView;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Bookmark;
import ru.torbevik.webreader.book.Book2;
import ru.torbevik.webreader.book.TocEntry;
import ru.torbevik.webreader.content.LinkClickHandler;
import ru.torbevik.webreader.data.Cover;
import ru.torbevik.webreader.data.FootnoteParsed;
import ru.torbevik.webreader.data.SelectionInfo;

public interface ReaderView extends MvpView {

    void showContent(Book2 bookData);

    void trackButtonClick(OfferSourceType source);

    void shareText(CharSequence text);

    void showNoteDialog(SelectionInfo info);

    void showEditNote(Annotation annotation);

    /**
     * The presenter passes a null cover with true while loading and false when loading is done.
     */
    void showCover(Cover cover, boolean show);

    void showAnnotation(Annotation annotation);

    void showAnnotationComment(Annotation annotation);

    /**
     * Called with the alignment candidate first and the secondary one second. showOverlapConflict
     * gets the preferred one first.
     */
    void showMergeConflict(XpathBookmark local, XpathBookmark remote);

    void showOverlapConflict(XpathBookmark before, XpathBookmark after);

    void scrollToPosition(String selector, long offset);

    void openToc(TocEntry section);

    void showFootnoteText(String href, FootnoteParsed parsed);

    LinkClickHandler getContent();

    void setAutoBookmark(XpathBookmark bookmark);

    void openBookmark(Bookmark bookmark);

    void showOpenError();
}
