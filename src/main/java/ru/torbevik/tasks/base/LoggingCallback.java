/*
 * Partial FutureCallback: subclasses supply onSuccess, while failures are wrapped in an Exception
 * and logged.
 */
package ru.torbevik.tasks.base;

import com.google.common.util.concurrent.FutureCallback;

import u.a.a.a.logging.AppLogger;

public abstract class LoggingCallback<T> implements FutureCallback<T> {

    @Override
    public void onFailure(Throwable throwable) {
        AppLogger.logException(new Exception(throwable));
    }

}
