package ru.torbevik.tasks.base;

import com.google.common.util.concurrent.FutureCallback;

import util.app.common.base.log.Logger;

/**
 * Subclasses supply onSuccess. Failures are logged, wrapped in a new Exception.
 */
public abstract class LoggingCallback<T> implements FutureCallback<T> {

    @Override
    public void onFailure(Throwable throwable) {
        Logger.logException(new Exception(throwable));
    }

}
