/*
 * Runs the user books sync synchronously and turns an error Resource into an exception, so a
 * caller on a worker thread learns of the failure.
 */
package ru.torbevik.data3;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import ru.torbevik.data.Resource;
import ru.torbevik.data.userbooks.sync2.UserBooksSyncUseCase;

/**
 * Sends the user's local book changes (added, moved and removed books) to the server. SyncTask
 * runs it off the main thread, so it blocks until the request is done.
 */
public class SyncManager {
    /**
     * Koin resolves the use case on the first getValue, so the lookup happens only when sync first
     * runs.
     */
    private final Lazy<UserBooksSyncUseCase> userBooksSync = KoinJavaComponent.inject(UserBooksSyncUseCase.class);

    /**
     * Throws when the sync ends with an error, so the caller can report it.
     */
    public void sync() throws Exception {
        Resource<Object> result = userBooksSync.getValue().syncUserBooksRx().blockingGet();
        if (result.isError()) {
            throw new Exception("user books sync failed");
        }
    }
}
