/*
 * Base for background jobs run through TaskExecutor; a subclass supplies getKey and call, and the
 * key serves as the task's identity.
 */
package ru.torbevik.tasks.base;

import android.text.TextUtils;

import com.google.common.base.Objects;

import java.util.concurrent.Callable;

import u.a.a.a.logging.AppLogger;

public abstract class Task<T> implements Callable<T> {

    public String getName() {
        // Same name for every subclass unless overridden, so log() tags all their lines alike.
        return Task.class.getSimpleName();
    }

    protected void log(String message) {
        AppLogger.log(getName(), message);
    }

    public abstract String getKey();

    @Override
    public boolean equals(Object o) {
        if (o instanceof Task) {
            // Tasks are equal when their keys match, even across different subclasses; hashCode
            // follows the same key.
            return TextUtils.equals(getKey(),
                    ((Task) o).getKey());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey());
    }

}
