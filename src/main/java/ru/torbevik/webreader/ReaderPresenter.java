/*
 * Drives the web reader screen: it opens a book file off the main thread, hands the book to the
 * view and the annotation manager, loads the book data at its saved position, then decides which
 * auto bookmark to apply. Work is chained through RxJava, with blocking steps on the io or
 * computation schedulers and results observed on the Android main thread. Every subscription is
 * kept in one CompositeDisposable, which detachView clears and disposes. The readerHolder manager
 * owns book state, citations and bookmarks, while the view's content exposes the annotation
 * controller used for selection, citations and force alignment. EventBus events are routed to the
 * view on the main thread.
 */
package ru.torbevik.webreader;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.analytics.AnalyticsTracker;
import ru.torbevik.bookmark2.AutoBookmarksManager;
import ru.torbevik.bookmark2.BookmarkAction;
import ru.torbevik.bookmark.model.XpathBookmark;
import ru.torbevik.data.mapfile.AlignmentTextBookmark;
import ru.torbevik.data.mapper.AlignmentTextBookmarkMapperKt;
import ru.torbevik.paywall.offer.source.OfferSourceType;
import ru.torbevik.textbook.encryption.EPubContentStreamProvider;
import ru.torbevik.textbook.encryption.ManifestItemResolver;
import ru.torbevik.forcealign.gateway.ForceAlignmentInjector;
import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.profile.Profile;
import ru.torbevik.webreader.annotations.AnnotationController;
import ru.torbevik.webreader.annotations.SelectionToolbarView;
import ru.torbevik.webreader.annotations.TextSelection;
import ru.torbevik.webreader.book.Book2;
import ru.torbevik.webreader.book.BookType;
import ru.torbevik.webreader.book.TocEntry;
import ru.torbevik.webreader.data.Cover;
import ru.torbevik.webreader.data.Footnote;
import ru.torbevik.webreader.data.SelectionInfo;
import ru.torbevik.webreader.exceptions.MalformedBookException;
import ru.torbevik.webreader.holders.AnnotationHolder;
import ru.torbevik.webreader.holders.AnnotationVariant;
import ru.torbevik.webreader.holders.BookmarkHolder;
import ru.torbevik.webreader.holders.CitationHolder;
import ru.torbevik.webreader.holders.ContentHolder;
import ru.torbevik.webreader.holders.NoteHolder;
import ru.torbevik.webreader.holders.SectionHolder;
import ru.torbevik.webreader.util.ClipboardHelper;
import ru.torbevik.webreader.util.ShareHelper;

import org.koin.java.KoinJavaComponent;

/**
 * As the annotation controller's SelectionListener it receives toolbar actions and taps on
 * existing annotations, and it needs no handling when a selection is cleared.
 */
public class ReaderPresenter extends EventBusPresenter<ReaderView> implements AnnotationController.SelectionListener {
    public static final String TAG = "u3";

    /**
     * Shared state holder: it receives the book, the content handler from the view and the book
     * id, and every citation, bookmark and load call goes through it.
     */
    private final ReaderAnnotationManager readerHolder;

    /**
     * Lazy Koin injections. Book2.open receives the Lazy wrappers themselves, not resolved
     * instances.
     */
    private Lazy<EPubContentStreamProvider> contentProvider = KoinJavaComponent.inject(EPubContentStreamProvider.class);
    private Lazy<ManifestItemResolver> manifestItemResolver = KoinJavaComponent.inject(ManifestItemResolver.class);
    /**
     * Set by setAlignmentBookmark. When it is non-null it wins over the stored auto bookmarks in
     * resolveAutoBookmarkConflict, and nothing here resets it, so every later successful load
     * applies it again.
     */
    private XpathBookmark alignmentBookmark;
    /**
     * Source of the auto bookmark decision for a book id, obtained from a freshly built
     * ForceAlignmentInjector.
     */
    private final AutoBookmarksManager<XpathBookmark> bookmarkLoader = new ForceAlignmentInjector().getStorage();
    /**
     * Holds every Rx subscription this presenter starts, so detachView can cancel them together.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set from outside; names the book in the auto bookmark lookup, the logs and the resource URI
     * built in updateBookmark.
     */
    private Long bookId;

    /**
     * Only BookType.PREVIEW is checked. In that mode, selection actions become an offer click
     * instead of running.
     */
    private BookType readerMode;


    public ReaderPresenter(ReaderAnnotationManager readerHolder) {
        this.readerHolder = readerHolder;
    }

    /**
     * Runs on the main thread after openBook succeeds. The view must show the book first, because
     * its getContent() supplies the content handler given to readerHolder before loadBook starts
     * at the book's stored position.
     */
    private void showContent(Book2 book) {
        getView().showContent(book);

        readerHolder.setBook(book);
        readerHolder.setContentProvider(getView().getContent());
        loadBook(book.getPosition());
    }

    /**
     * Called once loadBookDataOnce completes. Bookmark resolution is also what takes down the
     * loading cover.
     */
    private void onBookLoaded() {
        resolveAutoBookmarkConflict();
    }

    private void updateCover(Cover cover, boolean isPreviewMode) {
        if (hasView()) {
            getView().showCover(cover, isPreviewMode);
        }
    }

    /**
     * Loading is shown as a cover with no image: showCover(null, true) while loading and
     * showCover(null, false) afterwards. updateCover skips both when no view is attached.
     */
    private void setLoading(boolean isLoading) {
        updateCover(null, isLoading);
    }

    /**
     * The xpath is handed to the force alignment manager even when null or empty, and that case
     * is only reported afterwards, so a bad selection still reaches the manager.
     */
    private void startForceAlignment(String xpath) {
        readerHolder.getContentProvider().getAnnotationController().getForceAlignmentManager().loadAudioBookmark(xpath,
                readerHolder.getContentProvider().getCurrentPartId());
        if (xpath == null || xpath.isEmpty()) {
            String report = String.format(Locale.getDefault(),
                    "Force alignment xPath is null in book with id %d at position %s",
                    bookId, readerHolder.getContentProvider().getPosition());
            app.logging.ErrorReporter.report(new Exception(report));
        }
    }

    /**
     * Sends an analytics event with the book id as text, which is the string "null" when bookId is
     * unset. The subscription title is added only when a current profile exists, and the
     * subscription id is cast to int for that lookup.
     */
    private void logEvent(int eventResId) {
        AnalyticsTracker.EventBuilder forceAlignButtonClickBuilder = new AnalyticsTracker.EventBuilder(eventResId);
        forceAlignButtonClickBuilder.put("book_id", String.valueOf(bookId));
        Profile profile = MyBookApplication.getCurrentProfile();
        if (profile != null) {
            forceAlignButtonClickBuilder.put("subscription", AnalyticsTracker.INSTANCE.getSubscriptionTitle((int) profile.getSubscriptionId()));
        }
        forceAlignButtonClickBuilder.sendToEventLogger();
    }

    /**
     * Saves the citation on the computation scheduler, then applies the returned diff to the
     * annotation controller on the main thread: added and updated annotations are added and
     * deleted ones are removed. Failures are only printed.
     */
    private void addCitation(SelectionInfo info) {
        disposables.add(readerHolder.addCitation(info)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(diff -> {
                    Log.d(TAG, "addCitation : ok");
                    readerHolder.getContentProvider().getAnnotationController().addAnnotations(diff.getAdded());
                    readerHolder.getContentProvider().getAnnotationController().addAnnotations(diff.getUpdated());
                    readerHolder.getContentProvider().getAnnotationController().removeAnnotations(diff.getDeleted());
                }, Throwable::printStackTrace)
        );
    }

    /**
     * Chooses the bookmark to open once the book data is loaded. An alignment bookmark takes
     * priority: it is applied, scrolled to and the cover is cleared, without asking the loader.
     * Otherwise the loader's BookmarkAction decides. None opens no bookmark and Open applies its
     * bookmark. Choose and ChooseAlign hand both candidates to the view so the user can pick. Any
     * other type, or an error, falls back to no bookmark.
     */
    private void resolveAutoBookmarkConflict() {
        XpathBookmark currentBookmark = alignmentBookmark;
        if (currentBookmark != null) {
            applyBookmark(currentBookmark);
            getView().scrollToPosition(alignmentBookmark.getXpath(), alignmentBookmark.getOffset());
            setLoading(false);
            return;
        }

        // doFinally clears the cover on completion, error or disposal, so the loading state ends
        // even while the view shows a conflict dialog.
        final io.reactivex.disposables.Disposable subscription = bookmarkLoader
                .getBookmarkRx(bookId)
                .doFinally(() -> setLoading(false))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bookmarkAction -> {
                    if (bookmarkAction instanceof BookmarkAction.None) {
                        applyBookmark(null);
                    } else if (bookmarkAction instanceof BookmarkAction.Open) {
                        applyBookmark((XpathBookmark) ((BookmarkAction.Open) bookmarkAction).getBookmark());
                    } else if (bookmarkAction instanceof BookmarkAction.Choose) {
                        getView().showOverlapConflict(
                                (XpathBookmark) ((BookmarkAction.Choose) bookmarkAction).getPreferred(),
                                (XpathBookmark) ((BookmarkAction.Choose) bookmarkAction).getSecondary()
                        );
                    } else if (bookmarkAction instanceof BookmarkAction.ChooseAlign) {
                        getView().showMergeConflict(
                                (XpathBookmark) ((BookmarkAction.ChooseAlign) bookmarkAction).getAlign(),
                                (XpathBookmark) ((BookmarkAction.ChooseAlign) bookmarkAction).getSecondary()
                        );
                    } else {
                        applyBookmark(null);
                        // An unknown action type still opens the book without a bookmark, and the
                        // action is reported with its class name.
                        app.logging.ErrorReporter.report(new Exception("AutoBookmarks conflict action not resolved. " +
                                "Action: " + bookmarkAction.getClass().getName()));
                    }
                }, throwable -> {
                    timber.log.Timber.e(new Exception("Error while getting action for autoBookmarks conflict resolution", throwable));
                    applyBookmark(null);
                });

        disposables.add(subscription);
    }


    // region Service methods

    private void onLoadError(Throwable throwable) {
        setLoading(false);
        timber.log.Timber.d(new Exception("checkError", throwable));
    }

    /**
     * Only MalformedBookException gets the open error screen. Any other failure is handled like a
     * load failure, which just hides the cover and logs.
     */
    private void onOpenError(Throwable throwable) {
        if (throwable instanceof MalformedBookException) {
            timber.log.Timber.e(new Exception("Can't open book", throwable));
            getView().showOpenError();
        } else {
            onLoadError(throwable);
        }
    }

    private void addNote(SelectionInfo info) {
        getView().showNoteDialog(info);
    }

    private void logError(Throwable throwable) {
        timber.log.Timber.e(new Exception("handleError", throwable));
    }

    // endregion

    @Override
    public void onSelectionCleared() {
    }

    /**
     * The loading cover goes up before the request; onLoadError takes it down on failure, while on
     * success it is cleared by the conflict resolution in onBookLoaded.
     */
    public void loadBook(long pos) {
        Log.d(TAG, "load:" + pos);
        setLoading(true);

        disposables.add(readerHolder
                .loadBookDataOnce(pos)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBookLoaded, this::onLoadError));
    }

    /**
     * Book2.open runs on the io scheduler. Success continues in showContent and failure in
     * onOpenError.
     */
    public void openBook(String bookPath) {
        disposables.add(Observable.fromCallable(() -> Book2.open(bookPath, contentProvider, manifestItemResolver))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showContent, this::onOpenError)
        );
    }

    /**
     * Rebuilds a non-null bookmark before applying it. Book id, version, device name, xpath, part
     * and offset are kept, and the timestamp becomes now. The resource URI is built from this
     * presenter's bookId, and the remaining arguments become null or false. A null bookmark is
     * applied as is.
     */
    void updateBookmark(XpathBookmark bookmark) {
        if (bookmark != null) {
            bookmark = new XpathBookmark(bookmark.getBookId(), null,
                    bookmark.getVersion(), bookmark.getDeviceName(), null, new Date(),
                    BookInfo.getResourceUri(bookId), false, bookmark.getXpath(),
                    bookmark.getPart(), bookmark.getOffset());
        }

        applyBookmark(bookmark);
    }

    /**
     * readerHolder supplies the xpath through a callback, so force alignment starts whenever that
     * callback runs, while the tab bar event is logged right away.
     */
    void onForceAlignmentClick() {
        readerHolder.requestForceAlignmentXpath(this::startForceAlignment);
        logEvent(R.string.event_force_alignment_text_click_tabbar);
    }

    public void reloadText() {
        readerHolder.syncBookmarks();
    }

    /**
     * Posts a ContentHolder event for the entry through the presenter's event bus instead of
     * acting on it here.
     */
    void onAlignmentRequested(TocEntry tocEntry) {
        postEvent(new ContentHolder(tocEntry));
    }

    public void setAlignmentBookmark(AlignmentTextBookmark mapAlignmentBookmark) {
        // A null argument is ignored, leaving any earlier alignment bookmark in place.
        if (mapAlignmentBookmark != null) {
            alignmentBookmark = AlignmentTextBookmarkMapperKt.toTextAutoBookmark(mapAlignmentBookmark);
        }
    }

    /**
     * Keeps the id here for bookmarks, logs and analytics, and passes the same id to readerHolder.
     */
    public void setBookId(Long bookId) {
        this.bookId = bookId;
        readerHolder.setBookId(bookId);
    }

    public void setReaderMode(BookType readerMode) {
        this.readerMode = readerMode;
    }

    public void shareBook(Context context) {
        // Needs loaded book data. The shared text is the book's name under the share title.
        String bookName = readerHolder.getBookData().getInfo().name;
        ShareHelper.share(context, context.getString(R.string.title_share), bookName);
    }

    /**
     * Parses on the computation scheduler. The text is shown only if a view is still attached when
     * the result arrives, and errors go to logError.
     */
    void showFootnote(Footnote footnote) {
        disposables.add(readerHolder
                .parseFootnote(footnote)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(parsed -> {
                        if (hasView()) {
                            getView().showFootnoteText(footnote.getHref(), parsed);
                        }
                },
                this::logError));

    }

    /**
     * A non-null bookmark is stored in readerHolder and bookmarks are synced before the refresh.
     * With null, the book is still refreshed and the view gets null as its auto bookmark.
     */
    public void applyBookmark(XpathBookmark bookmark) {
        if (bookmark != null) {
            readerHolder.setAutoBookmark(bookmark);
            readerHolder.syncBookmarks();
        }

        readerHolder.refreshBook();
        getView().setAutoBookmark(bookmark);
    }

    public void updateView() {
        readerHolder.syncBookmarks();
    }

    @Override
    public void onSelectionChanged(TextSelection action, SelectionToolbarView.ToolbarData data) {
        // In preview mode every toolbar action is replaced by tracking an offer click from the
        // reader button.
        if (readerMode == BookType.PREVIEW) {
            getView().trackButtonClick(OfferSourceType.READER_BUTTON_CLICK);
            return;
        }

        switch (action) {
            case CITATION_REMOVE:
                readerHolder.deleteCitationById(data.getCitationId());
                break;
            // Adding does not save yet: a cross listener is set on the annotation controller. When
            // the controller calls back with the selection range, the listener copies the extra
            // list into a new SelectionInfo with start and end xpaths and saves it through
            // addCitation.
            case CITATION_ADD:
                readerHolder.getContentProvider().getAnnotationController().setCrossListener((extra, href, xpath, length, tail, axis) -> {
                    final SelectionInfo info = new SelectionInfo();
                    info.setExtra(new ArrayList<>(extra));
                    info.set(href, length, axis);
                    info.setStartXpath(xpath);
                    info.setEndXpath(tail);
                    addCitation(info);
                });
                break;
            case CITATION_COPY:
                ClipboardHelper.copyToClipboard(data.getText());
                break;
            case CITATION_NOTE:
                // A positive citation id means the selection is an existing citation, so its note
                // is edited. Otherwise the same cross listener flow as for adding collects the
                // range and opens a new note dialog.
                if (data.getCitationId() > 0) {
                    getView().showEditNote(readerHolder.findCitationById(data.getCitationId()));
                } else {
                    readerHolder.getContentProvider().getAnnotationController().setCrossListener((extra, href, xpath, length, tail, axis) -> {
                        final SelectionInfo info = new SelectionInfo();
                        info.setExtra(new ArrayList<>(extra));
                        info.set(href, length, axis);
                        info.setStartXpath(xpath);
                        info.setEndXpath(tail);
                        addNote(info);
                    });
                }
                break;
            case CITATION_LISTEN:
                // The xpath falls back from the toolbar's xpath to the start xpath, then to the
                // end xpath. For example, with xpath null and a start xpath set, the start xpath
                // is used. With none set, the empty string goes to startForceAlignment, which
                // reports it.
                String xpath;
                if (data.getXpath() != null) {
                    xpath = data.getXpath();
                } else if (data.getStartXpath() != null) {
                    xpath = data.getStartXpath();
                } else if (data.getEndXpath() != null) {
                    xpath = data.getEndXpath();
                } else {
                    xpath = "";
                }
                startForceAlignment(xpath);
                logEvent(R.string.event_force_alignment_text_click);
                break;
            case CITATION_SHARE:
                getView().shareText(data.getText());
                break;
        }
    }

    @Override
    public void onAnnotationSelected(long id) {
        // Tapping an annotation shows something only when the annotation is found and has a
        // comment.
        Annotation annotation = readerHolder.findCitationById(id);
        if (annotation != null && annotation.hasComment()) {
            // есть комментарий
            getView().showAnnotationComment(annotation);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.clear();
        disposables.dispose();
    }

    /* package */
    void onViewAttached() {
    }

    /**
     * EventBus delivers these handlers on the main thread. Each one does nothing while no view is
     * attached, so events that arrive without a view are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderEditNoteEvent(AnnotationHolder readerEvent) {
        if (hasView()) {
            getView().showEditNote(readerEvent.getAnnotation());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderNoteChangedEvent(AnnotationVariant readerEvent) {
        if (hasView()) {
            Annotation annotation = readerEvent.getAnnotation();
            // Updates the comment shown by the annotation controller for the annotation's id.
            readerHolder.getContentProvider().getAnnotationController().setAnnotationComment(annotation.id, annotation.comment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderOpenBookmarkEvent(BookmarkHolder readerEvent) {
        if (hasView()) {
            getView().openBookmark(readerEvent.getBookmark());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderOpenCitationEvent(NoteHolder readerEvent) {
        if (hasView()) {
            getView().showAnnotation(readerEvent.getAnnotation());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderOpenNoteEvent(CitationHolder readerEvent) {
        if (hasView()) {
            getView().showAnnotation(readerEvent.getAnnotation());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderOpenTocEvent(SectionHolder readerEvent) {
        if (hasView()) {
            getView().openToc(readerEvent.getSection());
        }
    }

    @SuppressWarnings("unused")
    public void releaseResources() {
        readerHolder.clearBook();
    }
}
