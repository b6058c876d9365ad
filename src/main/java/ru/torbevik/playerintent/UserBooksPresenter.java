/*
 * Keeps the user's library in step with local storage and the server. A ContentObserver on the
 * "books" table and several event-bus events lead to reloadUserBooks, which loads the user's books
 * and the book count. setBookStatus and addBookById change a book's reading list locally first and
 * then online, or reload locally when offline. getOfflineBookIds lists the books usable without
 * network. Reloads are gated by the shared updatingFromNetwork flag, subscriptions are collected
 * in disposables, and services come from Koin, most of them lazily.
 */
package ru.torbevik.playerintent;

import u.a.a.a.logging.AppLogger;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;

import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.Subscribe;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.data.Resource;
import ru.torbevik.data.userbooks.AddUserBookUseCase;
import ru.torbevik.data.userbooks.sync.GetUserBooksUseCase;
import ru.torbevik.data.userbooks.sync2.UserBooksSyncUseCase;
import ru.torbevik.data3.DatabaseListenersKt;
import ru.torbevik.bookmark.EventBusUtils;
import ru.torbevik.bookmark.StateEvent;
import ru.torbevik.eventbus.UserChangedEvent;
import ru.torbevik.eventbus.misc.EmptyEvent;
import ru.torbevik.eventbus.userbooks.BookPositionEvent;
import ru.torbevik.eventbus.userbooks.EmptyUserbooksEvent;
import ru.torbevik.eventbus.userbooks.ResultUserbooksEvent;
import ru.torbevik.textbook.files.DownloadedTextBooksFinder;
import ru.torbevik.textbook.files.TextBookDirectoryDeleter;
import ru.torbevik.textbook.preview.cache.PreviewDirectoryCheck;
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.gang018.utils.MybookDatabaseProvider;
import ru.torbevik.net.BookLoadersKt;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.userbooks.UserBookAddSource;
import ru.torbevik.player.download.GetCachedAudioBookIds;
import ru.torbevik.tasks.TaskExecutor;
import ru.torbevik.tasks.base.LoggingCallback;
import ru.torbevik.tasks.base.sync.SyncTask;
import ru.galtezo.audioplayer.events.playback.PlaybackFinishedEvent;
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookResetListener;

import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class UserBooksPresenter extends EventBusPresenter {

    private UserBooksSyncUseCase userBooksSyncUseCase;
    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final TaskExecutor workerExecutor;

    /**
     * While this is true, reloadUserBooks returns at once. A successful user-books load or
     * setUpdatingFromNetwork(true) sets it. A failed load, the finish of setBookStatusOnline, a
     * successful or empty refreshIfOnline, onDataChanged and setUpdatingFromNetwork(false) clear
     * it.
     */
    private boolean updatingFromNetwork = false;

    /**
     * These Lazy fields defer the Koin lookup until the first getValue call.
     */
    private Lazy<TextBookDirectoryDeleter> bookStatusService = KoinJavaComponent.inject(TextBookDirectoryDeleter.class);
    private Lazy<AddUserBookUseCase> addUserBookUseCase = KoinJavaComponent.inject(AddUserBookUseCase.class);
    private Lazy<PreviewDirectoryCheck> previewDirectoryCheck = KoinJavaComponent.inject(PreviewDirectoryCheck.class);
    private Lazy<DownloadedTextBooksFinder> downloadedTextBooksFinder = KoinJavaComponent.inject(DownloadedTextBooksFinder.class);
    private Lazy<UserBookAddGateway> userBookAddGateway = KoinJavaComponent.inject(UserBookAddGateway.class);
    private Lazy<LastFinishedBookResetListener> lastFinishedBookResetListener = KoinJavaComponent.inject(LastFinishedBookResetListener.class);
    private GetUserBooksUseCase userBooksRepository;
    private Lazy<GetCachedAudioBookIds> cachedAudioBookIds;

    /**
     * The two use cases are resolved right away, unlike the lazy fields. The observer is
     * registered with notifyForDescendants false, so only changes to the exact "books" table URI
     * reach it.
     */
    public UserBooksPresenter(Context context, ExecutorService executor) {
        super();
        this.userBooksSyncUseCase = KoinJavaComponent.inject(UserBooksSyncUseCase.class).getValue();
        this.context = context;
        this.workerExecutor = new TaskExecutor(MoreExecutors.listeningDecorator(executor));
        this.userBooksRepository = KoinJavaComponent.inject(GetUserBooksUseCase.class).getValue();
        this.cachedAudioBookIds = KoinJavaComponent.inject(GetCachedAudioBookIds.class);
        context.getContentResolver().registerContentObserver(
                MybookDatabaseProvider.buildTableUri("books"),
                false,
                new BooksObserver()
        );
    }

    /**
     * Built with a null Handler, so onChange runs on the thread that delivers the notification
     * instead of being posted to a looper. Every change triggers postReloadEvent, whatever
     * selfChange says.
     */
    private class BooksObserver extends ContentObserver {

        BooksObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            Timber.d("BooksObserver.onChange() selfChange: %s", selfChange);
            postReloadEvent();
        }
    }

    /**
     * Passes a new ResultUserbooksEvent to EventBusUtils.register; reloadUserBooks emits the same
     * event type after a successful load.
     */
    private void postReloadEvent() {
        Timber.d("reload()");
        EventBusUtils.register(new ResultUserbooksEvent());
    }

    /**
     * setBookStatus uses this online for every target list other than 3. The book's first status
     * supplies the list id sent with addUserBookRx, and a book without statuses is logged and
     * skipped with no events. doFinally hands BookPositionEvent(book, 2) and an EmptyEvent to the
     * bus whether the call succeeded or failed. This class's EmptyEvent handler reloads user
     * books, but updatingFromNetwork is not cleared here, so that reload returns early if the flag
     * is set.
     */
    private void clearFinishedAndSetStatus(final Book book) {
        if (book.bookUserStatuses.isEmpty()) {
            AppLogger.logThrowableError(new Exception("Trying to set status for book without statuses"));
            return;
        }

        final int readinglistId = CollectionsKt.first(book.bookUserStatuses).readinglist;
        Disposable disposable = addUserBookUseCase.getValue()
                .addUserBookRx(
                        book.bookInfo.getResourceUri(),
                        readinglistId,
                        null
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    EventBusUtils.register(new BookPositionEvent(book, 2));
                    EventBusUtils.register(new EmptyEvent());
                })
                .subscribe(result -> {
                }, e -> AppLogger.logError("failed to clearFinishedFlag and set book status", new Exception(e)));
        disposables.add(disposable);
    }

    /**
     * синхронизуем индикатор статусов книги онлайн
     */
    private void refreshBookStatuses() {
        // Only a non-null successful result hands on an EmptyUserbooksEvent, which this class
        // handles by reloading. Errors are only logged, and the flag is left as it is.
        disposables.add(userBooksSyncUseCase.syncUserBooksRx().subscribe(res -> {
            if (res != null && res.isSuccess()) {
                EventBusUtils.register(new EmptyUserbooksEvent());
            }
        }, e -> Timber.e(new java.lang.Exception(e))));
    }

    /**
     * Adds a book that is not yet in the library. The server result is ignored and a failure is
     * logged with the book's string form, so no event or reload follows from here.
     */
    private void addBookToLibrary(Book book, int readinglistId, UserBookAddSource source) {
        disposables.add(
                userBookAddGateway.getValue()
                        .addBookObservable(book.bookInfo.getResourceUri(), readinglistId, source)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                }, // Успешно
                                e -> Timber.e(new Exception("Failed to add book [" + book + "] to my books", e))
                        )
        );
    }

    /**
     * setBookStatus uses this online when the target list is 3. Unlike clearFinishedAndSetStatus,
     * success hands on a BookPositionEvent built from the server result rather than the local
     * book. doFinally clears updatingFromNetwork before handing on EmptyEvent, so the reload from
     * this class's EmptyEvent handler is not skipped by the flag.
     */
    private void setBookStatusOnline(Book book) {
        if (book.bookUserStatuses.isEmpty()) {
            AppLogger.logThrowableError(new Exception("Trying to set status for book without statuses"));
            return;
        }

        final int readinglistId = CollectionsKt.first(book.bookUserStatuses).readinglist;
        Disposable disposable = addUserBookUseCase.getValue().addUserBookRx(
                book.bookInfo.getResourceUri(),
                readinglistId,
                null
        ).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    updatingFromNetwork = false;
                    EventBusUtils.register(new EmptyEvent());
                })
                .subscribe(
                        result -> EventBusUtils.register(new BookPositionEvent(result, 2)),
                        e -> {
                            AppLogger.logError("failed to change book status", new Exception(e));
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Runs when playback of a book ends. The book info is loaded first and its value is dropped
     * after logging; the book is then read from the first emission of listenBookWithInfo. A book
     * already in the library moves to list 3 through setBookStatus; otherwise it is added to list
     * 3 with source PRODUCT_BOOK_END. A missing book or a missing bookInfo does nothing, and
     * firstOrError turns a listener that completes without emitting into a logged error.
     */
    private void addToReadingListById(long bookId) {
        AppLogger.log("Add book to read with ID " + bookId);

        Disposable disposable = BookLoadersKt
                .loadBookInfo(context, bookId)
                .doOnSuccess(bookResult -> {
                    AppLogger.log("Load book info for ID " + bookId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .ignoreElement()
                .andThen(DatabaseListenersKt.listenBookWithInfo(MyBookApplication.getStorIO(), bookId))
                .firstOrError()
                .subscribe(bookResult -> {
                    Book book = bookResult.orNull();

                    if (book != null && book.bookInfo != null) {
                        if (book.isInLibrary()) {
                            setBookStatus(book, 3);
                        } else {
                            addBookToLibrary(book, 3, UserBookAddSource.PRODUCT_BOOK_END);
                        }
                    }
                }, e -> {
                    Timber.e(new java.lang.Exception("Can't load book info for ID " + bookId, e));
                });
        disposables.add(disposable);
    }

    @SuppressLint( {"RxLeakedSubscription", "CheckResult"})
    public void reloadUserBooks() {
        Timber.d("reload(isUpdatedFromNetwork = %s)", updatingFromNetwork);
        // The early return skips both the books load and the book-count load. For example, an
        // EmptyEvent reload succeeds and sets the flag, so a following EmptyUserbooksEvent does
        // nothing until one of the clearing paths resets it.
        if (updatingFromNetwork) {
            return;
        }

        //пытаемся перезагрузить книги
        Disposable userBooksDisposable = userBooksRepository.getUserBooksRx(null, -1)
                .doOnSuccess(resources -> AppLogger.log("Load user books"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(freshBooks -> {
                            updatingFromNetwork = true;
                            EventBusUtils.register(new ResultUserbooksEvent());
                        },

                        e -> {
                            AppLogger.logThrowableError(new Exception("Can't load user books", e));
                            updatingFromNetwork = false;
                        });
        disposables.add(userBooksDisposable);

        //обновляем количество книг у юзера
        Disposable bookCountDisposable = BookLoadersKt
                .loadBookCount(context)
                .doOnEvent(aLong -> AppLogger.log("Load book count"))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> {
                        },
                        e -> AppLogger.logThrowableError(new Exception("Can't load book count", e))
                );
        disposables.add(bookCountDisposable);
    }

    /**
     * действие пользователя, переводящее книгу из одного статуса в другой
     *
     * @param book       бука которую переводят
     * @param readingList целевой статус
     */
    public void setBookStatus(Book book, int readingList) {

        // The book is changed and saved to the local repository before any network call, so local
        // state shows the new list even if the online update later fails.
        book.status = 1;
        book.setSingleReadingListStatus(readingList);

        MyBookApplication application = MyBookApplication.getInstance();
        application.getDependencies().getBookRepository().updateBook(book);
        Timber.d("setStatuses: updated reading list");

        //обновляем книжку онлайн, если есть сеть; если нет - перезагружаем книги локально
        if (AppUtils.isNetworkAvailable(context)) {
            Timber.d("setStatuses: started network update");
            // For example, online with readingList 3 the call goes to setBookStatusOnline, and any
            // other list goes to clearFinishedAndSetStatus. Offline, the position event and
            // reloadUserBooks run instead, and that reload is skipped if updatingFromNetwork is
            // still true.
            if (readingList != 3) {
                clearFinishedAndSetStatus(book);
            } else {
                setBookStatusOnline(book);
            }
        } else {
            Timber.d("setStatuses: no network, reloading local changes");
            EventBusUtils.register(new BookPositionEvent(book, 2));
            reloadUserBooks();
        }
    }

    public void setUpdatingFromNetwork(boolean updatingFromNetwork) {
        this.updatingFromNetwork = updatingFromNetwork;
    }

    public void refreshIfOnline() {
        if (AppUtils.isNetworkAvailable(context)) {
            disposables.add(userBooksSyncUseCase.syncUserBooksRx().subscribe(resource -> {
                        // An empty resource counts as done, just like a successful one. Both clear
                        // updatingFromNetwork first, so the reload from the EmptyUserbooksEvent
                        // handler is not skipped. Without network only a toast is shown.
                        if (null != resource && (resource.isSuccess() || resource.isEmpty())) {
                            updatingFromNetwork = false;
                            EventBusUtils.register(new EmptyUserbooksEvent());
                        }
                    },
                    e -> Timber.e(new java.lang.Exception(e)))
            );
        } else {
            MyBookApplication.getInstance().showToast(R.string.error_internet_connection3);
        }
    }

    @SuppressLint( {"RxLeakedSubscription", "CheckResult"})
    public void addBookById(final long bookId, final int readingList, final UserBookAddSource source) {
        AppLogger.log("Add book with ID " + bookId);

        // Same chain as addToReadingListById, with the caller's reading list and add source in
        // place of list 3 and PRODUCT_BOOK_END. A book already in the library goes through
        // setBookStatus and so is written locally first.
        BookLoadersKt.loadBookInfo(context, bookId)
                .doOnSuccess(bookResult -> {
                    AppLogger.log("Load book info for ID " + bookId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .ignoreElement()
                .andThen(DatabaseListenersKt.listenBookWithInfo(MyBookApplication.getStorIO(), bookId))
                .firstOrError()
                .subscribe(bookResult -> {
                    Book book = bookResult.orNull();

                    if (book != null && book.bookInfo != null) {
                        if (book.isInLibrary()) {
                            setBookStatus(book, readingList);
                        } else {
                            addBookToLibrary(book, readingList, source);
                        }
                    }
                }, e -> {
                    AppLogger.logThrowableError(new Exception("Can't load book info", e));
                });
    }

    public void onDataChanged() {
        updatingFromNetwork = false;
        // The flag is cleared before SyncTask is submitted, so the reload after a successful sync
        // is not skipped unless a load in between sets it again. Only onSuccess is overridden
        // here, so a failed sync triggers no reload from this class.
        workerExecutor.submit(new SyncTask(), new LoggingCallback<Resource>() {
            @Override
            public void onSuccess(Resource result) {
                // Синхронизировались, перезагрузим
                reloadUserBooks();
            }
        });
    }

    public void onSessionChanged(String sessionId) {
        bookStatusService.getValue().deleteBookDirectory(sessionId);
        previewDirectoryCheck.getValue().ensureParentDirectory(sessionId);

        reloadUserBooks();
    }


    /**
     * Builds the list anew on each call: first the cached audio book ids from a blocking call,
     * then one id for each downloaded text book file whose name parses as an int. For example,
     * files named 123 and abc add 123 and log abc; an id present in both sources appears twice.
     */
    public ArrayList<Integer> getOfflineBookIds() {
        List<Integer> audioBookIds = cachedAudioBookIds.getValue()
                .getCachedAudioBookIdsBlocking();
        ArrayList<Integer> offlineBookIds = new ArrayList<>(audioBookIds);
        List<File> textBooks = downloadedTextBooksFinder.getValue()
                .getAllDownloadedTextBooks();
        for (File file : textBooks) {
            try {
                int bookInfoId = Integer.parseInt(file.getName());
                offlineBookIds.add(bookInfoId);
            } catch (NumberFormatException e) {
                AppLogger.logError("Exception trying to parse filename to bookinfo id", e);
            }
        }
        return offlineBookIds;
    }

    public boolean isBookAvailableOffline(long bookId) {
        // Rebuilds the whole list for each check. The cast keeps the low 32 bits of the long id so
        // it can be compared with the boxed Integer entries; for example, 42L matches 42.
        return getOfflineBookIds().contains((int) bookId);
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
        Timber.d("onEvent: %s", event);
        reloadUserBooks();
    }

    @Subscribe
    public void onEvent(EmptyUserbooksEvent event) {
        Timber.d("onEvent: %s", event);
        reloadUserBooks();
    }

    @Subscribe
    public void onEvent(StateEvent event) {
        Timber.d("onEvent: %s", event);
        Timber.d("connectivity changed, isConnected: %s", event.getEnabled());
        // Only an enabled state starts the online status sync; false is just logged.
        if (event.getEnabled()) {
            refreshBookStatuses();
        }
    }

    @Subscribe
    public void onEvent(UserChangedEvent event) {
        onDataChanged();
        MyBookApplication.getInstance().getDependencies().getBookRepository().clearBooks();
    }

    @Subscribe
    public void onEvent(PlaybackFinishedEvent event) {
        Timber.d("On playback finished, bookId = %s", event.getBookId());
        // Moves the finished book to list 3 or adds it there, then calls reset on
        // LastFinishedBookResetListener without waiting for that update to finish.
        addToReadingListById(event.getBookId());
        lastFinishedBookResetListener.getValue().reset();
    }
}
