package app.network.queue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.torbevik.gang018.utils.receivers.ConnectivityReceiver;

/**
 * Holds tasks until flush; the list is synchronized so enqueue may be called from any thread.
 */
public class PendingRunnableQueue {
    private List<Runnable> mTasks;
    private Context mContext;

    public PendingRunnableQueue(Context context) {
        mTasks = Collections.synchronizedList(new ArrayList<Runnable>());
        mContext = context;
    }

    public void enqueue(Runnable runnable) {
        mTasks.add(runnable);
    }

    public void flush() {
        this.runQueued();
    }

    private void runQueued() {

        // Iterating a synchronized list requires holding its lock, otherwise a concurrent enqueue
        // would throw ConcurrentModificationException.
        synchronized (mTasks) {
            List<Runnable> skipped = new ArrayList<Runnable>();
            for (Runnable r : mTasks) {
                // Connectivity is rechecked per task; tasks skipped while offline are kept
                // for a later flush.
                if (ConnectivityReceiver.isConnected(mContext)) {
                    r.run();
                } else {
                    skipped.add(r);
                }
            }

            // Clearing under the same lock drops exactly the tasks iterated, not ones added
            // afterward; skipped tasks are put back.
            mTasks.clear();
            mTasks.addAll(skipped);
        }

    }
}
