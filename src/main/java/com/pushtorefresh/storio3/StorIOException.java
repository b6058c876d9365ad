package com.pushtorefresh.storio3;

/**
 * Unchecked, so callers need not declare it. The cause passed in stays reachable through
 * getCause().
 */
@SuppressWarnings("WeakerAccess")
public class StorIOException extends RuntimeException {

    /**
     * Constructs {@link StorIOException} with message and {@link Throwable} cause.
     *
     * @param message human-readable description of this exception
     * @param cause   {@link Throwable} that was thrown, will be wrapped in {@link StorIOException}
     */
    public StorIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
