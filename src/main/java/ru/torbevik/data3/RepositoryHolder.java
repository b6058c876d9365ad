/*
 * Builds one BookRepository and one ShelfRepository over the same Context, plus a SyncManager, at
 * construction, and each getter returns that same instance every time, so callers share them.
 */
package ru.torbevik.data3;

import android.content.Context;

public class RepositoryHolder {
    private BookRepository bookRepository;
    private ShelfRepository shelfRepository;
    private SyncManager syncManager;

    public RepositoryHolder(Context context) {
        this.bookRepository = new BookRepository(context);
        this.shelfRepository = new ShelfRepository(context);
        this.syncManager = new SyncManager();
    }

    public BookRepository getBookRepository() {
        return bookRepository;
    }

    public ShelfRepository getShelfRepository() {
        return shelfRepository;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }
}
