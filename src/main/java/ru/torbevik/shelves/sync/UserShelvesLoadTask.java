/*
 * Background task that returns the user's shelves keyed by shelf id, from the local repository or
 * refreshed from the network. The network is used only when the local store is empty or caching is
 * off, and only with a connection. A non-empty server list replaces the map contents, has its
 * books swapped for local copies, and is saved back. Optional error checking can abort before
 * anything is replaced, and any exception yields an ERROR Resource.
 */
package ru.torbevik.shelves.sync;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import ru.torbevik.MyBookApplication;
import ru.torbevik.data.DataSource;
import ru.torbevik.data.LoadStatus;
import ru.torbevik.data.Resource;
import ru.torbevik.data3.ShelfRepository;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.V1Shelf;
import ru.torbevik.net.model.V1ShelvesBook;
import ru.torbevik.tasks.base.Task;
import u.a.a.a.logging.AppLogger;

public class UserShelvesLoadTask extends Task<Resource> {

    /**
     * When true, a non-empty local store is returned without any network call.
     */
    private boolean useCache = false;
    /**
     * When true, a nonzero status on a cached shelf or book stops the refresh and requests a
     * network resync instead.
     */
    private boolean checkErrors = false;

    public static String getLogTag() {
        return UserShelvesLoadTask.class.getSimpleName();
    }

    public UserShelvesLoadTask(boolean useCache, boolean checkErrors) {
        this.useCache = useCache;
        this.checkErrors = checkErrors;
    }

    /**
     * True at the first shelf or shelf book whose status is not 0; false for an empty collection.
     */
    private boolean hasErrorStatus(Collection<V1Shelf> shelves) {
        for (V1Shelf shelf : shelves) {
            if (shelf.status != 0)
                return true;
            if (shelf.shelvesBooks.size() > 0) {
                for (V1ShelvesBook book : shelf.shelvesBooks) {
                    if (book.status != 0)
                        return true;
                }
            }
        }
        return false;
    }

    private Book findBook(long bookId) {
        return MyBookApplication.getInstance().getDependencies().getShelfRepository().getBookByBookInfoId(bookId);
    }

    @SuppressWarnings("unchecked")
    private List<V1Shelf> loadUserShelves() {
        List<V1Shelf> result = null;
        try {
            log("UserShelvesLoadTask: loadUserShelves");
            result = (List<V1Shelf>) MyBookApplication.getInstance().getNetworkService()
                    .getV1Shelves().blockingGet();
        } catch (Exception e) {
            AppLogger.logError("Can't load user shelves", new Exception("Can't load user shelves", e));
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public String getKey() {
        return UserShelvesLoadTask.class.getSimpleName();
    }

    @Override
    public Resource call() throws Exception {
        try {
            DataSource loadingSource = DataSource.DB;

            ShelfRepository shelfRepository = MyBookApplication.getInstance().getDependencies().getShelfRepository();

            LinkedHashMap<Long, V1Shelf> shelvesBooks = shelfRepository.getAllShelves();

            // Example: useCache true with 3 cached shelves skips the network and returns those 3
            // tagged DB; useCache false with a connection fetches from the server.
            if (shelvesBooks.size() == 0 || !useCache) {
                if (AppUtils.isNetworkAvailable(MyBookApplication.getInstance())) {

                    log("UserShelvesLoadTask:network");

                    List<V1Shelf> result = loadUserShelves();

                    // Set before the emptiness check, so an empty server reply returns the
                    // unchanged cached map tagged NET.
                    loadingSource = DataSource.NET;

                    if (!result.isEmpty()) {

                        // This inspects the cached shelves, not the server list; on an error it
                        // starts a network refresh and returns ERROR with nothing saved.
                        if (checkErrors && hasErrorStatus(shelvesBooks.values())) {
                            MyBookApplication.getInstance().getSyncPresenter().refreshFromNetwork();
                            return new Resource(LoadStatus.ERROR);
                        }

                        shelvesBooks.clear();

                        for (V1Shelf serverShelf : result) {
                            for (V1ShelvesBook serverShelvesBook : serverShelf.shelvesBooks) {

                                // A null book or bookInfo throws here and ends in the outer catch
                                // as ERROR; with no local copy the server book and its shelf link
                                // stay as received.
                                Book serverBook = findBook(serverShelvesBook.book.bookInfo.id);
                                if (serverBook != null) {
                                    serverShelvesBook.book = serverBook;
                                    serverShelvesBook.shelf = serverShelf;
                                }

                            }
                            // LinkedHashMap keeps the server's order; a repeated shelf id
                            // overwrites the value but keeps its first position.
                            shelvesBooks.put(serverShelf.id, serverShelf);
                        }

                        // Saves the server list with the local books and shelf links now attached.
                        shelfRepository.saveShelves(result);
                    }
                }
            }

            log("UserShelvesLoadTask:end(" + loadingSource + "):" + shelvesBooks.size() + " shelves");
            return new Resource(LoadStatus.SUCCESS, shelvesBooks, loadingSource);

        } catch (Exception e) {
            log("error:" + e.getMessage());
            e.printStackTrace();

            return new Resource(LoadStatus.ERROR);
        }
    }
}
