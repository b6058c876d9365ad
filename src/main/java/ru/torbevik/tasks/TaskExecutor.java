/*
 * Runs Task objects on a supplied Guava executor, allowing only one pending task per key. submit
 * records the key in a shared synchronized set and keeps it there until the future completes, so a
 * second submit with that key returns null instead of a future. Completion callbacks clear the key
 * and then forward to the caller's optional callback.
 */
package ru.torbevik.tasks;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import ru.torbevik.tasks.base.Task;
import u.a.a.a.logging.AppLogger;

public class TaskExecutor {

    public static final String TAG = "a";

    /**
     * Keys of tasks whose futures have not yet completed; touched by both submitting threads and
     * callback threads.
     */
    private Set<String> submittedTasks = Collections.synchronizedSet(new HashSet<String>());

    private ListeningExecutorService executor;

    public TaskExecutor(ListeningExecutorService executor) {
        this.executor = executor;
    }

    protected void log(String message) {
        AppLogger.log(TAG, message);
    }

    public <T> boolean isSubmitted(final String key) {
        return this.submittedTasks.contains(key);
    }

    public <T> ListenableFuture<T> submit(final Task<T> task, FutureCallback<T> callback) {
        final String key = task.getKey();
        if (this.submittedTasks.contains(key)) {
            log("task : " + key + " already submitted");
            // Callers must handle null here; this call's callback is never attached, and only the
            // earlier task's callback will run.
            return null;
        }

        log("task : " + key + " started");
        this.submittedTasks.add(key);

        ListenableFuture<T> task_result = this.executor.submit(task);

        Futures.addCallback(task_result, new FutureCallback<T>() {
            @Override
            public void onFailure(Throwable throwable) {
                // The key is removed before the caller's callback runs, so that callback can
                // resubmit the same task.
                submittedTasks.remove(key);

                if (callback != null) callback.onFailure(throwable);
            }

            @Override
            public void onSuccess(final T result) {
                submittedTasks.remove(key);

                if (callback != null) callback.onSuccess(result);
            }
        }, Executors.newCachedThreadPool());

        return task_result;
    }

}
