/*
 * Runs a task on a Handler's thread and blocks the caller until its result is ready.
 */
package ru.torbevik.webreader.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ThreadUtils {

    public static <T> T runOnHandlerBlocking(Handler handler, Callable<T> callable) {
        // Already on the handler's thread: run directly instead of blocking on the handler.
        if (Looper.myLooper() == handler.getLooper()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // FutureTask captures the result or the exception so that get can hand it back across
        // threads.
        FutureTask<T> task = new FutureTask<>(callable);
        handler.post(task);

        try {
            // Waits with no timeout. A task failure arrives wrapped in ExecutionException and then
            // in RuntimeException.
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
