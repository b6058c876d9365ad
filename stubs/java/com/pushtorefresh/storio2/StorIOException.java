// Stand-in for com.pushtorefresh.storio2 (StorIO2, not served here): only the members this app calls.
package com.pushtorefresh.storio2;

/**
 * An operation that failed; the cause is kept.
 */
public class StorIOException extends RuntimeException {

    public StorIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
