// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
// Downloads run on background threads, one at a time by default, higher priority first; listeners and
// callbacks are called on the main thread (at once when the call itself is made on the main thread).
// The downloads are kept in memory for the life of the process.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

public interface Fetch {

    static Fetch getInstance(FetchConfiguration fetchConfiguration) {
        // Each call builds a separate FetchImpl with its own in-memory downloads, while in the
        // library the instances of one namespace share that namespace's download database.
        return new FetchImpl(fetchConfiguration);
    }

    /** Queues the request; func gets the request once queued (also when it already is), func2 an error. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    /** Hands the download with this id, or null, to func2. */
    Fetch getDownload(int id, Func2<Download> func2);

    /** Stops the download and marks it CANCELLED; the record and the partial file stay. */
    Fetch cancel(int id, Func<Download> func, Func<Error> func2);

    /** Stops the download and forgets it; the file stays on disk. */
    Fetch remove(int id);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);
}
