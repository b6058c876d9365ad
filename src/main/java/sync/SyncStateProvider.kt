/*
 * An operator invoke, so callers read the state by calling the instance: provider().
 */
package sync

/**
 * Tells whether the audio and text synchronisation of books is running now; a book card shows
 * the sync icon only while it is and the book is synced.
 */
interface SyncStateProvider {
    operator fun invoke(): Boolean
}
