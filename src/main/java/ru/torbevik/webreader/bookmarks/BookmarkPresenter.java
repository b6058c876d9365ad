/*
 * Connects the reader's bookmark storage to a BookmarksView. loadBookmarks takes a snapshot into a
 * DiffArrayList and shows either the list or the empty state. Each change diff from the manager is
 * then applied to that snapshot on the main thread and forwarded to the view as single additions
 * and removals, so loadBookmarks must run before the first diff arrives. Clicks pass through a
 * debounced relay, and only the last click in a burst posts a navigation event.
 */
package ru.torbevik.webreader.bookmarks;

import com.jakewharton.rxrelay2.PublishRelay;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.net.model.Bookmark;
import ru.torbevik.webreader.holders.BookmarkHolder;
import ru.torbevik.webreader.data.Diff;
import ru.torbevik.webreader.data.DiffArrayList;
import ru.torbevik.webreader.ReaderAnnotationManager;

/**
 * Задает поведение закладок в списке
 */
public class BookmarkPresenter extends EventBusPresenter<BookmarksView> {

    private ReaderAnnotationManager reader;
    private DiffArrayList<Bookmark> bookmarks;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private PublishRelay<Bookmark> bookmarkSubject = PublishRelay.create();

    public BookmarkPresenter(ReaderAnnotationManager reader) {
        this.reader = reader;

        // Diffs are observed on the main thread because onBookmarksChanged calls view methods
        // directly.
        subscriptions.add(reader.getBookmarkChanges()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBookmarksChanged,
                        Throwable::printStackTrace
                )
        );

        // Debounce example: clicks at 0 ms and 300 ms post a single BookmarkHolder for the second
        // bookmark at about 800 ms, on a computation thread.
        subscriptions.add(bookmarkSubject
                .debounce(500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(
                        this::navigateToBookmark,
                        Throwable::printStackTrace
                )
        );
    }

    private void navigateToBookmark(Bookmark bookmark) {
        postEvent(new BookmarkHolder(bookmark));
    }

    private void onBookmarksChanged(Diff<Bookmark> diff) {
        // The diff is applied to the snapshot even when no view is attached; only the view
        // callbacks depend on hasView.
        bookmarks.applyDiff(diff);
        if (hasView()) {
            diff.eachAdded(added -> {
                getView().showBookmarkAdded(added);
            });
            diff.eachDeleted(deleted -> {
                getView().showBookmarkRemoved(deleted);
            });
        }
    }

    public void deleteBookmark(Bookmark bookmark) {
        // The view is told immediately instead of waiting for the change stream to report the
        // deletion.
        reader.deleteBookmark(bookmark);

        if (hasView()) {
            getView().showBookmarkRemoved(bookmark);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes both subscriptions made in the constructor, and nothing re-creates them,
        // so after detaching this presenter stops receiving diffs and clicks.
        subscriptions.clear();
    }

    public void loadBookmarks() {
        // A fresh copy replaces the snapshot on every load, discarding earlier applied diffs.
        this.bookmarks = new DiffArrayList<>(reader.getBookmarks());

        if (!hasView()) {
            return;
        }
        if (bookmarks.isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showBookmarks(bookmarks);
        }
    }

    public void onBookmarkClicked(Bookmark bookmark) {
        bookmarkSubject.accept(bookmark);
    }
}
