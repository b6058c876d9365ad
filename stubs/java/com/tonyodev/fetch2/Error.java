// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN(-1), NONE(0), CONNECTION_TIMED_OUT(2), UNKNOWN_HOST(3), HTTP_NOT_FOUND(4), NO_NETWORK_CONNECTION(7),
    EMPTY_RESPONSE_FROM_SERVER(8), REQUEST_DOES_NOT_EXIST(13), REQUEST_NOT_SUCCESSFUL(21), UNKNOWN_IO_ERROR(22);

    private final int value;
    /** As in the library, the throwable of the last error of this kind (shared by all downloads). */
    private volatile Throwable throwable;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
