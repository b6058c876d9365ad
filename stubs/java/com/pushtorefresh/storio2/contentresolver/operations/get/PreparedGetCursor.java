// Stand-in for com.pushtorefresh.storio2:content-resolver (StorIO2, not served here): only the members this app calls.
package com.pushtorefresh.storio2.contentresolver.operations.get;

import android.database.ContentObserver;
import android.database.Cursor;

import com.pushtorefresh.storio2.StorIOException;
import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver;
import com.pushtorefresh.storio2.contentresolver.queries.Query;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads a query through the ContentResolver, once or as a stream that re-reads it on changes.
 */
public final class PreparedGetCursor {

    private final StorIOContentResolver storIOContentResolver;
    private final Query query;

    PreparedGetCursor(StorIOContentResolver storIOContentResolver, Query query) {
        this.storIOContentResolver = storIOContentResolver;
        this.query = query;
    }

    /**
     * Runs the query on the calling thread. The cursor is never null: a provider that answers
     * null fails the call.
     */
    public Cursor executeAsBlocking() {
        try {
            Cursor cursor = storIOContentResolver.contentResolver().query(
                    query.uri(), query.columns(), query.where(), query.whereArgs(), query.sortOrder());
            if (cursor == null) {
                throw new IllegalStateException("Cursor returned by content provider is null");
            }
            return cursor;
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Get operation. query = " + query.uri(), exception);
        }
    }

    /**
     * Emits the query's cursor on subscription and again each time the query's URI (or one below
     * it) reports a change; it never completes by itself. The first read runs on the io scheduler,
     * re-reads run where the change is reported. Each cursor is the receiver's to close.
     */
    public Observable<Cursor> asRxObservable() {
        return Observable.<Cursor>create(emitter -> {
            ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    emitQuery(emitter);
                }
            };
            storIOContentResolver.contentResolver().registerContentObserver(query.uri(), true, observer);
            emitter.setCancellation(() ->
                    storIOContentResolver.contentResolver().unregisterContentObserver(observer));
            emitQuery(emitter);
        }, Emitter.BackpressureMode.LATEST).subscribeOn(Schedulers.io());
    }

    private void emitQuery(Emitter<Cursor> emitter) {
        Cursor cursor;
        try {
            cursor = executeAsBlocking();
        } catch (Exception exception) {
            emitter.onError(exception);
            return;
        }
        emitter.onNext(cursor);
    }

    public static final class Builder {

        private final StorIOContentResolver storIOContentResolver;

        Builder(StorIOContentResolver storIOContentResolver) {
            this.storIOContentResolver = storIOContentResolver;
        }

        public CompleteBuilder withQuery(Query query) {
            if (query == null) {
                throw new NullPointerException("Please specify query");
            }
            return new CompleteBuilder(storIOContentResolver, query);
        }
    }

    public static final class CompleteBuilder {

        private final StorIOContentResolver storIOContentResolver;
        private final Query query;

        CompleteBuilder(StorIOContentResolver storIOContentResolver, Query query) {
            this.storIOContentResolver = storIOContentResolver;
            this.query = query;
        }

        public PreparedGetCursor prepare() {
            return new PreparedGetCursor(storIOContentResolver, query);
        }
    }
}
