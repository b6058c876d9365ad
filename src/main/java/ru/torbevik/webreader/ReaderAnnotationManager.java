package ru.torbevik.webreader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import ru.torbevik.annotation.domain.interactor.GetAnnotationList;
import ru.torbevik.bookmark.model.XpathBookmark;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Bookmark;
import ru.torbevik.net.model.Citation;
import ru.torbevik.webreader.book.Book2;
import ru.torbevik.webreader.content.LinkClickHandler;
import ru.torbevik.webreader.data.BookData;
import ru.torbevik.webreader.data.Diff;
import ru.torbevik.webreader.data.Footnote;
import ru.torbevik.webreader.data.FootnoteParsed;
import ru.torbevik.webreader.data.IntSize;
import ru.torbevik.webreader.display.ContentManager;
import ru.torbevik.webreader.data.SelectionInfo;

/**
 * One per reader screen (scoped): holds the open book, the content it is shown in, and the book's
 * citations and bookmarks, and tells the citation, note and bookmark panels about every change
 * as a Diff.
 */
public class ReaderAnnotationManager {

    /**
     * Size the cover is loaded at when the book data is filled.
     */
    private static final IntSize COVER_SIZE = new IntSize(300, 450);

    private final ContentManager contentManager;

    private final GetAnnotationList getAnnotationList;

    private final BookData bookData = new BookData();

    /**
     * The book (book info id) whose data is loaded; 0 until setBookId.
     */
    private long bookId;

    private final PublishSubject<Diff<Annotation>> citationUpdates = PublishSubject.create();

    private final PublishSubject<Diff<Bookmark>> bookmarkChanges = PublishSubject.create();

    private Book2 book;

    private LinkClickHandler contentProvider;

    private XpathBookmark autoBookmark;

    /**
     * Position the data was loaded for; -1 while nothing is loaded.
     */
    private long loadedPosition = -1;

    public interface XpathCallback {
        void onXpath(String xpath);
    }

    public ReaderAnnotationManager(ContentManager contentManager, GetAnnotationList getAnnotationList) {
        this.contentManager = contentManager;
        this.getAnnotationList = getAnnotationList;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBook(Book2 book) {
        this.book = book;
    }

    /**
     * The open book, or null before setBook and after clearBook.
     */
    public Book2 getBook() {
        return book;
    }

    public void setContentProvider(LinkClickHandler contentProvider) {
        this.contentProvider = contentProvider;
    }

    public LinkClickHandler getContentProvider() {
        return contentProvider;
    }

    public BookData getBookData() {
        return bookData;
    }

    /**
     * Loads the data for a position only once: a second call for the same position completes
     * without doing anything. The first load for a book fills the book data from the stored book,
     * its saved citations and its local bookmarks; loading hands the citations to the shown
     * content.
     */
    public Completable loadBookDataOnce(long position) {
        return Completable.fromAction(() -> {
            if (loadedPosition == position) {
                return;
            }
            if (bookData.isEmpty() && bookId > 0) {
                bookData.fill(
                        contentManager.getBook(bookId).blockingFirst(),
                        COVER_SIZE,
                        new ArrayList<>(getAnnotationList.get(bookId).blockingGet()),
                        new ArrayList<>(contentManager.getBookmarkRepository().getLocalBookmarks(bookId).blockingGet())
                );
            }
            loadedPosition = position;
            if (book != null) {
                book.setPosition(position);
            }
            syncBookmarks();
        });
    }

    public void setAutoBookmark(XpathBookmark bookmark) {
        this.autoBookmark = bookmark;
    }

    public XpathBookmark getAutoBookmark() {
        return autoBookmark;
    }

    /**
     * Hands the current citations to the shown content again, so its marks match the data.
     */
    public void syncBookmarks() {
        if (contentProvider != null && contentProvider.getAnnotationController() != null) {
            contentProvider.getAnnotationController().addAnnotations(new ArrayList<>(bookData.getCitations()));
        }
    }

    public void refreshBook() {
        if (contentProvider != null) {
            contentProvider.refresh();
        }
    }

    /**
     * Forgets the book, its content and position; the citation and bookmark lists are emptied.
     */
    public void clearBook() {
        bookData.clear();
        book = null;
        contentProvider = null;
        autoBookmark = null;
        loadedPosition = -1;
        bookId = 0;
    }

    /**
     * The auto bookmark's xpath if one is set, otherwise the place now shown.
     */
    public void requestForceAlignmentXpath(XpathCallback callback) {
        String xpath = null;
        if (autoBookmark != null) {
            xpath = autoBookmark.getXpath();
        } else if (contentProvider != null) {
            xpath = contentProvider.getPosition();
        }
        callback.onXpath(xpath);
    }

    public Single<FootnoteParsed> parseFootnote(Footnote footnote) {
        return Single.fromCallable(() -> {
            String href = footnote.getHref();
            String path = href;
            String anchor = null;
            int hash = href.indexOf('#');
            if (hash >= 0) {
                path = href.substring(0, hash);
                anchor = href.substring(hash + 1);
            }
            String html = book.readContent(path);
            return new FootnoteParsed(href, footnoteText(html, anchor));
        });
    }

    /**
     * Text of the element the anchor names (the whole document without an anchor); empty when
     * the anchor is not found.
     */
    public static String footnoteText(String html, String anchor) {
        org.htmlcleaner.TagNode root = new org.htmlcleaner.HtmlCleaner().clean(html);
        org.htmlcleaner.TagNode node = anchor == null || anchor.isEmpty()
                ? root : root.findElementByAttValue("id", anchor, true, true);
        return node == null ? "" : node.getText().toString().trim();
    }

    // region citations

    public Observable<Diff<Annotation>> getCitationUpdates() {
        return citationUpdates;
    }

    public Annotation findCitationById(long id) {
        for (Annotation annotation : bookData.getCitations()) {
            if (annotation.id == id) {
                return annotation;
            }
        }
        return null;
    }

    public List<Annotation> getCommentedCitations() {
        List<Annotation> result = new ArrayList<>();
        for (Annotation annotation : bookData.getCitations()) {
            if (annotation.hasComment()) {
                result.add(annotation);
            }
        }
        return result;
    }

    public List<Annotation> getUncommentedCitations() {
        List<Annotation> result = new ArrayList<>();
        for (Annotation annotation : bookData.getCitations()) {
            if (!annotation.hasComment()) {
                result.add(annotation);
            }
        }
        return result;
    }

    public Single<Diff<Annotation>> addCitation(SelectionInfo info) {
        return addCitationWithNote(info, null).singleOrError();
    }

    public Observable<Diff<Annotation>> addCitationWithNote(SelectionInfo info, String comment) {
        return Observable.fromCallable(() -> {
            Annotation annotation = newCitation(info, comment);
            bookData.addCitation(annotation);
            Diff<Annotation> diff = Diff.added(annotation);
            citationUpdates.onNext(diff);
            return diff;
        });
    }

    public void updateCitation(Annotation annotation) {
        bookData.updateCitation(annotation);
        citationUpdates.onNext(Diff.updated(annotation));
    }

    public void deleteCitation(Annotation annotation) {
        bookData.deleteCitation(annotation);
        if (contentProvider != null && contentProvider.getAnnotationController() != null) {
            contentProvider.getAnnotationController().removeAnnotation(annotation.id);
        }
        citationUpdates.onNext(Diff.deleted(annotation));
    }

    public void deleteCitationById(long id) {
        Annotation annotation = findCitationById(id);
        if (annotation != null) {
            deleteCitation(annotation);
        }
    }

    /**
     * Local ids are positive and one above the highest in use: a positive id marks a selection
     * that is an existing citation.
     */
    private Annotation newCitation(SelectionInfo info, String comment) {
        long id = 0;
        for (Annotation annotation : bookData.getCitations()) {
            id = Math.max(id, annotation.id);
        }
        Citation citation = new Citation();
        citation.text = info.getText();
        citation.startXpath = info.getStartXpath();
        citation.endXpath = info.getEndXpath();
        citation.startOffset = info.getSelectionStart();
        citation.endOffset = info.getSelectionEnd();
        citation.myCitation = true;
        citation.createdAt = ru.torbevik.gang018.utils.DateUtils2.currentDateTime();
        if (contentProvider != null) {
            citation.part = contentProvider.getCurrentPartId();
        }
        if (!bookData.isEmpty()) {
            citation.bookId = bookData.getInfoId();
            citation.bookUri = bookData.getResourceUri();
        }

        Annotation annotation = new Annotation();
        annotation.id = id + 1;
        annotation.citation = citation;
        annotation.comment = comment;
        annotation.createdAt = citation.createdAt;
        return annotation;
    }

    // endregion

    // region bookmarks

    public Observable<Diff<Bookmark>> getBookmarkChanges() {
        return bookmarkChanges;
    }

    public List<Bookmark> getBookmarks() {
        return bookData.getBookmarks();
    }

    /**
     * A bookmark at the place now shown; without content nothing is added.
     */
    public void addBookmark() {
        if (contentProvider == null) {
            return;
        }
        long bookId = bookData.isEmpty() ? 0 : bookData.getInfoId();
        String title = book != null && book.getCurrentChapter() != null
                ? book.getCurrentChapter().title : null;
        Bookmark bookmark = Bookmark.createNewBookmark(bookId, contentProvider.getCurrentPartId(), title,
                contentProvider.getPosition(), 0, null);
        long id = 0;
        for (Bookmark b : bookData.getBookmarks()) {
            id = Math.max(id, b.id);
        }
        bookmark.id = id + 1;
        bookData.addBookmark(bookmark);
        bookmarkChanges.onNext(Diff.added(bookmark));
    }

    public void deleteBookmark(Bookmark bookmark) {
        bookData.deleteBookmark(bookmark);
        bookmarkChanges.onNext(Diff.deleted(bookmark));
    }

    public void deleteBookmarkById(long id) {
        for (Bookmark bookmark : new ArrayList<>(bookData.getBookmarks())) {
            if (bookmark.id == id) {
                deleteBookmark(bookmark);
            }
        }
    }

    // endregion
}
