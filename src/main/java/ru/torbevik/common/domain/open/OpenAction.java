/*
 * Holds only the Mode enum; the private constructor keeps the outer class from being instantiated.
 */
package ru.torbevik.common.domain.open;

/**
 * Opening a book.
 */
public final class OpenAction {

    private OpenAction() {
    }

    /**
     * How a book is opened: where the user left off, from the start, or again while it is open.
     */
    public enum Mode {
        OPEN,
        OPEN_FROM_START,
        REOPEN
    }
}
